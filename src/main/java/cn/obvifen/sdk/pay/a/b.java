/*
 * Pay-detail view that listens for clicks on two views and ignores any click that comes within 1.5
 * seconds of the last accepted one. The confirm view shows a dialog, creates and starts an e task,
 * sets i.c and logs a charge event; the other view calls e(). A c handler is created with this
 * view and reads its activity, dialog and handler through the static accessors.
 */
package cn.obvifen.sdk.pay.a;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import cn.obvifen.sdk.c.i;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.entity.h;

public class b extends cn.obvifen.sdk.pay.view.d implements View.OnClickListener{
	private long lastClickTime=0;	 				// 最后点击时间
	private static final int DEFAULT_VALUE = 1;
	
	private e payTask;
	private h payEntity;
	private String payOrderId;
	
	public b(PayActivity activity, int fragmentId) {
		super(activity, fragmentId);
	}

	// 供消息处理器 c 访问本界面的字段
	static PayActivity getActivity(b view) {
		return view.activity;
	}

	static Dialog getDialog(b view) {
		return view.D;
	}

	static Handler getHandler(b view) {
		return view.handler;
	}

	@Override
	public void b() {
		c();
	}
	
	/**
	 * Built when the object is created, with a reference to this view; the static accessors above
	 * let it read the view's protected fields.
	 */
	private Handler handler = new c(this);
	
	/**
	 * Attaches this listener to both clickable views, and b() reaches it through the inherited
	 * setup hook; the views must already exist or the calls fail.
	 */
	public void c() {
		w.setOnClickListener(this);
		chargeMoneyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// Example: an accepted click at 10000 ms and a new click at 11200 ms give 1200 < 1500, so
		// the new one is dropped; lastClickTime is not updated, so the window runs from the last
		// accepted click.
		if (currentTime - lastClickTime < 1500) {
			return;
		}		
		lastClickTime = currentTime;
		
		int viewId = v.getId();
		if(viewId == ResUtil.getId(activity, "obvifen_paydetail_confirm")) {
			//确认支付
			//支付支付宝功能。
			D = cn.obvifen.sdk.a.b.a(activity);
			payTask = new e(this);
			payTask.d();

            i.c = true;
            cn.obvifen.sdk.login.a.h.a(activity, "charge", "open", "alipay");
		} else if (viewId == ResUtil.getId(activity, "obvifen_pay_chargemoney")) {
			e();
		} 
	}
	
}
