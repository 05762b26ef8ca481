/*
 * Builds the wallpaper's engine layer: a scrolling background sprite, a nature particle emitter at
 * its top, a bubble particle system at its bottom, and a touch effect spawned where the screen is
 * tapped. The emitter texture, touch effect and bubble count come from SharedPreferences. A
 * repeating Timer calls update, which re-reads them and rebuilds the particles whenever the static
 * isPrefsChanged flag is set. changeBgPosition scrolls the background horizontally and moves both
 * particle systems with it, and the lifecycle callbacks reposition or restart them when the
 * surface changes.
 */
package com.miretec.romanticwallpaper.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MotionEvent;

import com.miretec.romanticwallpaper.R;
import com.miretec.romanticwallpaper.SettingActivity;
import com.miretec.romanticwallpaper.domain.ParticleBigFlower;
import com.miretec.romanticwallpaper.domain.ParticleBubble;
import com.miretec.romanticwallpaper.domain.ParticleExplosion;
import com.miretec.romanticwallpaper.domain.ParticleFire;
import com.miretec.romanticwallpaper.domain.ParticleFlower;
import com.miretec.romanticwallpaper.domain.ParticleSnow;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;

public class MyLayer extends Layer implements Director.IDirectorLifecycleListener {

    private Context context;

    private Sprite bgSprite;
    private float bgWidth, bgHeight;

    private SharedPreferences gamePrefs;
    /**
     * Public and static so code outside the layer can ask for a reload; update clears it after
     * rebuilding.
     */
    public static boolean isPrefsChanged = false; //Preferences是否发生改变

    private ParticleSystem emitter; //大自然粒子
    private ParticleSystem bubbleParticle;//气泡粒子
    /**
     * One-based index into particleTexs; values outside 1 to 6 remove the nature emitter.
     */
    private int particleIndex = 1;
    /**
     * Zero or below turns tap effects off; 1 to 4 pick an effect and other values fall back to the
     * explosion.
     */
    private int clickIndex = 1;
    /**
     * Passed to ParticleBubble; zero or below removes the bubbles.
     */
    private int bubbleCount = 2;
    private Texture2D bubbleTex;
    private int[] particleTexs = {//粒子贴图数组
            R.drawable.star1,
            R.drawable.star2,
            R.drawable.star3,
            R.drawable.star4,
            R.drawable.star5,
            R.drawable.star6};

    private TargetSelector ts;

    public MyLayer(Context context){
        this.context = context;

        WYSize s = Director.getInstance().getWindowSize();

        // 创建背景图片
        bgSprite = (Sprite)Sprite.make(Texture2D.makeJPG("wallpaper_bg.jpg")).autoRelease();
        bgSprite.setAnchorPercent(0, 0);
        bgSprite.setPosition(0, 0);
        bgWidth = bgSprite.getWidth();
        // Window height rather than sprite height, so the emitter is placed at the top of the
        // screen.
        bgHeight = s.height;
        addChild(bgSprite);

        getPrefsData();
        initLayer();

        Director.getInstance().addLifecycleListener(this);

        // 打开点击，用于点击显示烟花等动画
        setTouchEnabled(true);

        // The method is looked up by its signature string, so the argument array must hold a float
        // and then an int.
        ts = new TargetSelector(this, "update(float,int)", new Object[] {0f, 1});
        Scheduler.getInstance().schedule(new Timer(ts, 10));
    }

    public void update(float dt, int reps) {
        if (isPrefsChanged){
            getPrefsData();
            initLayer();
            isPrefsChanged = false;
        }
        // Argument 1 is rewritten so the next call receives reps plus one.
        ts.setArgument(1, reps + 1);
    }

    @Override
    public void onDirectorEnded() {

    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Keeps the nature particles at the top centre of the background and the bubbles at the
        // bottom centre, wherever the background is scrolled.
        if (emitter != null)
            emitter.setPosition(bgSprite.getPositionX() + bgWidth/2, height);
        if (bubbleParticle != null) {
            bubbleParticle.resetSystem();
            bubbleParticle.setPosition(bgSprite.getPositionX() + bgWidth / 2, 0);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Restarts bubble emission when a new surface is created.
        if (bubbleParticle != null)
            bubbleParticle.resetSystem();
    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onDirectorPaused() {

    }

    @Override
    public void onDirectorResumed() {

    }

    @Override
    public void onDirectorScreenCaptured(String filepath) {

    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        if (bgSprite != null && clickIndex > 0){
            // Touch coordinates are converted to GL space, whose y axis runs upward.
            WYPoint loc = Director.getInstance().convertToGL(event.getX(), event.getY());
            ParticleSystem ps = null;
            if (clickIndex == 1){
                ps = new ParticleExplosion();
            }
            else if (clickIndex == 2){
                ps = new ParticleBigFlower();
            }
            else if (clickIndex == 3){
                ps = new ParticleFlower();
            }
            else if (clickIndex == 4) {
                ps = new ParticleFire();
            }
            else {
                ps = new ParticleExplosion();
            }
            ps.autoRelease();
            // Finished effects remove themselves, so repeated taps do not pile up children.
            ps.setAutoRemoveOnFinish(true);
            // Effects are children of the background sprite, so they sit in its local space and
            // scroll with it; a tap at GL x 300 with the sprite at -200 lands at local x 500.
            ps.setPosition(loc.x - bgSprite.getPositionX(), loc.y - bgSprite.getPositionY());
            bgSprite.addChild(ps);
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

    public void changeBgPosition(float xOffset, int xPixelOffset){
        WYSize s = Director.getInstance().getWindowSize();
        // Scrolls across the part of the sprite wider than the window; a 1440-wide sprite in a 720
        // window at xOffset 0.5 moves to x -360.
        float tempOffset = xOffset * (bgSprite.getWidth() - s.width);
        bgSprite.setPosition(0 - tempOffset, 0);
        if (emitter != null)
            emitter.setPosition(0 - tempOffset + bgWidth/2, s.height);
        if (bubbleParticle != null)
            bubbleParticle.setPosition(0 - tempOffset + bgWidth/2, 0);
    }

    private void getPrefsData(){
        if (gamePrefs == null){
            gamePrefs = context.getSharedPreferences(SettingActivity.GAME_PREFS, Context.MODE_PRIVATE);
        }
        // The defaults are used when settings were never saved.
        particleIndex = gamePrefs.getInt(SettingActivity.PARTICLE_INDEX, SettingActivity.PARTICLE_INDEX_CONST);
        clickIndex = gamePrefs.getInt(SettingActivity.CLICK_EFFECT, SettingActivity.CLICK_INDEX_CONST);
        bubbleCount = gamePrefs.getInt(SettingActivity.BUBBLE_COUNT, SettingActivity.BUBBLE_COUNT_CONST);
    }

    private void initLayer(){
        WYSize s = Director.getInstance().getWindowSize();
        //添加粒子
        if (particleIndex > 0 && particleIndex <= particleTexs.length) {
            if (emitter == null) {
                emitter = ParticleSnow.make();
                // Added once; later settings changes only swap its texture.
                addChild(emitter);
            }
            // particleIndex 3 picks star3, the third entry.
            Texture2D tex = Texture2D.makePNG(particleTexs[particleIndex-1]);
            emitter.setTexture(tex);
            // 快照为初始值
            if (WYPoint.isEqual(emitter.getCenterOfGravity(), WYPoint.makeZero())) {
                emitter.setPosition(bgWidth / 2, s.height);
            }
        }
        else{
            if (emitter != null){
                removeChild(emitter, true);
                emitter = null;
            }
        }

        //添加气泡
        if (bubbleCount > 0){
            // The bubble count is fixed when a ParticleBubble is built, so each rebuild replaces
            // the old system with a new one.
            if (bubbleParticle == null){
                bubbleParticle = new ParticleBubble(bubbleCount);
            }
            else{
                removeChild(bubbleParticle, true);
                bubbleParticle = new ParticleBubble(bubbleCount);
            }
            File sd = Environment.getExternalStorageDirectory();
            String path = sd.getPath() + "/miretec/heart.png";
            File file = new File(path);
            // The heart cut-out saved by MapView is used when present, else the bundled heart
            // image.
            if (file.exists()){
                bubbleTex = Texture2D.makeFilePNG(path);
                bubbleParticle.setTexture(bubbleTex);
            }
            else {
                bubbleTex = Texture2D.makePNG(R.drawable.heart);
                bubbleParticle.setTexture(bubbleTex);
            }

            // Added on every rebuild, after any old system has been removed above.
            addChild(bubbleParticle);
            bubbleParticle.setPosition(bgWidth / 2, 0);
        }
        else {
            removeChild(bubbleParticle, true);
            bubbleParticle = null;
        }
    }

}
