/*
 * Drives the home screen, the first fragment of MainActivity, against the test server. The @Before
 * step builds MainActivity and takes that fragment's grid and its adapter data list, which the
 * tests then wait on as answers arrive. The tests check the grid's font names and image URLs and
 * the stored copy of each row. They also check that answers arriving after the activity is
 * destroyed don't crash, that all three ways of opening DesignActivity pass the trimmed name, and
 * that the VIP entries are gated by login.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.ui.design.DesignActivity;
import com.rallalio.sign.util.FountNameUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class HomeTest extends AppTest {
    private MainActivity main;
    private View home;
    private RecyclerView grid;
    private List<HomeBean> items;

    @Before
    @SuppressWarnings("unchecked")
    public void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getFragments().get(0) relies on the home fragment being the first one added.
        home = main.getSupportFragmentManager().getFragments().get(0).requireView();
        grid = home.findViewById(R.id.recycleView);
        items = ((BaseQuickAdapter<HomeBean, ?>) grid.getAdapter()).getData();
    }

    @Test
    public void gridFillsWithTwentyFontsAndStoresEach() throws Exception {
        waitFor(() -> items.size() == 20);
        // The shown font names must equal the names of the ids in Constant.ids, compared as sets
        // so that order and duplicates don't matter.
        assertEquals(new HashSet<>(Arrays.stream(com.rallalio.sign.bean.Constant.ids).map(FountNameUtils::getFountName)
                .collect(Collectors.toList())), items.stream().map(HomeBean::getFontName).collect(Collectors.toSet()));
        // Each image URL must be a PNG under the tmp path with a word-character file name.
        assertTrue(items.stream().allMatch(item -> item.getImgUrl().matches("http://www.yishuzi.com/tmp/\\w+.png")));
        // The count is read straight from the HomeBean table, showing that all 20 rows were also
        // stored.
        Cursor rows = SignDatabase.getInstance(main).query("SELECT COUNT(*) FROM HomeBean", null);
        rows.moveToFirst();
        assertEquals(20, rows.getInt(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void answersAfterLeavingDoNotCrash() throws Exception {
        // create().start() without resume builds a second activity that is destroyed at once,
        // while its requests are still out.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).create().start();
        RecyclerView leftGrid = left.get().findViewById(R.id.recycleView);
        List<HomeBean> leftItems = ((BaseQuickAdapter<HomeBean, ?>) leftGrid.getAdapter()).getData();
        left.destroy();
        // This passes only if the late answers reach the destroyed activity's list without
        // anything throwing on the main looper.
        waitFor(() -> leftItems.size() == 20);
    }

    @Test
    public void designTextGoAndGridTapOpenDesignWithTheName() throws Exception {
        EditText editText = home.findViewById(R.id.editText);
        home.findViewById(R.id.designText).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The spaces around the name check that it is trimmed before being passed on.
        editText.setText(" 张三 ");
        home.findViewById(R.id.designText).performClick();
        assertDesignFor("张三");
        editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertDesignFor("张三");
        // Tapping a grid row needs rows to exist, so this waits for answers before tapping row 1.
        waitFor(() -> items.size() > 0);
        tapItem(grid, 1);
        assertDesignFor("张三");
    }

    private void assertDesignFor(String name) {
        // getNextStartedActivity removes the intent it returns, so each call checks the activity
        // started by the latest action.
        android.content.Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DesignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("name"));
    }

    @Test
    public void vipEntriesNeedLogin() {
        home.findViewById(R.id.banner).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // Once a token is saved, imgVip opens VipCenterActivity instead of the WeChat path taken
        // by the banner above.
        SPUtils.saveToken(main, "token");
        home.findViewById(R.id.imgVip).performClick();
        assertEquals(VipCenterActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
