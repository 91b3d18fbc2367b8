package com.fenrovo.opengl;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context where settings classes can reach it.
 */
public class App extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity starts, so settings built later find it set.
		context = getApplicationContext();
	}
}
