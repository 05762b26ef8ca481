/*
 * Static wrapper around the Baidu OffersManager that reads, spends and shows offer points.
 * getPoints passes the balance straight back to the notifier on the calling thread. init and
 * destroy are empty hooks.
 */
package com.miretec.romanticwallpaper.ads;

import android.content.Context;

import com.baidu.mobads.appoffers.OffersManager;

public class AdsManager {

	/**
	 * SettingActivity implements this to receive the balance that getPoints reads.
	 */
	public interface ReceivedGoldNotifier {
		public void onReceivedPoints(int gold);
	}

	public AdsManager() {

	}

	public static void init(Context context) {
	}

	public static void getPoints(Context context, ReceivedGoldNotifier notifier) {
		int gold = OffersManager.getPoints(context);
		notifier.onReceivedPoints(gold);
	}

	public static void showOffers(Context context) {
		OffersManager.showOffers(context);
	}

	public static void spendPoints(Context context, int gold) {
		OffersManager.subPoints(context, gold);
	}

	public static void destroy(Context context) {
	}
}
