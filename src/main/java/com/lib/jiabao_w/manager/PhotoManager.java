package com.lib.jiabao_w.manager;

import android.app.Activity;

import com.lib.jiabao_w.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Shared camera and gallery picker setup. Both pickers use the same 3:4 crop ratio and the same
 * selection limit, and both return through request code 188, so the result handler cannot tell
 * them apart by request code.
 */
public class PhotoManager {

  private static int aspect_ratio_x = 3;//裁剪比例  宽
  private static int aspect_ratio_y = 4;//裁剪比例  高

  /**
   * The upper limit for both pickers. Single-choice mode in openWithPhotoLib still passes this
   * value, and minSelectNum is fixed at 1.
   */
  private static int maxSelectNum = 3;

  public static void openWithCamera(Activity activity) {
    // Cropping is always on for the camera. Images under 100 KB skip compression. The result
    // arrives in the activity's onActivityResult with request code 188.
    PictureSelector.create(activity)
        .openCamera(PictureMimeType.ofImage())
        .maxSelectNum(maxSelectNum)// 最大图片选择数量
        .minSelectNum(1)// 最小图片选择数量
        .previewImage(true)// 是否可预览图片
        .isCamera(true)// 是否显示拍照按钮
        .enableCrop(true)// 是否裁剪
        .compress(true)// 是否压缩
        .glideOverride(160, 160)// 长宽 自定义压缩尺寸
        .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例
        .hideBottomControls(true)// 是否显示uCrop工具栏
        .isGif(false)// 是否显示gif图片
        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
        .circleDimmedLayer(false)// 是否圆形裁剪
        .showCropFrame(true)// 是否显示裁剪边框 true
        .showCropGrid(true)// cropMap是否显示框内格子
        .openClickSound(true)
        .previewEggs(true)// 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
        .minimumCompressSize(100)// 小于xxKB的图片不压缩
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  /**
   * @param activity 上下文
   * @param mImagePaths 选中的图片信息
   * @param isSingle 是否单选
   * @param needCrop 是否需要裁剪
   */
  public static void openWithPhotoLib(Activity activity, List<LocalMedia> mImagePaths,
      boolean isSingle, boolean needCrop) {
    //从相册
    PictureSelector.create(activity)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(maxSelectNum)// 最大图片选择数量
        .minSelectNum(1)// 最小图片选择数量
        .isNotPreviewDownload(true)// 图片预览页是否显示下载按钮
        .imageSpanCount(4)// 每行显示个数
        .imageEngine(GlideEngine.createGlideEngine())
        .selectionMode(isSingle ? 1 : 2)// 多选 PictureConfig.MULTIPLE  1 or 2
        .previewImage(true)// 是否可预览图片
        .isCamera(true)// 是否显示拍照按钮
        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
        .enableCrop(needCrop)// 是否裁剪
        .compress(true)// 是否压缩
        .synOrAsy(true)//同步true或异步false 压缩 默认同步
        .glideOverride(160, 160)// 长宽 自定义压缩尺寸
        .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例
        .hideBottomControls(true)// 是否显示uCrop工具栏
        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
        .circleDimmedLayer(false)// 是否圆形裁剪
        .showCropFrame(true)// 是否显示裁剪边框 true
        .showCropGrid(false)// cropMap是否显示框内格子
        .minimumCompressSize(100)// 小于xxKB的图片不压缩
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }
}
