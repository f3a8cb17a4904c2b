/* Stand-in for the maker SDK's sharing to WeChat/QQ (com.doumidou.core.social): there is no WeChat or QQ here. The
 * stand-in shows what would be shared in a dialog; "发送" completes the share, "取消" reports a cancel. */
package com.doumidou.core.social.core.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnShareListener;
import com.doumidou.core.social.core.model.ShareObj;

public final class ShareManager {

    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};

    private ShareManager() {
    }

    /** Targets 300 to 303: WeChat friend, WeChat moments, QQ friend, QQ zone. */
    public static void share(Activity activity, int target, ShareObj obj, OnShareListener listener) {
        listener.onStart(target, obj);
        if (target < 300 || target > 303) {
            listener.onFailure(new SocialError("unknown share target " + target));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到" + TARGETS[target - 300])
                .setMessage(obj.getTitle() + "\n" + obj.getSummary() + "\n" + obj.getTargetUrl())
                .setPositiveButton("发送", (dialog, which) -> {
                    listener.onPrepareInBackground(target, obj);
                    listener.onSuccess(target);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}
