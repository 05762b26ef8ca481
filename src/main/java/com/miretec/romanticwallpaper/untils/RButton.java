/*
 * Draws an image-backed button on a Canvas and turns raw touch events into one press callback. The
 * owning view drives onTouch and drawMe. Both compute the hit rectangle lazily, from the position
 * and the first non-null image, or from the text size when the image array is empty. A press
 * counts only when ACTION_DOWN and ACTION_UP both land inside the rectangle; then the
 * IButtonActionListener receives this button. A hidden button neither draws nor claims touches.
 */
package com.miretec.romanticwallpaper.untils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class RButton {

    /* Member Define Section */
    private Bitmap[] btnImgs = new Bitmap[2];
    /**
     * Top-left corner on the canvas; changing either one through its setter drops the cached rect.
     */
    private int x, y;
    private String btnText;
    /**
     * Set by a down inside the rect and cleared by any event outside it; checked on up and when
     * choosing which image to draw.
     */
    private boolean isDown = false;
    private Paint paint;
    /**
     * Cached hit and text area; only setX and setY clear it, so later image or text changes keep
     * the size computed before.
     */
    private Rect rect = null;
    private IButtonActionListener btnActionListener = null;
    private boolean showText = true;
    private boolean visible = true;

    /**
     * Without a paint, a default one with anti-aliased size-20 text is made; this paint only draws
     * text, while images use the paint passed to drawMe.
     */
    public RButton(Paint paint) {
        if (paint != null) {
            this.paint = paint;
        } else {
            this.paint = new Paint();
            this.paint.setTextSize(20);
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

    public boolean onTouch(MotionEvent me){
        boolean onTouched = false;
        if (visible) {
            if (rect == null)
                rect = getRect();
            int x = (int) me.getX();
            int y = (int) me.getY();
            // Events outside the rect clear isDown, so sliding off before lifting cancels the
            // press.
            if (rect.contains(x, y)) {
                int type = me.getAction();
                if (type == MotionEvent.ACTION_DOWN) {
                    isDown = true;
                }
                else if(type == MotionEvent.ACTION_UP){
                    if (isDown && btnActionListener != null){
                        isDown = false;
                        btnActionListener.performAction(this);
                    }
                }
                // Any event inside the rect claims the touch, whether or not an action fired.
                onTouched = true;
            }
            else
                isDown = false;
        }
        return onTouched;
    }

    public void drawMe(Canvas canvas, Paint p) {
        if (visible) {
            if (btnImgs.length > 0){
                if (isDown) {
                    // With no pressed image the normal one is drawn, so one image serves both
                    // states.
                    if (btnImgs[1] == null)
                        canvas.drawBitmap(btnImgs[0], x, y, p);
                    else
                        canvas.drawBitmap(btnImgs[1], x, y, p);
                } else {
                    canvas.drawBitmap(btnImgs[0], x, y, p);
                }
            }
            if (btnText != null && showText){
                int wordW = (int) paint.measureText(btnText);
                Paint.FontMetrics fm = paint.getFontMetrics();
                int wordH = (int)fm.bottom - (int)fm.top;
                if (rect == null)
                    rect = getRect();
                int strX = rect.left + rect.width() / 2 - wordW / 2;
                // The baseline sits a third of the way down plus a third of the text height; a
                // rect 60 high with 30-px text puts it 30 px below the top.
                int strY = rect.top + rect.height() / 3 + wordH / 3;
                canvas.drawText(btnText, strX, strY, paint);
            }
        }
    }

    /* Public method Section */
    public void setActionListener(IButtonActionListener actionListener){
        btnActionListener = actionListener;
    }

    public void setPaint(Paint p){
        paint = p;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        rect = null;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        rect = null;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String text) {
        this.btnText = text;
    }

    public Bitmap[] getBtnImgs() {
        return btnImgs;
    }

    /**
     * 设置按钮图片，按钮按下和恢复时均为同一张图片
     *
     * @param img1
     */
    public void setBtnImgs(Bitmap img1) {
        btnImgs = new Bitmap[2];
        btnImgs[0] = img1;
    }

    /**
     * 设置按钮图片，第一个元素为按钮原来的图片，第二个元素为按钮按下时的图片,如果第二个元素为null或空，则按钮按下和恢复时均为同一张图片
     *
     * @param btnImgs
     */
    public void setBtnImgs(Bitmap[] btnImgs) {
        this.btnImgs = btnImgs;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /* Private method Section */
    private Rect getRect(){
        Rect rt = null;
        // With no images the area is the text size plus 6 px of padding, or a 1-px square when
        // there is no text.
        if (btnImgs.length <= 0){
            if (btnText == null)
                rt = new Rect(x, y, x + 1, y + 1);
            else {
                int wordW = (int) paint.measureText(btnText) + 6;
                Paint.FontMetrics fm = paint.getFontMetrics();
                int wordH = (int)fm.bottom - (int)fm.top + 6;
                rt = new Rect(x, y, x + wordW, y + wordH);
            }
        }
        else{
            Bitmap img = null;
            // The size comes from the normal image, or from the pressed one when the normal slot
            // is null.
            if (btnImgs[0] == null)
                img = btnImgs[1];
            else
                img = btnImgs[0];
            int imgW = img.getWidth();
            int imgH = img.getHeight();
            rt = new Rect(x, y, x + imgW, y + imgH);
        }
        return rt;
    }

    public void show(){
        visible = true;
    }

    public void hide(){
        visible = false;
    }
}
