/*
 * Lets the user place and resize a red heart over a chosen picture, then cut that region out as a
 * heart-shaped PNG. surfaceCreated fits the picture above a row of three RButtons (OK, enlarge,
 * shrink) and starts a MapViewThread that calls drawMe repeatedly. onTouchEvent offers each event
 * to the buttons first and otherwise drags the heart. performAction, reached through the buttons,
 * resizes the heart or starts the save. heartX, heartY, heartW, heartH and heartImg are written on
 * the UI thread and read by the drawing and saving threads.
 */
package com.miretec.romanticwallpaper.views;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.miretec.romanticwallpaper.R;
import com.miretec.romanticwallpaper.SelectImageAreaActivity;
import com.miretec.romanticwallpaper.untils.IButtonActionListener;
import com.miretec.romanticwallpaper.untils.RButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MapView extends SurfaceView implements SurfaceHolder.Callback, IButtonActionListener {

    /* Member define section */
    private int imgX, imgY;                 // 背景图片的位置
    private int heartX, heartY;             //爱心的坐标
    private int heartW, heartH;             //爱心的宽和高

    private RButton rbtn_selectImg;
    private RButton rbtn_bigger;
    private RButton rbtn_smaller;
    /**
     * Left edges of the three buttons, which share the bottom row at btnY.
     */
    private int btnX1, btnX2, btnX3;
    private int btnY;
    /**
     * Normal and pressed images, shared by all three buttons.
     */
    private Bitmap[] imgs_btn = new Bitmap[2];
    private Bitmap bgImg;                   //背景图片
    private Bitmap heartImg;                //捕捉的心形部分
    private int preX, preY;                 //移动心形区域时保存上一帧的位置

    private MapViewThread mapViewThread;
    private SurfaceHolder holder;
    private Paint paint, bgPaint;

    /**
     * Kept as an Activity for runOnUiThread and the result call after saving.
     */
    private Activity context;
    private String filePath;     //图片路径

    /* flag */
    private boolean isSelected = false;  //是否可以移动的标志位

    /*String*/
    private String strOk, strBigger, strSmaller;

    public MapView(Activity context, String _filePath) {
        super(context);

        this.context = context;
        filePath = _filePath;

        setFocusable(true);
        setFocusableInTouchMode(true);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = false;
        // With inScaled off, the heart keeps the file's pixel size instead of a density-scaled
        // one, the same units as the black_heart mask decoded this way when saving.
        heartImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_heart, decodeOptions);

        Resources res = context.getResources();
        strOk = res.getString(R.string.ok);
        strBigger = res.getString(R.string.amplificate);
        strSmaller = res.getString(R.string.narrow);

        holder = getHolder();
        // Layout and the drawing thread wait for surfaceCreated, which runs through this
        // registration.
        holder.addCallback(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    public void surfaceCreated(SurfaceHolder holder) {

        // The screen size comes from static fields of SelectImageAreaActivity, not from the
        // surface arguments.
        int width = SelectImageAreaActivity.SCREEN_WIDTH;
        int height = SelectImageAreaActivity.SCREEN_HEIGHT;
        Resources res = context.getResources();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = false;
        bgImg = BitmapFactory.decodeFile(filePath, decodeOptions);
        imgs_btn[0] = BitmapFactory.decodeResource(res, R.drawable.button_normal);
        imgs_btn[1] = BitmapFactory.decodeResource(res, R.drawable.button_pressed);

        // Height left above the button row; the picture and the heart are both centred in it.
        int max_img_height = height - imgs_btn[0].getHeight();
        int imgW = bgImg.getWidth();
        int imgH = bgImg.getHeight();

        // 如果图片的尺寸太大，则缩小
        if (imgW > width || imgH > max_img_height) {
            // The smaller ratio is taken, so the image fits the area above the buttons. For
            // example, 2000x1000 on a 1080x1920 screen gives a scale of 0.54, producing 1080x540.
            float scaleW = (float) width / imgW;
            float scaleH = (float) max_img_height / imgH;

            float scale = scaleW < scaleH ? scaleW : scaleH;
            bgImg = Bitmap.createScaledBitmap(bgImg, (int) (imgW * scale), (int) (imgH * scale), false);
        }

        // 图片居中
        imgX = ((width - bgImg.getWidth()) / 2);
        // With max_img_height 1800, a 1080x540 picture on a 1080-wide screen sits at (0, 630).
        imgY = ((max_img_height - bgImg.getHeight()) / 2);

        // 红心居中
        heartW = heartImg.getWidth();
        heartH = heartImg.getHeight();

        heartX = ((width - heartW) / 2);
        heartY = ((max_img_height - heartH) / 2);

        // Four equal gaps space the buttons; with width 1080 and 200-px buttons each gap is 120,
        // giving left edges 120, 440 and 760.
        btnX1 = (width - imgs_btn[0].getWidth() * 3) / 4;
        btnX2 = (width - imgs_btn[0].getWidth()) / 2;
        btnX3 = width - imgs_btn[0].getWidth() - btnX1;
        btnY = height - imgs_btn[0].getHeight();

        // The paint survives surface recreation, but the buttons and the thread are rebuilt every
        // time.
        if (paint == null){
            paint = new Paint();
            paint.setColor(0xffffffff);
            paint.setAntiAlias(true);
            paint.setTextSize(24);
            paint.setStyle(Paint.Style.STROKE);
        }

        rbtn_selectImg = new RButton(paint);
        rbtn_selectImg.setX(btnX1);
        rbtn_selectImg.setY(btnY);
        rbtn_selectImg.setBtnText(strOk);
        rbtn_selectImg.setBtnImgs(imgs_btn);
        // All three buttons report to performAction, which tells them apart by their text.
        rbtn_selectImg.setActionListener(this);

        rbtn_bigger = new RButton(paint);
        rbtn_bigger.setX(btnX2);
        rbtn_bigger.setY(btnY);
        rbtn_bigger.setBtnText(strBigger);
        rbtn_bigger.setBtnImgs(imgs_btn);
        rbtn_bigger.setActionListener(this);

        rbtn_smaller = new RButton(paint);
        rbtn_smaller.setX(btnX3);
        rbtn_smaller.setY(btnY);
        rbtn_smaller.setBtnText(strSmaller);
        rbtn_smaller.setBtnImgs(imgs_btn);
        rbtn_smaller.setActionListener(this);

        // Each surfaceCreated starts a new loop thread; surfaceDestroyed stops the current one.
        mapViewThread = new MapViewThread(this);
        new Thread(mapViewThread).start();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mapViewThread != null) {
            mapViewThread.stop();
        }
    }

    /**
     * 触屏移动中心爱心区域
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();

        // Short-circuit evaluation stops at the first button that claims the event, so the buttons
        // after it do not see it.
        if (rbtn_selectImg.onTouch(event) || rbtn_bigger.onTouch(event) || rbtn_smaller.onTouch(event))
            return true;
        int action = event.getAction();
        // 获取触点坐标
        int tx = (int) event.getX();
        int ty = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // The bounds include the edges; dragging starts only when the touch lands on the
            // heart.
            if (tx >= heartX && ty >= heartY && tx <= heartX + heartW && ty <= heartY + heartH) {
                isSelected = true;
                preX = tx;
                preY = ty;
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            if (isSelected) {
                // Moves by the change since the last event; going from preX 100 to tx 112 shifts
                // the heart 12 px right.
                heartX += tx - preX;
                heartY += ty - preY;

                preX = tx;
                preY = ty;
            }
        } else {
            // Any other action value, such as up or cancel, ends the drag.
            isSelected = false;
        }

        // Returning true on every event keeps the following move events coming to this view.
        return true;
    }

    /**
     * 绘制视图
     */
    public void drawMe() {
        // Called from the MapViewThread worker, not the UI thread. lockCanvas returns null if
        // the surface is gone, and then nothing is drawn.
        if (bgPaint == null){
            bgPaint = new Paint();
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null)
            return;
        // Filling the whole screen with a default paint clears the previous frame, so the dragged
        // heart leaves no trail.
        canvas.drawRect(0, 0, SelectImageAreaActivity.SCREEN_WIDTH, SelectImageAreaActivity.SCREEN_HEIGHT, bgPaint);
        canvas.drawBitmap(bgImg, imgX, imgY, paint);
        canvas.drawBitmap(heartImg, heartX, heartY, paint);

        // The buttons are drawn last so they stay above the picture and the heart.
        rbtn_selectImg.drawMe(canvas, paint);
        rbtn_bigger.drawMe(canvas, paint);
        rbtn_smaller.drawMe(canvas, paint);

        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void performAction(RButton rbutton) {
        String command = rbutton.getBtnText();
        // The match uses button text, so each action needs its own distinct string.
        if (command.equals(strOk)){
            // Reports success only once the cut-out is saved.
            saveImagePath();
        }
        else if (command.equals(strBigger)){
            int preW = heartW, preH = heartH;
            // Grows by 10% and shifts by half the growth to keep the centre: 200 px becomes 220
            // and heartX moves 10 left. Each step rescales the current heartImg, so repeated steps
            // compound.
            heartW = (int)(heartW * 1.1f);
            heartH = (int)(heartH * 1.1f);
            heartImg = Bitmap.createScaledBitmap(heartImg, heartW, heartH, false);
            heartX = heartX + (preW - heartW) / 2;
            heartY = heartY + (preH - heartH) / 2;
        }
        else if (command.equals(strSmaller)){
            int preW = heartW, preH = heartH;
            // Repeated shrinking truncates, so the size stops at 1, as createScaledBitmap rejects 0.
            heartW = Math.max(1, (int)(heartW * 0.9f));
            heartH = Math.max(1, (int)(heartH * 0.9f));
            heartImg = Bitmap.createScaledBitmap(heartImg, heartW, heartH, false);
            // The same recentring: 200 px becomes 180 and heartX moves 10 right.
            heartX = heartX + (preW - heartW) / 2;
            heartY = heartY + (preH - heartH) / 2;
        }
    }

    /**
     * 抠出图片的爱心区域并保存
     */
    private void saveImagePath() {
        // The cut-out runs on its own thread, which uses the resources captured here.
        final Resources res = getResources();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inScaled = false;
                // Only this mask's alpha channel is used; it gives the cut-out its heart shape.
                Bitmap blackBm = BitmapFactory.decodeResource(res, R.drawable.black_heart, decodeOptions);
                int imgW = blackBm.getWidth();

                // A new ARGB_8888 bitmap starts fully transparent, so any part of the heart
                // outside the picture stays transparent.
                Bitmap bm = Bitmap.createBitmap(heartW, heartH, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(bm);
                // Offsetting the picture by its position relative to the heart puts the region
                // under the heart at the origin; with imgX 0 and heartX 440 the picture is drawn
                // at x -440.
                cv.drawBitmap(bgImg, imgX - heartX, imgY - heartY, null);

                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();

                if (imgW != heartW) {
                    // Scaled to imgW by imgW so the loop below indexes both bitmaps over the same
                    // range.
                    bm = Bitmap.createScaledBitmap(bm, imgW, imgW, false);
                }

                int ta, rgb, dp;
                for (int i = 0; i < imgW; i++) {
                    for (int j = 0; j < imgW; j++) {
                        // 指定图片的透明度
                        ta = blackBm.getPixel(i, j) & 0xFF000000;
                        rgb = bm.getPixel(i, j) & 0x00FFFFFF;
                        dp = ta + rgb;
                        bm.setPixel(i, j, dp);
                    }
                }

                // Saved to miretec/heart.png on external storage; MyLayer loads this path for the
                // bubble texture.
                File sd = Environment.getExternalStorageDirectory();
                String path = sd.getPath() + "/miretec";
                File folder = new File(path);
                if (!folder.exists())
                    folder.mkdir();
                File file = new File(path + "/heart.png");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 90 has no effect here.
                    bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.close();
                    // The toast and the result call must run on the UI thread, not on this worker.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.img_set_success, Toast.LENGTH_SHORT).show();
                            ((SelectImageAreaActivity)context).setResult(true);
                        }
                    });
                } catch (IOException e) {
                    // On a write failure only the stack trace is printed; no toast is shown and
                    // setResult is not called.
                    e.printStackTrace();
                }
            }
        }
        ).start();
    }
}
