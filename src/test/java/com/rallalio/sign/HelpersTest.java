/*
 * Checks small helpers outside any screen flow: clipboard copy, time formatting, soft-input focus,
 * dp conversion, font names by id, the dashboard view model's text, and the Glide blur
 * transformation on a two-tone bitmap.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.rallalio.sign.ui.mysign.DashboardViewModel;
import com.rallalio.sign.util.AppUtils;
import com.rallalio.sign.util.BuildConfigUtil;
import com.rallalio.sign.util.DeviceUtils;
import com.rallalio.sign.util.FountNameUtils;
import com.rallalio.sign.widget.BlurTransformation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

public class HelpersTest extends AppTest {
    @Test
    public void appUtils() {
        // A bare Activity is enough here, because the helpers need only a context, a window and a
        // view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.copyTxt(activity, "签名");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("签名", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // formatTime depends on the default zone, so the zone is pinned to UTC for the check and
        // then restored. 86400 seconds is exactly one day after the epoch, which gives 1970-01-02.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("1970-01-02", AppUtils.formatTime(86400));
        TimeZone.setDefault(zone);

        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        AppUtils.showSoftInputFromWindow(activity, editText);
        assertTrue(editText.hasFocus());
        // softInputMode is masked with SOFT_INPUT_MASK_STATE so that adjust flags in the same
        // field don't affect the comparison.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void otherHelpers() {
        assertTrue(BuildConfigUtil.isShowTime());
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // dip2px rounds to the nearest pixel: at density 1.5, 20 dp gives 30.5, which truncates to
        // 30. The expected value uses the same formula with the running density.
        assertEquals((int) (20 * density + 0.5f), DeviceUtils.dip2px(20));
        assertEquals("娃娃篆", FountNameUtils.getFountName("3"));
        assertEquals("一笔商务签", FountNameUtils.getFountName("905"));
        // An id with no name gives an empty string, while a null id throws NullPointerException.
        assertEquals("", FountNameUtils.getFountName("4"));
        assertThrows(NullPointerException.class, () -> FountNameUtils.getFountName(null));
        assertEquals("This is dashboard fragment", new DashboardViewModel().getText().getValue());
    }

    @Test
    public void blurMixesNeighbouringPixels() {
        // The 40×40 bitmap is black in columns 0–19 and white in columns 20–39, so the middle
        // column read below lies on the edge.
        Bitmap sharp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                sharp.setPixel(x, y, Color.BLACK);
                sharp.setPixel(x + 20, y, Color.WHITE);
            }
        }
        Bitmap blurred = new BlurTransformation(25, 2).transform(App.getInstance(),
                BitmapResource.obtain(sharp, Glide.get(App.getInstance()).getBitmapPool()), 40, 40).get();
        // A blurred edge pixel must be neither pure black nor pure white. Red equal to blue shows
        // the mix is grey, with no colour cast.
        int edge = blurred.getPixel(blurred.getWidth() / 2, 5);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        assertEquals(Color.red(edge), Color.blue(edge));
    }
}
