/*
 * Shows the subclass's pages in a pager and runs the subclass's action on the page in view.
 * setDataBeanList and setCurrentPosition must be called before the view is created, since
 * onCreateView reads both.
 */
package com.rallalio.sign.ui.design.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.databinding.DialogDesignDetailBinding;
import com.rallalio.sign.ui.mysign.MyPicturePagerAdapter;

import java.util.List;

/**
 * Pages through pictures made from the data list, opening on the current position, with one
 * action for the shown picture.
 */
public abstract class PictureDetailDialog<T> extends DialogFragment {
    /**
     * Shared with subclasses, which turn it into pages and may return fewer pages than items.
     */
    protected List<T> dataBeanList;
    private int currentPosition;

    public void setDataBeanList(List<T> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogDesignDetailBinding binding = DialogDesignDetailBinding.inflate(inflater, container, false);
        // pages() runs once per view creation; the adapter and the action button use this same
        // list, so the pager's current index picks the page on screen.
        List<CollectBean> pages = pages();
        binding.viewPager.setAdapter(new MyPicturePagerAdapter(requireActivity(), pages));
        // Passing false jumps to the starting page without animation.
        binding.viewPager.setCurrentItem(currentPosition, false);
        binding.tvAction.setText(actionName());
        binding.tvAction.setOnClickListener(view -> onAction(pages.get(binding.viewPager.getCurrentItem())));
        return binding.getRoot();
    }

    protected abstract List<CollectBean> pages();

    protected abstract String actionName();

    protected abstract void onAction(CollectBean shown);
}
