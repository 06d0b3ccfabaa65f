package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.ui.design.DesignActivity;
import com.rallalio.sign.ui.design.DesignAdapter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DesignTest extends AppTest {
    private ActivityController<DesignActivity> controller;
    private DesignActivity design;
    private RecyclerView grid;
    private List<HomeBean> items;

    @Before
    public void openDesign() throws Exception {
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way when this returns.
        controller = Robolectric.buildActivity(DesignActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("name", "李白")).setup();
        design = controller.get();
        grid = design.findViewById(R.id.recycleView);
        // Every wait below polls this list, so the tests see rows only as the adapter adds them to
        // the list it returns here.
        items = ((DesignAdapter) grid.getAdapter()).getData();
        // waitFor idles the main looper between checks so the network callbacks can post their
        // rows, and it fails after 20 seconds.
        waitFor(() -> items.size() == 20);
    }

    @Test
    public void showsTwentyFontsAndSearchesAgain() throws Exception {
        // Twenty distinct font names mean each answer filled its own row, with no font repeated or
        // lost.
        assertEquals(20, items.stream().map(HomeBean::getFontName).distinct().count());
        assertEquals(View.GONE, design.findViewById(R.id.loadingProgress).getVisibility());
        EditText editText = design.findViewById(R.id.editText);
        // The empty name is judged by its toast alone; the grid is not inspected here.
        editText.setText("");
        design.findViewById(R.id.tvDesign).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        editText.setText("杜甫");
        design.findViewById(R.id.tvDesign).performClick();
        // The wait needs both the count and the name, because rows left from the first search
        // would also make the count 20.
        waitFor(() -> items.size() == 20 && items.stream().allMatch(item -> item.name.equals("杜甫")));
        // A new search while this one loads shows only its own answers.
        design.findViewById(R.id.tvDesign).performClick();
        editText.setText("王维");
        // The keyboard's Go action is the second way to start a search, here with the new name.
        editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Only rows for the latest name may remain; any answer from the interrupted search would
        // fail allMatch.
        waitFor(() -> items.size() == 20 && items.stream().allMatch(item -> item.name.equals("王维")));
        design.findViewById(R.id.imgBack).performClick();
        assertTrue(design.isFinishing());
        controller.destroy();
        // After destroy, no receiver for the WeChat refresh broadcast may remain registered.
        assertFalse(Shadows.shadowOf(design.getApplication()).hasReceiverForIntent(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP)));
    }

    @Test
    public void nonVipSeesTwoFreeItemsAndTheVipGate() {
        // Rows 0 to 2 must have view holders before marker() reads them, since it dereferences the
        // holder found at each position.
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // Positions 0 and 1 are free and show no marker; position 2 is the first marked row.
        assertEquals(View.GONE, marker(0).getVisibility());
        assertEquals(View.GONE, marker(1).getVisibility());
        assertEquals(View.VISIBLE, marker(2).getVisibility());
        // Rows from 6 on were bound as the grid filled, which opened the tips.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tapping a marked row without VIP opens the tips dialog again.
        tapItem(grid, 2);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // With no token saved, the open-VIP button leads to a login dialog, recognised by its
        // phoneLogin view.
        tips.findViewById(R.id.tvOpenVip).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.phoneLogin));
        // After a token is saved, the same button opens VipCenterActivity instead, so login state
        // is read at click time.
        SPUtils.saveToken(design, "token");
        tips.findViewById(R.id.tvOpenVip).performClick();
        assertEquals(VipCenterActivity.class.getName(), Shadows.shadowOf(design).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the VIP marker of a row; the row must already have a view holder, as after the
     * scroll and idle in the test.
     */
    private View marker(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vipMarker);
    }

    @Test
    public void detailKeepsTheShownItem() {
        tapItem(grid, 0);
        DialogFragment detail = (DialogFragment) design.getSupportFragmentManager().findFragmentByTag("aa");
        detail.requireView().findViewById(R.id.tvAction).performClick();
        tapItem(grid, 1);
        // The dialog fragment is looked up again by its "aa" tag after the second tap instead of
        // reusing the first reference.
        detail = (DialogFragment) design.getSupportFragmentManager().findFragmentByTag("aa");
        detail.requireView().findViewById(R.id.tvAction).performClick();
        // Two taps give two stored rows in order: the first keeps row 0's image URL and the second
        // keeps row 1's font name as its title.
        List<CollectBean> kept = SignDatabase.getInstance(design).getCollectDao().getAllCollectList();
        assertEquals(2, kept.size());
        assertEquals(items.get(0).getImgUrl(), kept.get(0).getImgUrl());
        assertEquals(items.get(1).getFontName(), kept.get(1).getTitle());
    }
}
