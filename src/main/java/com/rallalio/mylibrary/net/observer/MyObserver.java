package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.util.ToastUtils;

/**
 * A BaseObserver that shows the failure message to the user.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    @Override
    public void onFail(String errMsg) {
        ToastUtils.show(errMsg);
    }
}
