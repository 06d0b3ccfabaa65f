/*
 * Sends the trimmed mobile to request an SMS code, then sends mobile and code to log in and saves
 * the returned token.
 */
package com.rallalio.sign.login;

import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.sign.bean.PhoneLoginResponse;
import com.rallalio.sign.databinding.ActivityLoginBinding;
import com.rallalio.sign.net.HttpEngine;

import java.util.List;

/**
 * Phone login: asks the server for an SMS code, then logs in with the mobile and that code.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    @Override
    protected void initData() {
        // The answer's data is unused: success only shows a toast, and a failure shows the
        // server's message through MyObserver.
        binding.tvGetCode.setOnClickListener(view -> HttpEngine.getCode(mobile(), new MyObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> unused) {
                ToastUtils.show("验证码已发送");
            }
        }));
        binding.tvLogin.setOnClickListener(view -> HttpEngine.phoneLogin(mobile(), binding.etCode.getText().toString().trim(),
                new MyObserver<PhoneLoginResponse>() {
                    @Override
                    public void onSuccess(PhoneLoginResponse response) {
                        // The token is saved before finishing, so the request interceptor sends it
                        // on every later call.
                        SPUtils.saveToken(LoginActivity.this, response.getToken());
                        finish();
                    }
                }));
    }

    /**
     * Read at each tap, so the mobile used is whatever the field holds at that moment.
     */
    private String mobile() {
        return binding.etMobile.getText().toString().trim();
    }
}
