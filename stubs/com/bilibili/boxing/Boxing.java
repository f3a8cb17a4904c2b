/* Stand-in for Boxing (com.bilibili.boxing): starts the picker with a config and reads the picked media. */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final Intent mIntent = new Intent();

    private Boxing(BoxingConfig config) {
        BoxingManager.getInstance().setBoxingConfig(config);
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        mIntent.setClass(context, cls);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data != null ? data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT) : null;
    }
}
