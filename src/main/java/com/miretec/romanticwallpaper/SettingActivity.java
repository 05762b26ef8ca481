/*
 * Settings screen for a live wallpaper that loads three integer preferences (particle type, click
 * effect, bubble count) into fields, shows them on two spinners and a seek bar, and commits each
 * change to the shared preferences as soon as it happens. The OK and Reset buttons raise
 * MyLayer.isPrefsChanged before finishing so the wallpaper can pick up the new values. Choosing a
 * custom image is paid for in offer points: the button asks AdsManager for the balance,
 * onReceivedPoints posts message 1 to mHandler, and the handler either launches
 * MireTecExplorerActivity or shows a dialog. Points are spent only when that activity returns
 * success.
 */
package com.miretec.romanticwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import com.miretec.moregames.MiretecMoreGames;
import com.miretec.moregames.untils.MoreGameConstant;
import com.miretec.romanticwallpaper.ads.AdsManager;
import com.miretec.romanticwallpaper.views.MyLayer;

import java.io.File;

public class SettingActivity extends Activity implements AdsManager.ReceivedGoldNotifier {

	private Button btnImg1,btnOk,btnReset,btnMoregames,btnOffers;
	public static boolean SET_IMAGE_SUCCESS = false;
	/**
	 * Price of choosing an image, checked against the balance in the handler and deducted in
	 * onActivityResult.
	 */
	private final int COST_INTEGAL = 30;	
	private Handler mHandler;
	/**
	 * Last balance passed to onReceivedPoints; a negative value selects the error dialog rather
	 * than the not-enough-points one.
	 */
	private int integal;
	private Context context;
	private SharedPreferences gamePrefs;
	private Spinner particleSpinner,clickSpinner;
	private SeekBar bubbleCountBar;
	/**
	 * These defaults serve both as getInt fallbacks when a key is missing and as the values the
	 * Reset button writes.
	 */
	public static final int PARTICLE_INDEX_CONST = 1;
	private int particleIndex = 0;
	private int clickIndex = 0;
	public static final int BUBBLE_COUNT_CONST = 2;
	/**
	 * The initial 4 is replaced by getInitData before the seek bar reads it in onCreate.
	 */
	private int bubbleCount = 4;

	

	private AlertDialog dialog;

	public static String GAME_PREFS = "game_prefs";
	public static String PARTICLE_INDEX = "particle";
	public static String CLICK_EFFECT = "click_effect";
	public static String BUBBLE_COUNT = "bubble_count";
	public static final int CLICK_INDEX_CONST = 1;
	private static final int ACTIVITY_CHOOSE_IMAGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AdsManager.init(this);
		this.setContentView(R.layout.main);
		context = this;
		btnImg1 = findViewById(R.id.btn_img1);
		btnOk = findViewById(R.id.ok);
		btnReset = findViewById(R.id.reset);
		btnMoregames = findViewById(R.id.moregames);
		btnOffers = findViewById(R.id.offers);
		particleSpinner = findViewById(R.id.particleSpinner);
		clickSpinner = findViewById(R.id.clickSpinner);
		bubbleCountBar = findViewById(R.id.bubbleCountBar);
		gamePrefs = SettingActivity.this.getSharedPreferences(
				GAME_PREFS, Context.MODE_PRIVATE);
		// Has to run before setSelection and setProgress below, which read the fields it fills.
		getInitData();
		
		btnImg1.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				btnHandler();
			}
		});	
		
		btnOk.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Nothing is saved here because every widget change was already committed;
				// finishing only raises the shared flag.
				MyLayer.isPrefsChanged = true;
				SettingActivity.this.finish();
			}
		});
		
		btnReset.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				saveIntPref(BUBBLE_COUNT, BUBBLE_COUNT_CONST);
				saveIntPref(PARTICLE_INDEX, PARTICLE_INDEX_CONST);
				saveIntPref(CLICK_EFFECT, CLICK_INDEX_CONST);
				// Reset also deletes heart.png from the miretec folder on external storage; if the
				// file is absent, nothing is deleted.
				File sd_path = Environment.getExternalStorageDirectory();
				String outPath = sd_path.getPath()+"/miretec/heart.png";
				File srcFile = new File(outPath);
				if(srcFile.exists()){
					srcFile.delete();
				}
				MyLayer.isPrefsChanged = true;
				SettingActivity.this.finish();
			}
		});
		
		btnMoregames.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				new MiretecMoreGames(context,MoreGameConstant.game_icon,MoreGameConstant.game_name,MoreGameConstant.game_info,MoreGameConstant.game_package).showMoreGames();
			}
		});
		
		btnOffers.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				showOffers();
			}
		});
	      
		particleSpinner.setSelection(particleIndex);
		particleSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				saveIntPref(PARTICLE_INDEX, particleSpinner.getSelectedItemPosition());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		clickSpinner.setSelection(clickIndex);
		clickSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				saveIntPref(CLICK_EFFECT, clickSpinner.getSelectedItemPosition());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The progress is set before the listener is attached, so loading the stored value does
		// not write it back; after that, every change to the bar is committed at once.
		bubbleCountBar.setProgress(bubbleCount);
		bubbleCountBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				saveIntPref(BUBBLE_COUNT, progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
		
		// The handler is created on the UI thread, so the chooser launch, the dialogs and the
		// toast all run there. Message 1 carries the decision that follows a balance lookup, and
		// message 2 shows the "text" string from its Bundle as a long toast.
		mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
					// With a cost of 30, a balance of 45 opens the chooser, 12 builds a dialog
					// whose second button opens the offer wall, and -1 builds the error dialog.
					if (integal >= COST_INTEGAL) {
						setImage();
					} else if (integal >= 0) {
						dialog = new AlertDialog.Builder(context).setMessage(
								"您积分不够，你当前积分：" + integal + ",所需积分：" + COST_INTEGAL).setPositiveButton(
									"取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
			                            	dialog.dismiss();
										}
									}).setNegativeButton("免费获取积分", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
									    	showOffers();  
			                            	dialog.dismiss();
										}
									}).create();
					} else {
						dialog = new AlertDialog.Builder(context).setMessage(
								"网络不给力，无法完成激活！").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
		                            	dialog.dismiss();
									}
								}).create();
					}
					// a negative point count means the offers service could not be reached
					if (integal < COST_INTEGAL) {
						dialog.show();
					}
                    break;
                case 2:
                	String text = msg.getData().getString("text");
                	Toast.makeText(SettingActivity.this, text, Toast.LENGTH_LONG).show();
                	break;
                case 3:
                	break;
                }
            }
        };
	}
	
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	  super.onActivityResult(requestCode, resultCode, data);		
		// A result without data or without a true "success" extra leaves success false, so backing
		// out of the chooser costs no points.
		if (requestCode == ACTIVITY_CHOOSE_IMAGE){
			boolean success = false;
			if(data!=null){
				success = data.getBooleanExtra("success", false);
			}
			if(success){
				spendIntegral();
			}
		}
	 }

	 @Override
	protected void onDestroy() {
		 super.onDestroy();
		 AdsManager.destroy(this);
	 }

	private void btnHandler()
	{
		getIntegral();
	}
	
	private void setImage(){
		Intent intent = new Intent();
		intent.setClass(this, MireTecExplorerActivity.class);
		this.startActivityForResult(intent, ACTIVITY_CHOOSE_IMAGE);
	}

	private void getInitData()
	{
    	if(gamePrefs==null){
    		gamePrefs = SettingActivity.this.getSharedPreferences(
    				GAME_PREFS, Context.MODE_PRIVATE);
    	}
		particleIndex = gamePrefs.getInt(PARTICLE_INDEX, PARTICLE_INDEX_CONST);
		clickIndex = gamePrefs.getInt(CLICK_EFFECT, CLICK_INDEX_CONST);
		bubbleCount = gamePrefs.getInt(BUBBLE_COUNT, BUBBLE_COUNT_CONST);
	}
	
	/**
	 * The preferences are fetched lazily in case they are not yet set; commit writes synchronously
	 * before returning.
	 */
	private void saveIntPref(String pname, int value) {
    	if(gamePrefs==null){
    		gamePrefs = SettingActivity.this.getSharedPreferences(
    				GAME_PREFS, Context.MODE_PRIVATE);
    	}
    	Editor edit = gamePrefs.edit();
	    edit.putInt(pname, value);
	    edit.commit();
	}
	
	private void showOffers(){
		AdsManager.showOffers(this);
	}
	
	private void getIntegral()
	{
		AdsManager.getPoints(this, this);
	}
	
	private void spendIntegral()
	{
		AdsManager.spendPoints(this, COST_INTEGAL);
	}

	@Override
	public void onReceivedPoints(int gold) {
		integal = gold;
		Message msg = mHandler.obtainMessage();
        msg.what = 1;
        mHandler.sendMessage(msg);
	}
}
