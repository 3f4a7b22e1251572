/*
 * Reads device fields for the activation report from system services and Build on each call,
 * keeping nothing but a context. getInstance builds a new reader over the context that QdPlatInfo
 * holds, so QdPlatInfo.getInstance(Context) must have run first.
 */
package com.obvifen.commonsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obvifen.commonsdk.QdPlatInfo;

/**
 * Device fields of the activation report. A field that the platform refuses (IMEI without
 * READ_PHONE_STATE) or doesn't have is an empty string, so the report is still sent.
 */
public class QdDeviceInfo {
	private final Context context;

	private QdDeviceInfo(Context context) {
		this.context = context;
	}

	/** Uses the context that QdPlatInfo received. */
	public static QdDeviceInfo getInstance() {
		// Before that call, QdPlatInfo.getInstance() is null and this line throws
		// NullPointerException.
		return new QdDeviceInfo(QdPlatInfo.getInstance().getContext());
	}

	public String getLocalMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Without the Wi-Fi state permission, getConnectionInfo throws SecurityException; that
			// and a null address both give an empty string.
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getDevType() {
		return Build.MODEL;
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives an empty string; otherwise the result is a type name such as
		// WIFI or MOBILE.
		return info == null ? "" : orEmpty(info.getTypeName());
	}

	public String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(tm.getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getSerialNumber() {
		try {
			// Build.getSerial exists from API 26 and throws SecurityException without the
			// phone-state permission.
			return orEmpty(Build.getSerial());
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getDeviceId() {
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
