/*
 * Stores the login token and VIP flag in the private "user" preferences; login state is derived
 * from the token alone.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login: the server's token, and the VIP state from the server's user info.
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        // apply() writes to disk in the background, but later reads here see the new value at
        // once.
        sp(context).edit().putString("token", token).apply();
    }

    public static boolean isLogin(Context context) {
        // A missing token reads as "", so logged in means a non-empty saved token.
        return !getToken(context).isEmpty();
    }

    public static boolean isVip(Context context) {
        return sp(context).getBoolean("vip", false);
    }

    public static void setVip(Context context, boolean vip) {
        sp(context).edit().putBoolean("vip", vip).apply();
    }
}
