/*
 * Binds each CollectBean to a home_item row in a quick adapter: the title goes into the name text,
 * and Glide loads the image URL into the image view.
 */
package com.rallalio.sign.ui.mysign;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.sign.R;
import com.rallalio.sign.bean.CollectBean;

public class MySignAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    public MySignAdapter() {
        super(R.layout.home_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectBean collectBean) {
        baseViewHolder.setText(R.id.name, collectBean.getTitle());
        ImageView imageView = baseViewHolder.getView(R.id.image);
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(getContext()).load(collectBean.getImgUrl()).into(imageView);
    }
}
