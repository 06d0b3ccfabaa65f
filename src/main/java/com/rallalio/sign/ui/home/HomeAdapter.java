/*
 * Binds each HomeBean to the home_item layout: the bean's font name goes into the name text, and
 * Glide loads its image URL into the shapeable image view without blocking, using the adapter's
 * context.
 */
package com.rallalio.sign.ui.home;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.sign.R;
import com.rallalio.sign.bean.HomeBean;

public class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.home_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean homeBean) {
        holder.setText(R.id.name, homeBean.getFontName());
        ShapeableImageView image = holder.getView(R.id.image);
        Glide.with(getContext()).load(homeBean.getImgUrl()).into(image);
    }
}
