package com.miretec.romanticwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.miretec.romanticwallpaper.views.MapView;

/**
 * Shows the photo given under "file_path" in a MapView, where the user places the heart; MapView
 * reports through setResult(boolean), which returns the "success" extra and closes.
 */
public class SelectImageAreaActivity extends Activity {

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		setContentView(new MapView(this, getIntent().getStringExtra("file_path")));
	}

	public void setResult(boolean success) {
		Intent data = new Intent();
		data.putExtra("success", success);
		setResult(RESULT_OK, data);
		finish();
	}
}
