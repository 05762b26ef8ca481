/*
 * Tests SettingActivity, launched normally, against its GAME_PREFS preferences. It checks the
 * defaults shown on open, values stored as soon as widgets change, and OK and reset raising
 * MyLayer.isPrefsChanged and finishing. It also checks the image button being gated on a points
 * balance.
 */
package com.miretec.romanticwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.miretec.romanticwallpaper.views.MyLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings screen, launched as Android launches it (jobs 6 to 9). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preferences file the activity uses, so tests can seed values before open()
	 * and read what the widgets stored.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(SettingActivity.GAME_PREFS, 0);

	@Before
	public void setUp() {
		// isPrefsChanged is static and survives between tests, so it is cleared first; otherwise
		// the assertTrue checks would pass without the screen setting it.
		MyLayer.isPrefsChanged = false;
	}

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** The offers stand-in keeps its balance in these preferences; only test code raises it. */
	private void setPoints(int points) {
		// commit writes synchronously, so the next click already sees the new balance.
		app.getSharedPreferences("offers_stand_in", 0).edit().putInt("points", points).commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsAndStoresTheSettings() {
		SettingActivity screen = open();
		Spinner particle = screen.findViewById(R.id.particleSpinner);
		Spinner click = screen.findViewById(R.id.clickSpinner);
		SeekBar count = screen.findViewById(R.id.bubbleCountBar);
		// With empty preferences the defaults are particle 1, click effect 1 and bubble count 2,
		// the same values that reset writes back.
		assertEquals(1, particle.getSelectedItemPosition());
		assertEquals(1, click.getSelectedItemPosition());
		assertEquals(2, count.getProgress());

		particle.setSelection(3);
		click.setSelection(0);
		count.setProgress(4);
		// Spinner selection callbacks are posted to the main looper, so idling is needed before
		// the new values reach the preferences.
		idle();
		assertEquals(3, prefs.getInt(SettingActivity.PARTICLE_INDEX, -1));
		assertEquals(0, prefs.getInt(SettingActivity.CLICK_EFFECT, -1));
		assertEquals(4, prefs.getInt(SettingActivity.BUBBLE_COUNT, -1));
		screen.findViewById(R.id.ok).performClick();
		assertTrue(MyLayer.isPrefsChanged);
		assertTrue(screen.isFinishing());

		screen = open();
		assertEquals(3, ((Spinner) screen.findViewById(R.id.particleSpinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) screen.findViewById(R.id.clickSpinner)).getSelectedItemPosition());
		assertEquals(4, ((SeekBar) screen.findViewById(R.id.bubbleCountBar)).getProgress());
	}

	@Test
	public void resetRestoresTheDefaultsAndDropsTheCutOut() throws Exception {
		prefs.edit().putInt(SettingActivity.PARTICLE_INDEX, 5).putInt(SettingActivity.CLICK_EFFECT, 0)
				.putInt(SettingActivity.BUBBLE_COUNT, 4).commit();
		File cutOut = new File(Environment.getExternalStorageDirectory(), "miretec/heart.png");
		cutOut.getParentFile().mkdirs();
		// createNewFile must return true, so a leftover heart.png fails here instead of hiding a
		// reset that deleted nothing.
		assertTrue(cutOut.createNewFile());
		SettingActivity screen = open();
		screen.findViewById(R.id.reset).performClick();
		assertEquals(1, prefs.getInt(SettingActivity.PARTICLE_INDEX, -1));
		assertEquals(1, prefs.getInt(SettingActivity.CLICK_EFFECT, -1));
		assertEquals(2, prefs.getInt(SettingActivity.BUBBLE_COUNT, -1));
		assertFalse(cutOut.exists());
		assertTrue(MyLayer.isPrefsChanged);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void replacingTheImageChecksThePoints() {
		SettingActivity screen = open();
		screen.findViewById(R.id.btn_img1).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// With no balance set, the dialog text must contain both '：0' and '：30'. Declining the
		// dialog shows a toast and starts nothing.
		assertTrue(message, message.contains("：0") && message.contains("：30"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// A negative balance leads to a different dialog, told apart by a fixed substring of its
		// message.
		setPoints(-1);
		screen.findViewById(R.id.btn_img1).performClick();
		idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网络"));

		setPoints(30);
		// Clears the earlier dialogs so that the null check proves 30 points open the explorer
		// with no dialog at all.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.btn_img1).performClick();
		idle();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		Intent explorer = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MireTecExplorerActivity.class.getName(), explorer.getComponent().getClassName());
		// A false success leaves the balance at 30; only a true one spends all 30, bringing it to
		// 0.
		shadowOf(screen).receiveResult(explorer, Activity.RESULT_OK, new Intent().putExtra("success", false));
		assertEquals(30, app.getSharedPreferences("offers_stand_in", 0).getInt("points", 0));
		shadowOf(screen).receiveResult(explorer, Activity.RESULT_OK, new Intent().putExtra("success", true));
		assertEquals(0, app.getSharedPreferences("offers_stand_in", 0).getInt("points", 0));
	}

	@Test
	public void offersButtonOpensTheOfferWall() {
		SettingActivity screen = open();
		screen.findViewById(R.id.offers).performClick();
		idle();
		assertNotNull(ShadowToast.getLatestToast());
	}
}
