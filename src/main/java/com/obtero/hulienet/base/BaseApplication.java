package com.obtero.hulienet.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the application context and the screen width, and sets up the image loader once.
 */
public class BaseApplication extends Application {
	/** Screen width in pixels, set before any activity is created. */
	public static int mScreenWidth;
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getAppContext() {
		return appContext;
	}
}
