/*
 * Feeds a ViewPager2 with one preview fragment per CollectBean, each built from that bean's image
 * URL.
 */
package com.rallalio.sign.ui.mysign;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.ui.design.detail.PicturePreFragment;

import java.util.List;

public class MyPicturePagerAdapter extends FragmentStateAdapter {
    private List<CollectBean> dataBeanList;

    /**
     * Stores the caller's list itself rather than a copy, and both the page count and each page's
     * content are read from it.
     */
    public MyPicturePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<CollectBean> dataBeanList) {
        super(fragmentActivity);
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Pages are created on demand by position, so the position always falls between 0 and
        // getItemCount() minus one.
        return PicturePreFragment.newInstance(dataBeanList.get(position).getImgUrl());
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }
}
