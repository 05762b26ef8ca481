/*
 * Prints a smoke run of the app instead of asserting anything. It resolves the launcher activity
 * and the wallpaper service through the package manager, so it follows whatever the manifest
 * declares. It then creates one engine, lists what that engine's scene holds and destroys it.
 */
package com.miretec.romanticwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;
import android.widget.Spinner;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does, with Robolectric as its host: the launcher intent's activity
 * and the wallpaper service that the manifest declares, with one engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();

		Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the resolved launch intent, so this cast is unchecked; the
		// method's SuppressWarnings covers both this cast and the service cast below.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity settings = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Launcher activity shown: " + settings.getClass().getName());
		System.out.println("  particle " + ((Spinner) settings.findViewById(R.id.particleSpinner)).getSelectedItem()
				+ ", click effect " + ((Spinner) settings.findViewById(R.id.clickSpinner)).getSelectedItem()
				+ ", buttons: " + ((Button) settings.findViewById(R.id.btn_img1)).getText()
				+ ", " + ((Button) settings.findViewById(R.id.ok)).getText());

		// Takes the first wallpaper service found, and get(0) throws if none is declared.
		// GET_META_DATA is needed so that WallpaperInfo can read the wallpaper metadata, such as
		// the settings activity.
		ResolveInfo service = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE),
				PackageManager.GET_META_DATA).get(0);
		WallpaperInfo info = new WallpaperInfo(context, service);
		System.out.println("Wallpaper service: " + info.getServiceName() + ", settings: " + info.getSettingsActivity());
		Class<? extends WallpaperService> serviceClass =
				(Class<? extends WallpaperService>) Class.forName(info.getServiceName());
		WallpaperService.Engine engine = Robolectric.setupService(serviceClass).onCreateEngine();
		// onCreate is called by hand, as the wallpaper host would call it, before the Director's
		// running scene is read.
		engine.onCreate(null);
		System.out.println("Engine created; its scene holds:");
		// Walks two levels, first the layers and then their children, printing each node's class
		// and size.
		for (Node layer : Director.getInstance().getRunningScene().getChildren())
			for (Node child : layer.getChildren())
				System.out.println("  " + child.getClass().getSimpleName() + " " + child.getWidth() + "x" + child.getHeight());
		engine.onDestroy();
	}
}
