/*
 * Handles the pay result on the main looper, where views may be touched. A null result becomes the
 * text null and counts as unpaid. Only resultStatus={9000} finishes with RESULT_OK; otherwise the
 * screen stays open.
 */
package cn.obvifen.sdk.pay.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.obvifen.sdk.pay.PayActivity;

/** Takes the pay task's result (msg.obj, Alipay's result string) on the main thread. */
public class c extends Handler {
	private final b view;

	public c(b view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		b.getDialog(view).dismiss();
		PayActivity activity = b.getActivity(view);
		boolean paid = String.valueOf(msg.obj).contains("resultStatus={9000}");
		Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
		if (paid) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
