/*
 * Base RecyclerView decoration whose onDraw draws nothing; subclasses add offsets or other
 * behaviour.
 */
package com.lib.jiabao_w.tool;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/** 不绘制 item 分隔符
 */

public abstract class NoDrawItemDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    //不绘制 分隔符
  }
}
