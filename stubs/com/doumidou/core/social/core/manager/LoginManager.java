/* Stand-in for the maker SDK's QQ/WeChat sign-in (com.doumidou.core.social): there is no QQ or WeChat here. The
 * stand-in asks the person in a dialog and, on "授权", reports a stand-in identity of this install (a QQ
 * openid/unionid, or a WeChat auth code) that the app's server then signs in; "取消" reports a cancel. */
package com.doumidou.core.social.core.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnLoginListener;
import com.doumidou.core.social.core.model.LoginResult;

import java.util.UUID;

public final class LoginManager {

    public static final int TARGET_QQ = 200;
    public static final int TARGET_WX = 201;

    private LoginManager() {
    }

    public static void login(Activity activity, int target, OnLoginListener listener) {
        listener.onStart();
        if (target != TARGET_QQ && target != TARGET_WX) {
            listener.onFailure(new SocialError("unknown sign-in target " + target));
            return;
        }
        String id = installId(activity);
        LoginResult result = new LoginResult(target, id);
        new AlertDialog.Builder(activity)
                .setTitle(target == TARGET_QQ ? "QQ登录" : "微信登录")
                .setMessage("以「" + result.getSocialUser().getUserNickName() + "」的身份登录")
                .setPositiveButton("授权", (dialog, which) -> listener.onSuccess(result))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /** The stand-in identity of this install, made once and kept. */
    static String installId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("social", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
