/*
 * Bridges Boxing's crop step to uCrop. onStartCrop launches uCrop from the given fragment with
 * white bars, black widgets, PNG output, and the option's aspect ratio and maximum size.
 * onCropFinish turns the returned intent into the cropped image's Uri.
 */
package fun.dada.app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class BoxingUCropper implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption, @NonNull String promisePath, int requestCode) {
        Uri promiseUri = new Uri.Builder().scheme("file").appendPath(promisePath).build();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(0xffffffff);
        options.setCompressionQuality(50);
        options.setToolbarColor(0xffffffff);
        options.setActiveWidgetColor(0xff000000);
        options.setToolbarWidgetColor(0xff000000);
        options.setFreeStyleCropEnabled(false);
        // With the bottom controls hidden and free-style cropping off, the user crops only at the
        // aspect ratio set below.
        options.setHideBottomControls(true);
        options.withMaxResultSize(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        options.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        UCrop.of(promiseUri, cropOption.getDestination()).withOptions(options).start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Returns null both when no intent came back and when uCrop reports an error; otherwise
        // returns the output Uri carried by the intent.
        if (data == null) {
            return null;
        } else {
            Throwable e = UCrop.getError(data);
            if (e != null) {
                return null;
            }
            return UCrop.getOutput(data);
        }
    }


}
