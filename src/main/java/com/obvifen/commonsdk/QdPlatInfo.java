package com.obvifen.commonsdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The channel's platform info (CpId, GameId, ServerId, DitchId, SdkVersion), read once from the
 * asset QdPlatInfo.properties.
 */
public class QdPlatInfo {
	private static final String TAG = QdPlatInfo.class.getName();
	private static QdPlatInfo instance = null;
	private static String netIpAddr = "";
	private Context context;
	private final Properties platInfo = new Properties();

	private QdPlatInfo(Context context) {
		try {
			InputStream in = context.getAssets().open("QdPlatInfo.properties");
			platInfo.load(in);
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "QdPlatInfo.properties not read", e);
		}
	}

	public static synchronized QdPlatInfo getInstance(Context context) {
		if (instance == null) {
			instance = new QdPlatInfo(context);
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The instance that getInstance(Context) loaded, or null before it. */
	public static QdPlatInfo getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public String getPlatInfoValue(String key) {
		return platInfo.getProperty(key);
	}

	public String getDitchId() {
		return getPlatInfoValue("DitchId");
	}

	public String getSdkVersion() {
		return getPlatInfoValue("SdkVersion");
	}

	/** Finds this device's first non-loopback IPv4 address and keeps it for getAllInfo. */
	public static String getNetIpAddr() throws SocketException {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
				if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
					netIpAddr = addr.getHostAddress();
					return netIpAddr;
				}
			}
		}
		return netIpAddr;
	}

	/** The fields of the first-launch report: appid, ip and the platform info. */
	public Map<String, String> getAllInfo(String appId) {
		Map<String, String> info = new HashMap<String, String>();
		for (String key : platInfo.stringPropertyNames()) {
			info.put(key, platInfo.getProperty(key));
		}
		info.put("appid", appId);
		info.put("ip", netIpAddr);
		return info;
	}
}
