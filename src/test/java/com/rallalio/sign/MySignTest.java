/*
 * Checks the my-sign screen, the second fragment of MainActivity, which lists rows stored through
 * CollectDao. The test starts from an empty store and adds two rows. It then pauses and resumes
 * the activity before switching tabs, taps the second row and deletes it from the detail dialog.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.dao.CollectDao;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.ui.mysign.MySignAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class MySignTest extends AppTest {
    @Test
    public void listsKeptItemsAndDeletesFromTheDetail() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View mySign = main.getSupportFragmentManager().getFragments().get(1).requireView();
        // A fresh database has no stored rows, so the empty view shows.
        assertEquals(View.VISIBLE, mySign.findViewById(R.id.emptyView).getVisibility());

        CollectDao collectDao = SignDatabase.getInstance(main).getCollectDao();
        collectDao.addCollect(new CollectBean("行书", "http://www.yishuzi.com/tmp/a.png"));
        collectDao.addCollect(new CollectBean("手写体", "http://www.yishuzi.com/tmp/b.png"));
        // The rows are written straight to the DAO, so the pause and resume cycle is what the list
        // has to pick them up on.
        controller.pause().resume();
        main.findViewById(R.id.navigation_my_sign).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = mySign.findViewById(R.id.recycleView);
        MySignAdapter adapter = (MySignAdapter) list.getAdapter();
        assertEquals(View.GONE, mySign.findViewById(R.id.emptyView).getVisibility());
        // Rows keep the order they were added, so index 1 is the second one.
        assertEquals("手写体", adapter.getData().get(1).getTitle());

        tapItem(list, 1);
        DialogFragment detail = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("aa");
        // The detail pager opens on the tapped row's position, 1.
        assertEquals(1, ((ViewPager2) detail.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        detail.requireView().findViewById(R.id.tvAction).performClick();
        ShadowLooper.idleMainLooper();
        // The action deletes the shown item, leaving only the first row added.
        assertEquals(1, adapter.getData().size());
        assertEquals("行书", adapter.getData().get(0).getTitle());
    }
}
