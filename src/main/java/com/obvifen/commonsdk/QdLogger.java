/*
 * Passes info messages straight to Android's Log under the caller's tag.
 */
package com.obvifen.commonsdk;

import android.util.Log;

public class QdLogger {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
