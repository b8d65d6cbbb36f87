/*
 * Binds sort-order rows by resetting five text views to the primary font color and showing the
 * visiting day. It also holds two helpers that stand apart from binding: one formats a timestamp
 * given in seconds as text, and one returns a grayscale copy of a bitmap.
 */
package com.lib.jiabao_w.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.text.SimpleDateFormat;

public class SortingOrderListAdapter extends BaseQuickAdapter<SortOrderListResponse.DataBean.ListBean, BaseViewHolder> {
    RequestOptions imgOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);

    public SortingOrderListAdapter() {
        super(R.layout.listview_sort_waste_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortOrderListResponse.DataBean.ListBean item) {

        helper.setTextColor(R.id.txt_created_at_Time, ContextCompat.getColor(mContext, R.color.primary_font_color));
        helper.setTextColor(R.id.txtVisitTime, ContextCompat.getColor(mContext, R.color.primary_font_color));
        helper.setTextColor(R.id.txtWasteNames, ContextCompat.getColor(mContext, R.color.primary_font_color));
        helper.setTextColor(R.id.tv_VisitTime_title, ContextCompat.getColor(mContext, R.color.primary_font_color));
        helper.setTextColor(R.id.tv_WasteNames_title, ContextCompat.getColor(mContext, R.color.primary_font_color));

        helper.setText(R.id.txtVisitTime, item.getVisiting_day());
    }

    /**
     * Takes seconds, since it multiplies by 1000 to get milliseconds: t = 90 gives 90000 ms. The
     * result is formatted in the default time zone as year-month-day hour:minute:second.
     */
    private String modifyTime(long t) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(1000L * t);
    }

    /**
     * Draws the original onto a new bitmap of the same size through a color filter with saturation
     * 0, which removes all color. The copy uses RGB_565, so it has no alpha channel. A null input
     * is returned as null.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        if (bmpOriginal != null) {
            Paint paint = new Paint();
            int width, height;
            height = bmpOriginal.getHeight();
            width = bmpOriginal.getWidth();
            Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmpGrayscale);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bmpOriginal, 0, 0, paint);
            return bmpGrayscale;
        } else {
            return bmpOriginal;
        }
    }
}
