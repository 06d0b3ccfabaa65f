/*
 * Static helpers that copy text to the clipboard, format a seconds timestamp as a year-month-day
 * string, and focus an EditText while asking the window to keep the soft keyboard shown.
 */
package com.rallalio.sign.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static void copyTxt(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        // If the service is null, the clipboard is left unchanged.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
        }
    }

    public static String formatTime(long timet) {
        // Input is seconds since the epoch, scaled to the milliseconds Date expects; the device's
        // default time zone decides which day is printed.
        Date date = new Date(timet * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
