/*
 * Sends one blocking form POST for each execute call and returns the parser's result for the UTF-8
 * response text; RequestRunner calls it on a worker thread. The constructor fixes the target once,
 * so a later change to sdk.api affects only requests built afterwards.
 */
package com.braveren.android.sdk.request;

import android.content.Context;

import com.braveren.android.sdk.parser.JsonResultParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the params as a form to the SDK's API and parses the answer. The system property sdk.api,
 * when set, replaces the API's address.
 */
public class ApiRequest {
	private static final String API = "https://sdk-api.example";
	private final String url;
	private final GiftParams params;
	private final JsonResultParser parser;

	public ApiRequest(String url, Context context, GiftParams params, JsonResultParser parser) {
		// Every occurrence of the built-in prefix is replaced. A url without the prefix stays
		// unchanged, and while sdk.api is unset the replace changes nothing.
		this.url = url.replace(API, System.getProperty("sdk.api", API));
		this.params = params;
		this.parser = parser;
	}

	public Object execute() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.toForm().getBytes(StandardCharsets.UTF_8));
			out.close();
			// getInputStream throws for an HTTP error status, so only a successful answer is
			// parsed; any exception reaches the caller after the finally block disconnects.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				text.write(buffer, 0, n);
			}
			in.close();
			return parser.parse(text.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
