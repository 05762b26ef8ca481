/*
 * Tests the image picker flow. MireTecExplorerActivity lists external storage, moves into folders
 * and back, and starts SelectImageAreaActivity for a chosen image. The heart area is then driven
 * by synthetic touches on its MapView, and the saved miretec/heart.png is decoded and checked
 * pixel by pixel. Each test photo encodes position in colour, so a cut-out pixel's red and green
 * give back the photo coordinate it came from. The field a carries the last area activity from
 * area() to the checks that follow.
 */
package com.miretec.romanticwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import com.miretec.romanticwallpaper.views.MapView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 12 and 13: the file explorer and the heart area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
	/**
	 * Root of the emulated external storage; every test writes its files here.
	 */
	private File sd;

	@Before
	public void mount() {
		// Storage must report mounted before the explorer lists anything. Deleting heart.png
		// before its folder clears the previous cut-out, because a folder delete only succeeds
		// once the folder is empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sd = Environment.getExternalStorageDirectory();
		new File(sd, "miretec/heart.png").delete();
		new File(sd, "miretec").delete();
	}

	private File png(File f, int w, int h) throws IOException {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Each pixel's red channel is its column and its green channel is its row; for example,
		// pixel (100,100) is rgb(100,100,0).
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, Color.rgb(x, y, 0));
		try (OutputStream o = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value is ignored and the coordinates survive the
			// round trip exactly.
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}

	private List<String> names(Activity a) {
		ListView l = ((ListActivity) a).getListView();
		List<String> n = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			n.add(((File) l.getAdapter().getItem(i)).getName());
		return n;
	}

	private void click(Activity a, int pos) {
		// Clicks a row through the shadow list view, which calls the list's item-click listener
		// for that position.
		shadowOf(((ListActivity) a).getListView()).performItemClick(pos);
	}

	private void back(Activity a) {
		// Calls onKeyDown directly instead of dispatching the event, so only the activity's own
		// back handling runs.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void explorerListsSortedAndNavigates() throws Exception {
		new File(sd, "b").mkdir();
		new File(sd, "A").mkdir();
		new File(sd, "A/in.txt").createNewFile();
		new File(sd, "c.txt").createNewFile();
		new File(sd, ".hidden").createNewFile();
		png(new File(sd, "B.png"), 4, 4);
		Activity a = Robolectric.buildActivity(MireTecExplorerActivity.class).setup().get();
		// The expected order is case-insensitive, and .hidden is left out.
		List<String> top = Arrays.asList("A", "b", "B.png", "c.txt");
		assertEquals(top, names(a));
		click(a, 0);
		assertEquals(Arrays.asList("in.txt"), names(a));
		back(a);
		assertEquals(top, names(a));
		back(a);
		// At the top folder the first back press only shows the exit toast; the second press
		// finishes the activity.
		assertEquals(a.getString(R.string.exit_words), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());

		// With storage unmounted the list is empty, yet back still needs two presses to finish.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		a = Robolectric.buildActivity(MireTecExplorerActivity.class).setup().get();
		assertTrue(names(a).isEmpty());
		back(a);
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void explorerPicksImageAndReturnsSuccess() throws Exception {
		new File(sd, "a.txt").createNewFile();
		File img = png(new File(sd, "b.png"), 4, 4);
		Activity a = Robolectric.buildActivity(MireTecExplorerActivity.class).setup().get();
		// Rows sort a.txt before b.png, so position 0 is the text file, which must toast and open
		// no dialog, while position 1 is the image.
		click(a, 0);
		assertEquals(a.getString(R.string.not_a_image), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(a, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		assertEquals(SelectImageAreaActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(img.getAbsolutePath(), started.intent.getStringExtra("file_path"));
		assertFalse(a.isFinishing());
		// Feeding back the area's result must make the explorer finish with RESULT_OK and pass the
		// success flag on.
		sa.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("success", true));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, sa.getResultCode());
		assertTrue(sa.getResultIntent().getBooleanExtra("success", false));
	}

	/**
	 * Set by area() and read afterwards by heart() and by the failed-save test, so it holds the
	 * last SelectImageAreaActivity.
	 */
	private Activity a;

	/** Opens the heart area on the photo and presses OK after the moves; waits for the save. */
	private void area(File photo, int dx, int dy, int button, int presses) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectImageAreaActivity.class)
				.putExtra("file_path", photo.getAbsolutePath());
		a = Robolectric.buildActivity(SelectImageAreaActivity.class, in).setup().get();
		// The MapView is the only child of the content frame, and its surface callback is invoked
		// by hand.
		SurfaceView mv = (SurfaceView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		((SurfaceHolder.Callback) mv).surfaceCreated(mv.getHolder());
		// there is no surface to lock here, so nothing is drawn
		((MapView) mv).drawMe();
		int w = SelectImageAreaActivity.SCREEN_WIDTH, h = SelectImageAreaActivity.SCREEN_HEIGHT;
		Bitmap btn = BitmapFactory.decodeResource(a.getResources(), R.drawable.button_normal);
		// The touch starts at the heart's centre. Horizontally that is the screen middle;
		// vertically it is the middle of the space above a one-button-high bottom row.
		int cx = w / 2, cy = (h - btn.getHeight()) / 2;
		touch(mv, MotionEvent.ACTION_DOWN, cx, cy);
		touch(mv, MotionEvent.ACTION_MOVE, cx + dx, cy + dy);
		touch(mv, MotionEvent.ACTION_UP, cx + dx, cy + dy);
		// Three buttons share the bottom edge with four equal gaps, and button k's centre x is gap
		// + width/2 + k*(gap + width). For a 480 px screen with 100 px buttons, the gap is 45 and
		// the centres are 95, 240 and 385. Button 0 is pressed last as OK.
		int gap = (w - btn.getWidth() * 3) / 4, by = h - btn.getHeight() / 2;
		for (int i = 0; i < presses; i++)
			press(mv, gap + btn.getWidth() / 2 + button * (gap + btn.getWidth()), by);
		press(mv, gap + btn.getWidth() / 2, by);
		// The save finishes the activity asynchronously, so this polls for up to five seconds.
		// Idling the main looper lets posted work, such as the toast and finish, run.
		for (long end = System.currentTimeMillis() + 5000; !a.isFinishing() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((SurfaceHolder.Callback) mv).surfaceDestroyed(mv.getHolder());
	}

	/** Runs the heart area on the photo, whose pixel (x,y) is rgb(x,y,0); returns the saved cut-out. */
	private Bitmap heart(File photo, int dx, int dy, int button, int presses) throws Exception {
		area(photo, dx, dy, button, presses);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		Bitmap hrt = BitmapFactory.decodeResource(a.getResources(), R.drawable.red_heart, o);
		assertEquals(a.getString(R.string.img_set_success), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("success", false));
		File f = new File(sd, "miretec/heart.png");
		// The cut-out must match the size of red_heart decoded unscaled. Its corner must be fully
		// transparent and (60,60) opaque, so those two points lie outside and inside the mask.
		Bitmap out = BitmapFactory.decodeFile(f.getPath());
		assertNotNull("heart.png saved", out);
		assertEquals(hrt.getWidth(), out.getWidth());
		assertEquals(hrt.getHeight(), out.getHeight());
		assertEquals(0, Color.alpha(out.getPixel(0, 0)));
		assertEquals(255, Color.alpha(out.getPixel(60, 60)));
		f.delete();
		return out;
	}

	private void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void press(View v, int x, int y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	private void near(int want, int got) {
		// Allows a difference of up to 2; for example, want 56 accepts any value from 54 to 58.
		assertTrue("want " + want + " got " + got, Math.abs(want - got) <= 2);
	}

	private Bitmap heart(int dx, int dy, int button, int presses) throws Exception {
		return heart(png(new File(sd, "p.png"), 200, 200), dx, dy, button, presses);
	}

	@Test
	public void heartDragMovesCutOut() throws Exception {
		// Undisturbed, mask pixel (60,60) shows photo pixel (100,100). Dragging by (10,5) makes it
		// show (110,105), one photo pixel per screen pixel.
		int still = heart(0, 0, 0, 0).getPixel(60, 60);
		int moved = heart(10, 5, 0, 0).getPixel(60, 60);
		assertEquals(100, Color.red(still));
		assertEquals(100, Color.green(still));
		assertEquals(110, Color.red(moved));
		assertEquals(105, Color.green(moved));
	}

	@Test
	public void heartEnlargeAndShrinkScaleAboutCentre() throws Exception {
		// (20,40) lies inside the mask, 40 px left of and 20 px above the centre, which shows photo (100,100)
		int big = heart(0, 0, 1, 1).getPixel(20, 40), small = heart(0, 0, 2, 1).getPixel(20, 40);
		near(100 - 44, Color.red(big));
		near(100 - 22, Color.green(big));
		near(100 - 36, Color.red(small));
		near(100 - 18, Color.green(small));
		// shrinking stops at one pixel, which still saves
		assertNotNull(heart(0, 0, 2, 40));
	}

	@Test
	public void widePhotoShrinksToFitAboveTheButtons() throws Exception {
		// 2w x 100 fits as w x 50 from the heart's row 35 to 85, so the mask's row 100 lies below it
		int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		Bitmap out = heart(png(new File(sd, "w.png"), 2 * w, 100), 0, 0, 0, 0);
		near(50, Color.green(out.getPixel(60, 60)));
		assertEquals(0, Color.green(out.getPixel(60, 100)));
	}

	@Test
	public void failedSaveIsNotReportedAsSuccess() throws Exception {
		// A plain file named miretec stops the folder from being created, so saving heart.png
		// fails. The activity must then stay open and show no toast.
		File blocker = new File(sd, "miretec");
		blocker.createNewFile();
		area(png(new File(sd, "p.png"), 200, 200), 0, 0, 0, 0);
		blocker.delete();
		assertFalse(a.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
