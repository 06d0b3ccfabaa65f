/*
 * Builds one shared Retrofit client whose requests carry the saved login token, and makes service
 * interfaces from it through create().
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.base.BaseApplication;
import com.rallalio.mylibrary.util.SPUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for the app's server. The logged-in user's token goes with each request in the
 * "token" header; String answers are read as they are, everything else as JSON.
 */
public class RetrofitServiceManager {
    public static final String BASE_URL = "http://sign.rallalio.com/";
    /**
     * Created eagerly when the class loads; the constructor reads no context, so the application
     * need not exist yet.
     */
    private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        // The interceptor reads the token on every request, so a token saved after login applies
        // to later calls without rebuilding the client; before login the header is the empty
        // string.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", SPUtils.getToken(BaseApplication.getContext())).build()))
                .build();
        // Scalars is added before Gson because Retrofit tries converters in order, and Scalars
        // claims only String and primitive types.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
