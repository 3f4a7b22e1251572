package cn.obvifen.sdk.c;

public class i {
	/** Set when a payment starts. */
	public static boolean c = false;
}
