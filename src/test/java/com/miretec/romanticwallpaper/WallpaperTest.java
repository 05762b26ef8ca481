/*
 * Creates LiveWallpaperService engines as the wallpaper host would, then inspects the scene held
 * by the Director singleton. That scene contains a MyLayer with a background Sprite and
 * ParticleSnow and ParticleBubble emitters whose textures and counts follow the stored settings.
 * Touches, scroll offsets, visibility and settings changes go in as engine callbacks. The Director
 * and sRefCount are static, so tearDown ends the scene and zeroes the count, and tests that build
 * several scenes call it in between.
 */
package com.miretec.romanticwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.miretec.romanticwallpaper.domain.ParticleBigFlower;
import com.miretec.romanticwallpaper.domain.ParticleBubble;
import com.miretec.romanticwallpaper.domain.ParticleExplosion;
import com.miretec.romanticwallpaper.domain.ParticleFire;
import com.miretec.romanticwallpaper.domain.ParticleFlower;
import com.miretec.romanticwallpaper.domain.ParticleSnow;
import com.miretec.romanticwallpaper.views.MyLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The wallpaper's engines, created the way the wallpaper host creates them (jobs 2 to 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SettingActivity.GAME_PREFS, 0);
		MyLayer.isPrefsChanged = false;
	}

	@After
	public void tearDown() {
		Director.getInstance().end();
		// sRefCount is static as well; zeroing it lets the next engine() start from no engines.
		LiveWallpaperService.sRefCount = 0;
	}

	private WallpaperService.Engine engine() {
		// The scene read by layer() is looked up after onCreate, which the test calls itself as
		// the host would.
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onCreate(null);
		return engine;
	}

	private static Node layer() {
		// Assumes the layer is the scene's first child.
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	/**
	 * Returns the first direct child of the given type, or null. It does not search grandchildren,
	 * such as effects added to the background sprite.
	 */
	private static <T extends Node> T child(Node parent, Class<T> type) {
		for (Node node : parent.getChildren())
			if (type.isInstance(node))
				return type.cast(node);
		return null;
	}

	private void store(int particle, int click, int count) {
		prefs.edit().putInt(SettingActivity.PARTICLE_INDEX, particle).putInt(SettingActivity.CLICK_EFFECT, click)
				.putInt(SettingActivity.BUBBLE_COUNT, count).commit();
	}

	@Test
	public void sceneFollowsTheSettings() throws Exception {
		engine();
		assertTrue(layer() instanceof MyLayer);
		// With the defaults, the background is 960 wide, the snow texture is 12, and ten hearts
		// are emitted at 10/15 per second with a 32-pixel texture.
		assertEquals(960, child(layer(), Sprite.class).getWidth(), 0);
		assertEquals(12, child(layer(), ParticleSnow.class).getTexture().getWidth(), 0);
		ParticleSystem hearts = child(layer(), ParticleBubble.class);
		assertEquals(10, hearts.getMaxParticleCount());
		assertEquals(10 / 15f, hearts.getEmissionRate(), 1e-4);
		assertEquals(32, hearts.getTexture().getWidth(), 0);
		tearDown();

		// Particle 3 gives a 16-pixel snow texture against 12 for particle 1, and count 4 gives 20
		// hearts against 10 for count 2. A 50x40 heart.png replaces the heart texture, hence width
		// 50.
		store(3, 1, 4);
		File cutOut = new File(Environment.getExternalStorageDirectory(), "miretec/heart.png");
		cutOut.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cutOut)) {
			Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		engine();
		assertEquals(16, child(layer(), ParticleSnow.class).getTexture().getWidth(), 0);
		hearts = child(layer(), ParticleBubble.class);
		assertEquals(20, hearts.getMaxParticleCount());
		assertEquals(50, hearts.getTexture().getWidth(), 0);
		tearDown();

		// Particle 0 and count 0 leave out both emitters entirely.
		store(0, 1, 0);
		engine();
		assertNull(child(layer(), ParticleSnow.class));
		assertNull(child(layer(), ParticleBubble.class));
	}

	@Test
	public void touchAddsTheChosenEffectUnderTheFinger() {
		Class<?>[] effects = { null, ParticleExplosion.class, ParticleBigFlower.class, ParticleFlower.class,
				ParticleFire.class };
		for (int click = 0; click < effects.length; click++) {
			tearDown();
			store(1, click, 2);
			WallpaperService.Engine engine = engine();
			// The surface is 480x800, scrolled with a -240 pixel offset. A touch at (100,300) must
			// land at x 100+240 = 340 in the background's coordinates and at y 800-300 = 500,
			// flipped from the screen's downward y.
			engine.onSurfaceChanged(null, 0, 480, 800);
			engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
			Sprite bg = child(layer(), Sprite.class);
			if (effects[click] == null) {
				// Click effect 0 adds nothing to the background.
				assertTrue(bg.getChildren().isEmpty());
				continue;
			}
			Node effect = bg.getChildren().get(0);
			assertSame(effects[click], effect.getClass());
			assertEquals(100 + 240, effect.getPositionX(), 0.01);
			assertEquals(800 - 300, effect.getPositionY(), 0.01);
		}
	}

	@Test
	public void scrollMovesBackgroundAndEmitters() {
		WallpaperService.Engine engine = engine();
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		// The background follows the -240 offset, while the emitters sit at -240+480 = 240 and
		// snow starts at the top edge, y 800.
		assertEquals(-240, child(layer(), Sprite.class).getPositionX(), 0.01);
		assertEquals(-240 + 480, child(layer(), ParticleSnow.class).getPositionX(), 0.01);
		assertEquals(800, child(layer(), ParticleSnow.class).getPositionY(), 0.01);
		assertEquals(-240 + 480, child(layer(), ParticleBubble.class).getPositionX(), 0.01);
	}

	@Test
	public void enginesShareTheSceneAndTheLastOneEndsIt() {
		WallpaperService.Engine first = engine();
		first.onVisibilityChanged(false);
		// Hiding the engine pauses the Director, and showing it again resumes it.
		assertTrue(Director.getInstance().isPaused());
		first.onVisibilityChanged(true);
		assertFalse(Director.getInstance().isPaused());

		Node scene = Director.getInstance().getRunningScene();
		WallpaperService.Engine second = engine();
		// A second engine reuses the running scene, and destroying the first keeps it, with the
		// survivor still driving scroll. Only the last onDestroy ends the scene.
		assertSame(scene, Director.getInstance().getRunningScene());
		first.onDestroy();
		assertSame(scene, Director.getInstance().getRunningScene());
		second.onSurfaceChanged(null, 0, 480, 800);
		second.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		assertEquals(-240, child(layer(), Sprite.class).getPositionX(), 0.01);
		second.onDestroy();
		assertNull(Director.getInstance().getRunningScene());
	}

	@Test
	public void changedSettingsRebuildTheSceneOnTheTimer() {
		WallpaperService.Engine engine = engine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onSurfaceRedrawNeeded(null);
		store(2, 1, 2);
		MyLayer.isPrefsChanged = true;
		// After 11 seconds the changed settings have been applied once: particle 2 gives a
		// 14-pixel texture, with a single ParticleSnow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		engine.onSurfaceRedrawNeeded(null);
		assertEquals(1, layer().getChildren().stream().filter(ParticleSnow.class::isInstance).count());
		assertEquals(14, child(layer(), ParticleSnow.class).getTexture().getWidth(), 0);

		store(0, 1, 3);
		MyLayer.isPrefsChanged = true;

		// Five seconds after the next change the old scene is still there. By eleven seconds it is
		// rebuilt without snow, count 3 gives 15 hearts, and the flag is cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		engine.onSurfaceRedrawNeeded(null);
		assertNotNull(child(layer(), ParticleSnow.class));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		engine.onSurfaceRedrawNeeded(null);
		assertNull(child(layer(), ParticleSnow.class));
		assertEquals(15, child(layer(), ParticleBubble.class).getMaxParticleCount());
		assertFalse(MyLayer.isPrefsChanged);
	}
}
