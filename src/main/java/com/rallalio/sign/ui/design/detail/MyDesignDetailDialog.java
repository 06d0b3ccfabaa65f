package com.rallalio.sign.ui.design.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.databinding.DialogDesignDetailBinding;
import com.rallalio.sign.ui.mysign.MyPicturePagerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Pages through the kept signatures, opening on the tapped one, and deletes the shown one; a
 * String on the default EventBus then tells My Sign to reload.
 */
public class MyDesignDetailDialog extends DialogFragment {
    private List<CollectBean> dataBeanList;
    private int currentPosition;

    public void setDataBeanList(List<CollectBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogDesignDetailBinding binding = DialogDesignDetailBinding.inflate(inflater, container, false);
        binding.viewPager.setAdapter(new MyPicturePagerAdapter(requireActivity(), dataBeanList));
        binding.viewPager.setCurrentItem(currentPosition, false);
        binding.tvAction.setText("删除");
        binding.tvAction.setOnClickListener(view -> {
            SignDatabase.getInstance(requireContext()).getCollectDao().deleteCollect(dataBeanList.get(binding.viewPager.getCurrentItem()));
            EventBus.getDefault().post("delete");
            dismiss();
        });
        return binding.getRoot();
    }
}
