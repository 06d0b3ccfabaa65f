/*
 * A pager page that loads one image URL into its view with Glide once the view exists.
 */
package com.rallalio.sign.ui.design.detail;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.sign.databinding.FragmentPicturePreBinding;

/**
 * One page of the detail dialogs: shows the image at imgUrl.
 */
public class PicturePreFragment extends BaseFragment<FragmentPicturePreBinding> {
    public static PicturePreFragment newInstance(String imgUrl) {
        PicturePreFragment fragment = new PicturePreFragment();
        Bundle args = new Bundle();
        // The URL goes in the arguments bundle, which the system restores when it recreates the
        // fragment, so the page still knows its image.
        args.putString("imgUrl", imgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(requireArguments().getString("imgUrl")).into(binding.image);
    }
}
