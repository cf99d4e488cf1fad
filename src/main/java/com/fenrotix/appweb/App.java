/*
 * Application subclass that runs its parent's startup, then logs one init line.
 */
package com.fenrotix.appweb;

import android.util.Log;

import com.belnotec.yegameSdk.yegame.chinaApplication;

public class App extends chinaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("MergeSDK", "App init===========");
	}
}
