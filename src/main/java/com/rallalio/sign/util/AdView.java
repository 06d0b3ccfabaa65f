/*
 * Ad view with an image filling the frame and a small close button in its top end corner, hidden
 * until an ad arrives. Building the view requests the ad over the network. On success it picks the
 * image variant by ad type, shows itself and loads the image. A tap opens a web page or an
 * app-store page, depending on the type, and then reports the click with device details. The close
 * button only hides the view, and loadDialogAd places a square one in a container's bottom end
 * corner.
 */
package com.rallalio.sign.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.sign.App;
import com.rallalio.sign.R;
import com.rallalio.sign.bean.AdEntity;
import com.rallalio.sign.bean.AdvertingResponse;
import com.rallalio.sign.net.HttpEngine;

import java.util.List;

public class AdView extends FrameLayout {

    private AdEntity entity;
    private ImageView icon;
    private ImageView close;
    /**
     * Stays 2 when no attributes are given or the adType attribute is absent.
     */
    private int type = 2;

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // Reads adType and defaults to 2.
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        init();
        // Starts hidden, and only the ad request's success callback makes it visible, so a failed
        // request leaves nothing on screen.
        setVisibility(GONE);
    }

    public AdView(Context context) {
        this(context, null, 0);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        icon = new ImageView(getContext());
        LayoutParams ivLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(ivLp);
        addView(icon);

        close = new ImageView(getContext());
        // 20 dp square, for example 40 px at density 2.0. Gravity END alone leaves the vertical
        // placement at the top, so the button sits in the top end corner.
        LayoutParams params = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        params.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(params);
        addView(close);

        icon.setOnClickListener(view -> {
            // Taps before the ad loads, or after a failed request, do nothing.
            if (entity == null) return;

            // Type 1 treats url as a web address, and type 2 treats it as a package id in a market
            // details link. Other types open nothing but are still reported.
            if (entity.type == 1) {
                Uri uri = Uri.parse(entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the intent start from a context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else if (entity.type == 2) {
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app-store app is installed, so nothing opens.
                }
            }

            // Sent for every tap on a loaded ad, whatever its type and whether or not an activity
            // opened; both callbacks ignore the result.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND,
                    Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                        @Override
                        public void onSuccess(List<Object> unused) {

                        }

                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
        });

        close.setOnClickListener(view -> setVisibility(GONE));

        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse advertingResponse) {
                entity = new AdEntity();

                setVisibility(VISIBLE);

                // Type 1 uses image, type 3 image_banner and any other type image_home, and the
                // same type later chooses the click behaviour.
                if (advertingResponse.getInfo().getType() == 1) {
                    entity.image = advertingResponse.getInfo().getImage();
                } else if (advertingResponse.getInfo().getType() == 3) {
                    entity.image = advertingResponse.getInfo().getImage_banner();
                } else {
                    entity.image = advertingResponse.getInfo().getImage_home();
                }
                entity.type = advertingResponse.getInfo().getType();
                entity.url = advertingResponse.getInfo().getUrl();

                Glide.with(App.getInstance()).load(entity.image).into(icon);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public static void loadDialogAd(Context context, ViewGroup container) {
        loadDialogAd(context, container, 80, 180);
    }

    public static void loadDialogAd(Context context, ViewGroup container, int size , int bottom) {
        final AdView adView = new AdView(context);
        // Size and margin are in dp, so the defaults give an 80 dp square sitting 180 dp above the
        // bottom end corner.
        LayoutParams params = new LayoutParams(DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        params.bottomMargin = DeviceUtils.dip2px(bottom);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        adView.setLayoutParams(params);
        container.addView(adView);
    }

}
