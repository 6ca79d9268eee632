/*
 * Process-wide application object that exposes itself through a static instance, creates the image
 * loader, copies the screen width into CommonConfig, and can finish every activity added to
 * activityList before ending the process.
 */
package com.sylavik.jinanwang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.XUtilsImageLoader;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	public static MyApplication instance;//app的单例
	public static  Typeface HWXH = null;//字体的单例
	public static final String DBNAME = "MENGYUEDB";
	public static final int DB_VERSION = 5;

	public List<Activity> activityList = new LinkedList<Activity>();
	public XUtilsImageLoader mImageLoader;

	public String tag = "App";
	public int width = 0;
	public int height = 0;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.mImageLoader = new XUtilsImageLoader(this);
		instance = this;
		
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  
		 // Copied into CommonConfig.screenW so code without a reference to this object can read
		 // it.
		 width = wm.getDefaultDisplay().getWidth(); 
		CommonConfig.screenW = width;
		CookieSyncManager.createInstance(this);
	}

	/**
	 * The finally block ends the process even if finishing an activity throws.
	 */
	public void exit() {
		try {
			for (Activity activity : activityList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

}
