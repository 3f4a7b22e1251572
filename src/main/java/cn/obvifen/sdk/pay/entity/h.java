/*
 * Immutable order that PayActivity builds from its Intent extras; a missing extra leaves its field
 * null.
 */
package cn.obvifen.sdk.pay.entity;

/** The order to pay. */
public class h {
	public final String amount;
	public final String orderId;
	public final String subject;

	public h(String amount, String orderId, String subject) {
		this.amount = amount;
		this.orderId = orderId;
		this.subject = subject;
	}
}
