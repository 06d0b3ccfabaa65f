package com.rallalio.sign;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.stub.StandInServer;
import com.rallalio.sign.dao.SignDatabase;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric with the stand-in server behind the network: the JVM's proxy
 * settings send the code's own http:// URLs to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Each test has a new app, so the database singleton is opened anew. */
    @After
    public void forgetDatabase() throws Exception {
        java.lang.reflect.Field instance = SignDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Taps the row at this adapter position, as a user does. */
    protected static void tapItem(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        ShadowLooper.idleMainLooper();
    }
}
