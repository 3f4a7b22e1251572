package cn.obvifen.sdk.login.a;

import android.content.Context;
import android.util.Log;

public class h {
	/** Records a statistics event (category, action, label) in the log. */
	public static void a(Context context, String category, String action, String label) {
		Log.i("obvifen_stat", category + "/" + action + "/" + label);
	}
}
