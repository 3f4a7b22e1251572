package cn.obvifen.sdk.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.PayActivity;

/** Base of the pay views: shows the layout fragmentId in the activity. */
public abstract class d {
	protected PayActivity activity;
	/** The dialog of the task in progress. */
	protected Dialog D;
	/** The confirm button. */
	protected View w;
	/** Shows the order's amount; tapping it goes back. */
	protected TextView chargeMoneyView;

	public d(PayActivity activity, int fragmentId) {
		this.activity = activity;
		activity.setContentView(fragmentId);
		w = activity.findViewById(ResUtil.getId(activity, "obvifen_paydetail_confirm"));
		chargeMoneyView = (TextView) activity.findViewById(ResUtil.getId(activity, "obvifen_pay_chargemoney"));
		chargeMoneyView.setText(activity.payEntity.amount);
	}

	public abstract void b();

	/** Goes back from the detail to choosing the amount. */
	public void e() {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
