/*
 * Binds each HomeBean to a grid cell, showing its font name and an image loaded by Glide. Users
 * without VIP see cells from position 2 on blurred and marked. Binding any cell at position 6 or
 * later calls the scroll listener, which DesignActivity uses to show its VIP prompt.
 */
package com.rallalio.sign.ui.design;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.sign.R;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.widget.BlurTransformation;

public class DesignAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    private MyScrollerListener myScrollerListener;
    public DesignAdapter() {
        super(R.layout.home_item);
    }

    public void setMyScrollerListener(MyScrollerListener myScrollerListener) {
        this.myScrollerListener = myScrollerListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean homeBean) {
        baseViewHolder.setText(R.id.name, homeBean.getFontName());
        ImageView img = baseViewHolder.getView(R.id.image);
         ImageView imgVip = baseViewHolder.getView(R.id.vipMarker);
        // VIP status is read on every bind, so a change in status shows once cells are bound
        // again.
        if (SPUtils.isVip(getContext())) {
            Glide.with(getContext()).load(homeBean.getImgUrl()).into(img);
            imgVip.setVisibility(View.GONE);
        } else {
            if (getItemPosition(homeBean) >= 2) {
                Glide.with(getContext()).load(homeBean.getImgUrl())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 2)))
                        .into(img);
                imgVip.setVisibility(View.VISIBLE);
            } else {
                Glide.with(getContext()).load(homeBean.getImgUrl()).into(img);
                imgVip.setVisibility(View.GONE);

            }
        }

        // This runs for VIP users too. The listener must be set before such a cell is bound,
        // because it is called without a null check.
        if (getItemPosition(homeBean) >=6){
            myScrollerListener.scroll();
        }
    }

    public interface MyScrollerListener{
        void scroll();
    }

}
