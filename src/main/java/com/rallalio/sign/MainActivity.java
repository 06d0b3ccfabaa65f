/*
 * Adds both tab fragments once and switches tabs by showing one and hiding the other, so each
 * keeps its state.
 */
package com.rallalio.sign;

import androidx.fragment.app.Fragment;

import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.sign.databinding.ActivityMainBinding;
import com.rallalio.sign.ui.home.HomeFragment;
import com.rallalio.sign.ui.mysign.MySignFragment;

/**
 * Holds the home and My Sign screens; the bottom bar shows one and hides the other.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private final Fragment home = new HomeFragment();
    private final Fragment mySign = new MySignFragment();

    @Override
    protected void initData() {
        // commitNow adds both fragments before the listener is set, so a tab tap never shows or
        // hides a fragment that is not added yet.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, home)
                .add(R.id.container, mySign)
                .hide(mySign)
                .commitNow();
        binding.navView.setOnNavigationItemSelectedListener(item -> {
            // Any item other than navigation_home selects mySign.
            boolean showHome = item.getItemId() == R.id.navigation_home;
            getSupportFragmentManager().beginTransaction()
                    .show(showHome ? home : mySign)
                    .hide(showHome ? mySign : home)
                    .commit();
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });
    }
}
