/*
 * Starts the app from SplashActivity and checks the handoff to MainActivity and its bottom
 * navigation. The splash test advances three seconds of main looper time, takes the intent the
 * splash started and builds MainActivity from it. It then waits for the home grid and prints each
 * font name and image URL to standard output. The second test checks which of the two fragments
 * shows before and after the my-sign tab is tapped.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The launcher as a user starts it; also the README's start command, which prints what is shown.
 */
public class LaunchTest extends AppTest {
    @Test
    public void splashOpensMainWithTheHomeGrid() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.logoLayout).getVisibility());
        // Advancing the looper by 3 seconds runs the delayed step that finishes the splash and
        // starts the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from the recorded intent keeps whatever extras the splash put on
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycleView);
        @SuppressWarnings("unchecked")
        List<HomeBean> items = ((BaseQuickAdapter<HomeBean, ?>) grid.getAdapter()).getData();
        waitFor(() -> items.size() == 20);
        System.out.println("Shown: " + main.getClass().getSimpleName() + ", home grid of " + items.size() + ":");
        for (HomeBean item : items) {
            System.out.println("  " + item.getFontName() + "  " + item.getImgUrl());
        }
    }

    @Test
    public void bottomBarSwitchesScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> screens = main.getSupportFragmentManager().getFragments();
        // Both screens exist from the start, and switching tabs hides one and shows the other
        // while the list still holds the same two fragments.
        assertTrue(screens.get(0).isVisible() && screens.get(1).isHidden());
        main.findViewById(R.id.navigation_my_sign).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screens.get(0).isHidden() && screens.get(1).isVisible());
    }
}
