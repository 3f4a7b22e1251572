/*
 * Sends one blocking form POST and reads the whole reply as UTF-8 text, so callers must run it off
 * Android's main thread, where network access is refused. The connection is disconnected in
 * finally even when writing or reading throws.
 */
package com.obvifen.commonsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class QdHttpRequest {
	/**
	 * POSTs params form-encoded in UTF-8 and returns the response body. A failed connection or an
	 * error status (getInputStream throws for 4xx and 5xx) throws IOException.
	 */
	public static String doRequest(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Pairs are joined with '&' in the map's iteration order: {a="x y", b="1&2"} gives
			// a=x+y&b=1%262. A null key or value makes URLEncoder throw NullPointerException, and
			// an empty map sends an empty body.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				response.write(buffer, 0, n);
			}
			in.close();
			return response.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
