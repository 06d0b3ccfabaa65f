/*
 * Shows the splash screen with its logo layout hidden, then after three seconds opens MainActivity
 * and closes itself.
 */
package com.rallalio.sign.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.sign.MainActivity;
import com.rallalio.sign.R;
import com.rallalio.sign.databinding.ActivitySplashBinding;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    @Override
    protected void initData() {
        Log.e("mxyang","222222222");
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        // postDelayed on the view runs the Runnable on the main thread after 3000 ms.
        binding.imgSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has finished it, and then the main screen stays closed.
                if (!isFinishing()) {
                    startMain();
                }
            }
        }, 3000);


    }

    private void startMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }
}
