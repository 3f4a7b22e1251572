package com.obvifen.commonsdk;

import android.app.Activity;

/**
 * Joins the game to the platform adapter: holds the game's callback, and loads the platform info
 * so that doinit's worker threads find it through QdPlatInfo.getInstance().
 */
public class BinderLayer {
	public ICommonCallback callback = null;

	public BinderLayer(Activity activity, ICommonCallback callback) {
		this.callback = callback;
		QdPlatInfo.getInstance(activity);
	}
}
