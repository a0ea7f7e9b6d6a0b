/*
 * Application that hands its context to UnionSDK as the process starts.
 */
package com.galratro.core;

import android.app.Application;

public class UnionApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		UnionSDK.getInstance().onAppCreate(this);
	}
}
