package cn.obvifen.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.a.b;
import cn.obvifen.sdk.pay.entity.h;

/**
 * Pays an order given in the Intent extras "amount", "orderId" and "subject". Finishes with
 * RESULT_OK once paid, or RESULT_CANCELED when the player goes back.
 */
public class PayActivity extends Activity {
	public h payEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		payEntity = new h(intent.getStringExtra("amount"), intent.getStringExtra("orderId"), intent.getStringExtra("subject"));
		new b(this, ResUtil.getLayoutId(this, "obvifen_pay_detail")).b();
	}
}
