/*
 * Builds a promotional view with one randomly chosen game's icon and description; tapping it opens
 * the market details page for that game's package. The view is inflated once in the constructor
 * and kept. getView hands it out only after a fixed cutoff moment, getViewNoTimeLimit always
 * returns it, and isShowTime exposes the same check on its own.
 */
package com.miretec.moregames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miretec.moregames.untils.MoreGameConstant;

import java.util.Date;
import java.util.Random;

public class ExitView {
	private Context context;
	private View view;
	/**
	 * Cutoff shared by getView and isShowTime, compared against the device clock at each call.
	 */
	private static Date showTime = new Date(112,8,21);
	public ExitView(Context context){
		this.context=context;
		// The index is drawn from 0 to 9, so each constant array must hold at least ten entries;
		// it is final so the click listener can capture it.
		final int index = new Random().nextInt(10);
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), MoreGameConstant.game_icon[index]);
		final String appInfo = MoreGameConstant.game_info[index];
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.exit_view, null);
		ImageView iv = view.findViewById(R.id.imageView);
		iv.setImageBitmap(bitmap);
		TextView tv = view.findViewById(R.id.info);
		tv.setText(appInfo);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showGameInfo(MoreGameConstant.game_package[index]);
			}
		});
	}
	public View getView(){
		Date nowTime = new Date();
		// Returns null until the current time passes the cutoff, so callers must handle a missing
		// view.
		return nowTime.after(showTime)?view:null;
	}
	public View getViewNoTimeLimit(){
		return view;
	}
	public static boolean isShowTime(){
		Date nowTime = new Date();
		return nowTime.after(showTime);
	}
	
	private void showGameInfo(String pakName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + pakName);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			context.startActivity(intent);
		} catch (RuntimeException re) {
			Toast.makeText(context, R.string.no_market, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
