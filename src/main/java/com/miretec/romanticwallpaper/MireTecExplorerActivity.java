/*
 * Lets the user browse external storage as a sorted list, pick an image and hand it to
 * SelectImageAreaActivity, then passes that activity's success flag back to its own caller.
 * Tapping a folder lists its visible entries. Tapping a file previews it in a dialog if it decodes
 * as a bitmap. Back climbs to the parent folder, and at the card's top a second press within five
 * seconds closes the activity.
 */
package com.miretec.romanticwallpaper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.miretec.fileexplorer.FileComparator;
import com.miretec.fileexplorer.MireTecAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class MireTecExplorerActivity extends ListActivity {
	private String mSDCardPath =null;
	private String mRootPath = null;
	private ArrayList<File> mFiles = null;
	private MireTecAdapter mAdapter = null;
	private File  mCurrentFile = null;
	private final int STATE_ROOT = 0x11;
    private final int STATE_NORMAL = 0x22;
	/**
	 * Becomes STATE_ROOT after the first back press at the card's top and returns to STATE_NORMAL
	 * when the timer fires or any entry is opened; backward() finishes only while it is
	 * STATE_ROOT.
	 */
	private volatile int state = STATE_NORMAL;
	private static final int ACTIVITY_SET_IMAGE = 1;
	private AlertDialog dialog;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	registerForContextMenu(this.getListView());
        setContentView(R.layout.explorer);
    	// checkEnvironment must run first, because init opens mSDCardPath, which stays null when
    	// no card is mounted.
    	checkEnvironment();
    	init();
    }

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_SET_IMAGE:
			boolean success = false;
			if (data != null) {
				success = data.getBooleanExtra("success", false);
			}
			Intent intent = new Intent();
			intent.putExtra("success", success);
			// The caller always gets an OK result and must read the success extra to learn whether
			// the image was set; a null reply counts as false.
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void checkEnvironment() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

		if (sdCardExist) {

			File f = Environment.getExternalStorageDirectory();
			if (f != null)
				mSDCardPath = f.getAbsolutePath();
			f = Environment.getRootDirectory();
			if (f != null)
				mRootPath = f.getAbsolutePath();

		}
	
	}
	
    public void init() {
    	//files got from the sdcard
    	mFiles = new ArrayList<File>();
    	mAdapter = new MireTecAdapter(this, mFiles);
		setListAdapter(mAdapter);
    	// Without a card nothing is listed.
    	if (mSDCardPath != null) {
    		open(new File(mSDCardPath));
    	}
    	
    }
    private void open(File f) {
    	// Any open, even of a file or an unreadable path, cancels a pending exit confirmation.
    	state = STATE_NORMAL;
		if (f == null || !f.exists() || !f.canRead())
			return;
		if (f.isFile()) {
			selectFileHandle(f.getAbsolutePath());
		} else if (f.isDirectory()) {
				deleteAllItems();
				mCurrentFile = f;
				setTitle(mCurrentFile.getAbsolutePath());
				// sort the files
				File[] files = f.listFiles();
				// FileComparator decides the display order; hidden entries are dropped after
				// sorting, so they never reach the adapter.
				Arrays.sort(files, new FileComparator());
				// add all items under the current directory whitout hidden files.
				for (File tmp : files) {
					if(!tmp.isHidden())
						addItem(tmp);
				}
				 
		}
    }
    /**
     * At the card's top, or with no card, the first press shows exit_words and arms a five-second
     * window, and a second press inside it finishes; elsewhere it lists the parent, except at
     * mRootPath, where it does nothing.
     */
    public void backward() {
    	if(mCurrentFile == null || mCurrentFile.getAbsolutePath().equals(mSDCardPath)){
    		if(state == STATE_NORMAL){
    			state = STATE_ROOT;
    			final Timer timer = new Timer();
    			Toast.makeText(this,R.string.exit_words,Toast.LENGTH_SHORT).show();
    		    TimerTask task = new TimerTask() {

    		        @Override
    		        public void run() {
    		        	state = STATE_NORMAL;
    		        	timer.cancel();
    		        }
    		    };
    		    // Example: after a first press at 0 s, a press at 3 s exits, while a press at 6 s
    		    // counts as a new first press.
    		    timer.schedule(task, 5000); 
    		}else {
    			finish();
    		}
    	}else{
    		if(!mCurrentFile.getAbsolutePath().equals(mRootPath))
				open(mCurrentFile.getParentFile());
    	}
		
				
    }
    /**
	 * 添加一个文件
	 * @param file
	 */
	private void addItem(File file){
		mFiles.add(file);
		// The adapter shows mFiles directly, so it must be told after each change; open() triggers
		// one refresh per entry added.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 删除所有文件
	 */
	private void deleteAllItems(){
		mFiles.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	private void selectFileHandle(final String filePath) {
		showImageDialog(filePath);
	}

	/**
	 * show the dialog for setting image for the bubble
	 * 
	 * @param filePath
	 *            the chosen image file path
	 */
	private void showImageDialog(final String filePath) {
		// decodeFile returns null for anything it cannot decode, which is how non-images are
		// rejected here.
		final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			Toast.makeText(this, R.string.not_a_image, Toast.LENGTH_SHORT)
					.show();
		} else {
			final LayoutInflater inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.selectimage,
					findViewById(R.id.dialog));
			final ImageView iv = v.findViewById(R.id.img_show);

			iv.setImageBitmap(bitmap);
			dialog = new AlertDialog.Builder(this).setView(v).setPositiveButton(R.string.ok, new
					DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// open the image area selection for the chosen file
							Intent intent = new Intent();
							intent.setClass(MireTecExplorerActivity.this, SelectImageAreaActivity.class);
							// The path travels under the key file_path, and the reply arrives in
							// onActivityResult under ACTIVITY_SET_IMAGE.
							intent.putExtra("file_path", filePath);
							startActivityForResult(intent, ACTIVITY_SET_IMAGE);
							dialog.dismiss();

						}
					}).setNegativeButton(R.string.cancel, new
							DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The preview is cleared before the bitmap is recycled, so the
									// ImageView never draws a recycled bitmap.
									iv.setImageBitmap(null);
									bitmap.recycle();
								}
							}).create();
			dialog.show();
		}

	}

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backward();
			// Back is always consumed, so the default close never runs and only backward() decides
			// when to finish.
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
    }
    

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		File selectedFile = mAdapter.getItem(position);
		if(selectedFile != null)
			open(selectedFile);
	}
   
}
