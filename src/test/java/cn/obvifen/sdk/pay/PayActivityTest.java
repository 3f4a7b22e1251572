/*
 * Starts PayActivity with an order Intent under Robolectric, taps its views by resource name, and
 * follows a pay from the worker thread's PayTask back to the main looper, where the result
 * dismisses the dialog. The static i.c and PayTask's paid flag are shared with the code under
 * test, so they are reset to start each test unpaid.
 */
package cn.obvifen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.obvifen.sdk.c.i;
import cn.obvifen.sdk.common.utils.ResUtil;
import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The pay screen, started with an order as a game starts it. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private PayActivity activity;

	@Before
	public void setUp() {
		i.c = false;
		Intent intent = new Intent().putExtra("amount", "6.00").putExtra("orderId", "order-1").putExtra("subject", "gems");
		// setup runs the lifecycle from create to resume, so onCreate has built the layout before
		// any tap.
		activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	private void tap(String id) {
		activity.findViewById(ResUtil.getId(activity, id)).performClick();
	}

	/** Runs the main looper until the pay task's result has dismissed the dialog. */
	private Dialog awaitResult() throws InterruptedException {
		// The worker's message waits on Robolectric's paused main looper until idle runs it, so
		// this polls every 20 ms for up to 5 s.
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int n = 0; n < 250 && dialog.isShowing(); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return dialog;
	}

	private long statEvents() {
		// Counts the charge/open/alipay lines that the stat logger writes as category/action/label
		// under obvifen_stat.
		return ShadowLog.getLogsForTag("obvifen_stat").stream().filter(item -> item.msg.equals("charge/open/alipay")).count();
	}

	@Test
	public void confirmPaysAndAnUnpaidResultKeepsTheScreenOpen() throws InterruptedException {
		assertEquals("6.00", ((TextView) activity.findViewById(ResUtil.getId(activity, "obvifen_pay_chargemoney"))).getText().toString());
		tap("obvifen_paydetail_confirm");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, statEvents());
		assertTrue(i.c);
		assertFalse(awaitResult().isShowing());
		// PayTask answers unpaid by default, so the toast reports an unfinished pay and the
		// activity stays open.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void payRules() throws InterruptedException {
		// a second tap within 1500 ms starts no second task
		tap("obvifen_paydetail_confirm");
		tap("obvifen_paydetail_confirm");
		assertEquals(1, statEvents());
		// Waits until the first task's dialog is gone before the paid attempt.
		awaitResult();

		// a paid result finishes with RESULT_OK
		Thread.sleep(1600);
		// The flag is static and read on the worker thread; finally resets it so other tests see
		// unpaid.
		PayTask.setPaid(true);
		try {
			tap("obvifen_paydetail_confirm");
			awaitResult();
		} finally {
			PayTask.setPaid(false);
		}
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void chargeMoneyGoesBack() {
		// Tapping the amount is expected to leave with RESULT_CANCELED, as d.e does.
		tap("obvifen_pay_chargemoney");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
