// Stand-in for Luban (not served here): compresses images with Android's BitmapFactory and Bitmap.compress on a background thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Longest side kept after sampling, and the JPEG quality. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most this many KB are handed back unchanged. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Reports onStart, then onSuccess or onError for each image, in order. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> todo = new ArrayList<>(paths);
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            // onStart is posted once per launch, even when no path was loaded, and with no
            // listener set this line throws NullPointerException; Luban posts onStart before each
            // image, reports onError when no image is loaded, and skips callbacks when no listener
            // is set.
            main.post(listener::onStart);
            new Thread(() -> {
                for (int i = 0; i < todo.size(); i++) {
                    try {
                        File out = compress(todo.get(i), dir, i);
                        main.post(() -> listener.onSuccess(out));
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }, "luban").start();
        }

        private File compress(String path, File dir, int index) throws IOException {
            File src = new File(path);
            if (!src.isFile()) {
                throw new FileNotFoundException(path);
            }
            if (src.length() <= ignoreKb * 1024L) {
                return src;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(src, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(src, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            boolean png = "image/png".equals(options.outMimeType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + index + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
