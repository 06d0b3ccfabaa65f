package com.rallalio.sign.ui.design.detail;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.dao.SignDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the design results, opening on the chosen one, and keeps the shown one under My
 * Sign. A user without VIP pages only through the two free results.
 */
public class DesignDetailDialog extends PictureDetailDialog<HomeBean> {
    @Override
    protected List<CollectBean> pages() {
        int count = SPUtils.isVip(requireContext()) ? dataBeanList.size() : Math.min(2, dataBeanList.size());
        List<CollectBean> pages = new ArrayList<>();
        for (HomeBean bean : dataBeanList.subList(0, count)) {
            pages.add(new CollectBean(bean.getFontName(), bean.getImgUrl()));
        }
        return pages;
    }

    @Override
    protected String actionName() {
        return "收藏";
    }

    @Override
    protected void onAction(CollectBean shown) {
        SignDatabase.getInstance(requireContext()).getCollectDao().addCollect(shown);
        ToastUtils.show("已收藏");
    }
}
