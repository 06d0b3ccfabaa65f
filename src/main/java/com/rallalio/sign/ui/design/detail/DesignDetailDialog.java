package com.rallalio.sign.ui.design.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.bean.HomeBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.databinding.DialogDesignDetailBinding;
import com.rallalio.sign.ui.mysign.MyPicturePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the design results, opening on the chosen one, and keeps the shown one under My
 * Sign. A user without VIP pages only through the two free results.
 */
public class DesignDetailDialog extends DialogFragment {
    private List<HomeBean> dataBeanList;
    private int currentPosition;

    public void setDataBeanList(List<HomeBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogDesignDetailBinding binding = DialogDesignDetailBinding.inflate(inflater, container, false);
        int count = SPUtils.isVip(requireContext()) ? dataBeanList.size() : Math.min(2, dataBeanList.size());
        List<CollectBean> items = new ArrayList<>();
        for (HomeBean bean : dataBeanList.subList(0, count)) {
            items.add(new CollectBean(bean.getFontName(), bean.getImgUrl()));
        }
        binding.viewPager.setAdapter(new MyPicturePagerAdapter(requireActivity(), items));
        binding.viewPager.setCurrentItem(currentPosition, false);
        binding.tvAction.setText("收藏");
        binding.tvAction.setOnClickListener(view -> {
            SignDatabase.getInstance(requireContext()).getCollectDao().addCollect(items.get(binding.viewPager.getCurrentItem()));
            ToastUtils.show("已收藏");
        });
        return binding.getRoot();
    }
}
