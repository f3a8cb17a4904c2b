/*
 * Runs once per process before any activity is created. The route index has to be in shared
 * preferences before ARouter.init reads it, and the Boxing singletons are set before any screen
 * opens the picker.
 */
package fun.dada.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.blankj.utilcode.util.Utils;

import fun.dada.app.common.BoxingImageLoader;
import fun.dada.app.common.BoxingUCropper;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app's start: blankj Utils, ARouter with the route classes of this build, and the photo
 * picker's image loader and cropper.
 */
public class App extends Application {

    /** ARouter's own route classes, then the app's (written by hand in com.alibaba.android.arouter.routes). */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because blankj helpers such as NetworkUtils, used by NetworkAwareObserver,
        // need the application context.
        Utils.init(this);
        // ARouter finds the route classes by scanning the app's dex files and caches what it found
        // for the version; where the app does not run from a dex (Robolectric) the scan finds none,
        // so the index of this build is handed over as that cache before init.
        try {
            // Flag 0 requests no extra package data; only versionName and versionCode are read
            // from the result.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Storing the current version name and code makes ARouter see the version as unchanged
            // and read the stored set of route classes; commit writes synchronously, so everything
            // is stored before ARouter.init below.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail; if it does, startup stops
            // instead of running ARouter without the index.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // Boxing's picker shows thumbnails through BoxingImageLoader and crops through
        // BoxingUCropper, held by these singletons for the process.
        BoxingMediaLoader.getInstance().init(new BoxingImageLoader());
        BoxingCrop.getInstance().init(new BoxingUCropper());
    }
}
