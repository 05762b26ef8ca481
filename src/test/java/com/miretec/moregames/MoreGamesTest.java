/*
 * Drives the more-games feature through Robolectric. Clicking the settings screen's moregames
 * button must start MoreGamesActivity, whose list is then built from that very intent, checked
 * against MoreGameConstant and clicked to open a market link. A second test builds the exit view
 * on a settings activity and checks that it advertises one game and opens that game's page.
 */
package com.miretec.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miretec.moregames.untils.MoreGameConstant;
import com.miretec.romanticwallpaper.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The more-games list opened from the settings screen, and the exit view (jobs 10 and 11). */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	/**
	 * Builds a fully set-up SettingActivity, which both tests use as their starting point or host.
	 */
	private static Activity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static String market(int game) {
		return "market://details?id=" + MoreGameConstant.game_package[game];
	}

	@Test
	public void listShowsEveryGameAndOpensItsMarketPage() {
		Activity settings = settings();
		settings.findViewById(com.miretec.romanticwallpaper.R.id.moregames).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());

		MoreGamesActivity list = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
		ListView listView = list.getListView();
		assertEquals(16, listView.getAdapter().getCount());
		// The test assumes a row layout in which the row's second child is a group whose first two
		// TextViews hold the name and the info.
		ViewGroup texts = (ViewGroup) ((ViewGroup) listView.getAdapter().getView(5, null, listView)).getChildAt(1);
		assertEquals(MoreGameConstant.game_name[5], ((TextView) texts.getChildAt(0)).getText());
		assertEquals(MoreGameConstant.game_info[5], ((TextView) texts.getChildAt(1)).getText());

		listView.performItemClick(null, 5, 0);
		assertEquals(market(5), shadowOf(list).getNextStartedActivity().getDataString());

		// With activity checking on, an intent that no activity resolves cannot start, so the
		// second click must fall back to the no_market toast. Idling the main looper lets that
		// toast appear.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		listView.performItemClick(null, 5, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitViewAdvertisesOneGame() {
		Activity host = settings();
		View view = new ExitView(host).getView();
		String info = ((TextView) view.findViewById(R.id.info)).getText().toString();
		int game = Arrays.asList(MoreGameConstant.game_info).indexOf(info);
		// Only indices 0 to 9 pass, so the exit view must pick among the first ten games; on
		// failure the message shows the text it found.
		assertTrue(info, game >= 0 && game < 10);
		assertNotNull(((ImageView) view.findViewById(R.id.imageView)).getDrawable());

		view.performClick();
		assertEquals(market(game), shadowOf(host).getNextStartedActivity().getDataString());
	}
}
