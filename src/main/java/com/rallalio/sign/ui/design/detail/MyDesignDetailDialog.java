package com.rallalio.sign.ui.design.detail;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.dao.SignDatabase;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Pages through the kept signatures, opening on the tapped one, and deletes the shown one; a
 * String on the default EventBus then tells My Sign to reload.
 */
public class MyDesignDetailDialog extends PictureDetailDialog<CollectBean> {
    @Override
    protected List<CollectBean> pages() {
        return dataBeanList;
    }

    @Override
    protected String actionName() {
        return "删除";
    }

    @Override
    protected void onAction(CollectBean shown) {
        SignDatabase.getInstance(requireContext()).getCollectDao().deleteCollect(shown);
        EventBus.getDefault().post("delete");
        dismiss();
    }
}
