package cn.obvifen.sdk.pay.a;

import com.alipay.sdk.app.PayTask;

import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.entity.h;

/** Pays the activity's order through Alipay on a worker thread and hands the result to b's handler. */
public class e {
	private final b view;

	public e(b view) {
		this.view = view;
	}

	public void d() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayActivity activity = b.getActivity(view);
				h order = activity.payEntity;
				String orderInfo = String.format("out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%s\"",
						order.orderId, order.subject, order.amount);
				String result = new PayTask(activity).pay(orderInfo, true);
				b.getHandler(view).obtainMessage(1, result).sendToTarget();
			}
		}).start();
	}
}
