/*
 * Shows a full-screen list of games supplied by the launching Intent and opens the market details
 * page for the tapped game. onCreate reads parallel arrays of icon resource ids, names,
 * descriptions and package names from the Intent extras, and packs the first three into one map
 * per row for an adapter that builds each row in code. The package array stays in a field so a
 * clicked position maps back to the same index. The key strings below serve both as extra names
 * and as map keys.
 */
package com.miretec.moregames;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreGamesActivity extends ListActivity {

	private Context context;
	/**
	 * Package names indexed like the list rows; null when the Intent carried no such extra.
	 */
	private String[] game_packages;
	/**
	 * Each key names both an Intent extra and an entry in every row map.
	 */
	private final String game_icon = "game_icon";
	private final String game_name = "game_name";
	private final String game_info = "game_info";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int[] game_icons = intent.getIntArrayExtra(game_icon);
		String[] game_names = intent.getStringArrayExtra(game_name);
		String[] game_infos = intent.getStringArrayExtra(game_info);
		game_packages = intent.getStringArrayExtra("game_package");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		ArrayList<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
		// The row count follows the icon array, and names and descriptions are read at the same
		// positions, so those arrays must be at least as long; without an icon extra the list is
		// empty.
		if (game_icons != null) {
			int len = game_icons.length;
			for (int i = 0; i < len; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(game_icon, game_icons[i]);
				map.put(game_name, game_names[i]);
				map.put(game_info, game_infos[i]);
				mapList.add(map);
			}
		}

		setListAdapter(new MyAdapter(mapList));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position equals the array index because rows were built in array order.
		if (game_packages != null)
			showGameInfo(game_packages[position]);
	}

	private void showGameInfo(String pakName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + pakName);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
		} catch (RuntimeException re) {
			// Reached when no installed app can open the market URI.
			Toast.makeText(MoreGamesActivity.this, R.string.no_market,
					Toast.LENGTH_SHORT).show();
		}
	}

	class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, Object>> mapList;

		public MyAdapter(ArrayList<HashMap<String, Object>> mapList) {
			super();
			this.mapList = mapList;
		}

		@Override
		public int getCount() {

			return mapList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh row on every call without reusing convertView, decoding the icon
			// bitmap from its resource id each time.
			Resources res = context.getResources();
			HashMap<String, Object> map = mapList.get(position);
			// The icon was stored in the map as a boxed Integer resource id.
			Bitmap bitmap = BitmapFactory.decodeResource(res,
					(Integer) map.get(game_icon));
			return getView(bitmap, (String) map.get(game_name),
					(String) map.get(game_info));
		}

		/**
		 * Lays out the icon on the left and, to its right, a vertical stack with the bold name
		 * above the smaller description.
		 */
		private View getView(Bitmap bitmap, String nameStr, String infoStr) {
			ImageView icon = new ImageView(context);
			icon.setImageBitmap(bitmap);
			
			
			TextView name = new TextView(context);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			name.setText(nameStr);
			TextView info = new TextView(context);
			info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			info.setText(infoStr);

			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textsParams.leftMargin = 15;
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setLayoutParams(textsParams);
			// The icon box is a fixed 72 by 72 pixels, and the margins are raw pixels too, unlike
			// the text sizes given in dip.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(72,
					72);
			iconParams.leftMargin = 5;
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The icon is added before the text column, so it sits first in the horizontal row.
			row.addView(icon, iconParams);
			row.addView(texts);
			texts.addView(name, textParams);
			texts.addView(info, textParams);
			return row;
		}

	}

}
