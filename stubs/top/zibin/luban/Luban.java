/* Stand-in for Luban 1.1.x (top.zibin.luban): compresses each loaded image on a worker thread and reports on the
   main thread. A file the predicate rejects or no larger than ignoreBy KB is handed back as it is; others are
   decoded with a power-of-two sample size to a long edge of at most 1280 px and written as JPEG (PNG with focus
   alpha) at quality 60 into the target dir, named by the rename listener if set. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> mPaths = new ArrayList<>();
        private String mTargetDir;
        private int mLeastCompressSize = 100;
        private boolean focusAlpha;
        private CompressionPredicate mCompressionPredicate;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder ignoreBy(int size) {
            mLeastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            mCompressionPredicate = compressionPredicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Paths stay in the list after launch in this stub, so a second launch compresses them
            // again, while Luban removes each path as it queues it.
            for (final String path : mPaths) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    // With no listener set, this stub returns before compressing, unlike Luban,
                    // which still compresses and only drops the callbacks.
                    if (mCompressListener == null) {
                        return;
                    }
                    handler.post(mCompressListener::onStart);
                    try {
                        File result = compress(path);
                        handler.post(() -> mCompressListener.onSuccess(result));
                    } catch (IOException e) {
                        handler.post(() -> mCompressListener.onError(e));
                    }
                });
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if ((mCompressionPredicate != null && !mCompressionPredicate.apply(path))
                    || source.length() <= (mLeastCompressSize << 10)) {
                return source;
            }
            String dir = TextUtils.isEmpty(mTargetDir) ? context.getCacheDir().getAbsolutePath() : mTargetDir;
            String name = mRenameListener != null ? mRenameListener.rename(path)
                    : System.currentTimeMillis() + (focusAlpha ? ".png" : ".jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Luban picks its sample size by its own aspect-ratio rule and rotates JPEGs by their
            // EXIF orientation, and this stub does neither.
            while (longSide / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
            }
            bitmap.recycle();
            return target;
        }

        private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
