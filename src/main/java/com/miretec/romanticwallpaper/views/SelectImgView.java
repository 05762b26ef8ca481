/*
 * Holds fields for an OK button, button images, a background and a heart bitmap, but its
 * constructor only passes the context to SurfaceView. surfaceChanged and surfaceCreated each write
 * one error-level log entry, under the tags changed and created, and surfaceDestroyed does
 * nothing.
 */
package com.miretec.romanticwallpaper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miretec.romanticwallpaper.untils.RButton;

public class SelectImgView extends SurfaceView implements SurfaceHolder.Callback {
    /* Member define section */
    private RButton rbtn_Ok;
    private Bitmap[] imgs_btn = new Bitmap[2];
    private Bitmap bgImg;                   //背景图片
    private Bitmap heartImg;                //捕捉的心形图片
    private Context context;

    private SurfaceHolder holder;

    public SelectImgView(Context _context, String filePath) {
        super(_context);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("changed", "11111");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("created", "222222");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
