/* Stand-in for Boxing's IBoxingCrop (com.bilibili.boxing.loader, AndroidX flavour): the app's crop hook. */
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
