/*
 * Stand-in for the Baidu offers (offer wall and points) service, which can't be had here. It
 * answers unpaid: the balance, kept in the app's preferences, starts at 0 and nothing here raises
 * it; subPoints lowers it, and showOffers only shows a sign that the offer wall was asked for.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class OffersManager {

	static final String PREFS = "offers_stand_in";
	static final String POINTS = "points";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getPoints(Context context) {
		return prefs(context).getInt(POINTS, 0);
	}

	public static void subPoints(Context context, int points) {
		prefs(context).edit().putInt(POINTS, getPoints(context) - points).commit();
	}

	public static void showOffers(Context context) {
		Toast.makeText(context, "Offer wall (stand-in)", Toast.LENGTH_SHORT).show();
	}
}
