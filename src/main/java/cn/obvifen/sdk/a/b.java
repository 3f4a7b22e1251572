package cn.obvifen.sdk.a;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class b {
	/** Shows and returns a progress dialog that the player can't cancel. */
	public static Dialog a(Activity activity) {
		return ProgressDialog.show(activity, null, "正在支付…", true, false);
	}
}
