/*
 * Compresses one or many images with Luban into a picDir folder under the app's external DCIM
 * files directory, and reports through small abstract listener classes. The multi-image path keeps
 * a per-call success counter in the shared static sIndexList and fires onSucessed once, with all
 * result files, when that counter reaches the input size. The single-image path forwards each
 * callback directly. The static fields are initialised on class load from AppTool.getApp(), so the
 * application context must exist before this class is first used.
 */
package com.lib.jiabao_w.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** 图片压缩工具类
 */

public class CompressPictureTool {
  private CompressPictureTool() {
    // 禁止外部实例化
  }
  /**
   * One counter slot per multi-image call; slots are appended and never removed.
   */
  private static List<Integer> sIndexList = new ArrayList<>();
  private static Context sApplicationContext = AppTool.getApp();
  private static final String PICTURE_DIR =sApplicationContext. getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/picDir";
  /**
   * 功能：多张图片压缩
   *
   * @param picPaths
   * @param compressListener
   */
  public static void compress(final List<String> picPaths, final CompressListener compressListener) {
    final File file = new File(PICTURE_DIR);
    // Creates the target directory before Luban writes into it.
    if (!file.exists()) {
      file.mkdirs();
    }
    /**
     * 为本次压缩新增一个计数器，记录已压缩成功的图片数量
     */
    int index = 0;
    sIndexList.add(index);
    // Captures this call's slot as size - 1; for example, the third batch sees size 3 and counts
    // in slot 2, apart from earlier batches.
    final int size = sIndexList.size();
    final ArrayList<File> resultList = new ArrayList<File>();
    Luban.with(sApplicationContext)
        .load(picPaths)                   // 传人要压缩的图片
        .ignoreBy(100)
        .setTargetDir(PICTURE_DIR)                       // 设置压缩后文件存储位置
        .setCompressListener(new OnCompressListener() { //设置回调
          @Override
          public void onStart() {
            // 压缩开始前调用，可以在方法内启动 loading UI
            compressListener.onStart();
          }

          @Override
          public void onSuccess(File file) {
            // 压缩成功后调用，返回压缩后的图片文件
            resultList.add(file);
            // Increments this batch's slot; with three input paths, onSucessed fires on the third
            // success with all three files, in the order the successes arrived.
            int count = sIndexList.get(size - 1);
            count = count + 1;
            sIndexList.set(size - 1, count);
            if ( count== picPaths.size()) {
              compressListener.onSucessed(resultList);
            }
          }

          // Errors are forwarded per image without touching the counter.
          @Override
          public void onError(Throwable e) {
            // 当压缩过程出现问题时调用
            compressListener.onError(e);
          }
        }).launch();    //启动压缩
  }

  /**
   * 功能：单张图片压缩
   *
   * @param picPath
   * @param compressListener
   */
  public static void compress(final String picPath, final CompressListenerSingle compressListener) {
    final File file = new File(PICTURE_DIR);
    if (!file.exists()) {
      file.mkdirs();
    }
    Luban.with(sApplicationContext)
        .load(picPath)                   // 传人要压缩的图片
        .ignoreBy(100)
        .setTargetDir(PICTURE_DIR)                       // 设置压缩后文件存储位置
        .setCompressListener(new OnCompressListener() { //设置回调
          @Override
          public void onStart() {
            // 压缩开始前调用，可以在方法内启动 loading UI
            compressListener.onStart();
          }

          @Override
          public void onSuccess(File file) {
            // 压缩成功后调用，返回压缩后的图片文件
            compressListener.onSucessed(file);
          }

          @Override
          public void onError(Throwable e) {
            // 当压缩过程出现问题时调用
            compressListener.onError(e);
          }
        }).launch();    //启动压缩
  }

  public static abstract class CompressListenerSingle {
    public void onStart() {

    }

    public abstract void onSucessed(File file);

    public void onError(Throwable e) {

    }
  }

  public static abstract class CompressListener {
    public void onStart() {

    }

    public abstract void onSucessed(ArrayList<File> files);

    public void onError(Throwable e) {

    }
  }

}
