/*
 * Shows the saved collection in a two-column grid. It reloads the list from the local SignDatabase
 * on each resume and whenever a String event arrives on the EventBus. init registers with the bus
 * and builds the grid, and onDestroy unregisters. Tapping a cell opens a detail dialog, and an
 * empty view replaces the grid when the query returns nothing.
 */
package com.rallalio.sign.ui.mysign;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.dao.SignDatabase;
import com.rallalio.sign.databinding.FragmentMySignBinding;
import com.rallalio.sign.ui.design.detail.MyDesignDetailDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySignFragment extends BaseFragment<FragmentMySignBinding> {
    private MySignAdapter adapter;

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("mxyang", "onResume");
        // Queries the database again on every resume, so the grid reflects rows saved while this
        // fragment was not visible.
        getCollectData();
    }

    private void initRecycleView() {
        adapter = new MySignAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        binding.recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                showDetailDialog(position);
            }
        });
    }

    private void showDetailDialog(int position) {
        MyDesignDetailDialog dialog = new MyDesignDetailDialog();
        // The dialog receives the adapter's current list and the tapped position as its starting
        // index.
        dialog.setDataBeanList(adapter.getData());
        dialog.setCurrentPosition(position);
        dialog.show(getParentFragmentManager(), "aa");
    }

    private void getCollectData() {
        // The query runs on the calling thread, which is the main thread both from onResume and
        // from the MAIN-mode event handler.
        List<CollectBean> allCollectList = SignDatabase.getInstance(requireActivity()).getCollectDao().getAllCollectList();
        adapter.setList(allCollectList);
        // A null or empty result shows the empty view, and any row hides it.
        if (allCollectList != null && allCollectList.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDelete(String data) {
        getCollectData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
