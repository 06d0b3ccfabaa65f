package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the LDialog library (com.liys.dialoglib), which is not served: a Dialog on a layout,
 * with just the members the app calls.
 */
public class LDialog extends Dialog {
    private LDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    /**
     * Sets the dialog's width to this share of the screen's width.
     */
    public LDialog setWidthRatio(double ratio) {
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * ratio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(view -> listener.onClick(view, this));
        }
        return this;
    }

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }
}
