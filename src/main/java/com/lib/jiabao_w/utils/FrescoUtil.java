/*
 * Configures and starts the Fresco image library for the app. It sets up request logging, a
 * memory-trim hook that clears in-memory image caches under memory pressure, a size-capped disk
 * cache for small images and bitmap decoding options. It then passes the assembled config to
 * Fresco.initialize. It must run before any other Fresco use, and the trim hook itself calls
 * Fresco.getImagePipeline(), which needs that initialization.
 */
package com.lib.jiabao_w.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.lib.jiabao_w.R;

import java.util.HashSet;
import java.util.Set;

public class FrescoUtil {

    public static void initFresco(final Context context) {
        Set<RequestListener> requestListeners = new HashSet<>();
        // Logs each image request's lifecycle events; this set is handed to setRequestListeners
        // below.
        requestListeners.add(new RequestLoggingListener());


        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // The trim type is matched by its suggested ratio. Memory caches are cleared only
                // when that ratio equals the ratio of the near-heap-limit type or of either
                // low-memory type; any other ratio is only logged.
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                Log.e("Fresco", String.format("onCreate suggestedTrimRatio : %f", suggestedTrimRatio));

                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                ) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // Small-image disk cache in a folder named after the app inside the app cache directory.
        // It is capped at 20 MB, dropping to 10 MB when disk space is low and to 5 MB when it is
        // very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName(context.getString(R.string.app_name))
                .setMaxCacheSize(20 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();


        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, halving
        // decoded bitmap memory. Downsampling decodes large images closer to their target size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setRequestListeners(requestListeners)
                .setBitmapMemoryCacheParamsSupplier(new DefaultBitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setSmallImageDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();

        Fresco.initialize(context, config);
    }

}
