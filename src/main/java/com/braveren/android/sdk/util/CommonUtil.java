/*
 * Static helpers: a timestamp, a per-process client id, an MD5 signature and dip-to-pixel sizes.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.widget.FrameLayout;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtil {
	/**
	 * Created when the class loads, so each call in one process returns the same UUID, and a new
	 * process gets another.
	 */
	private static final String CLIENT_ID = UUID.randomUUID().toString();

	/** Seconds since the epoch. */
	public static int getTimestamp() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** One id for this run of the app. */
	public static String getClientId() {
		return CLIENT_ID;
	}

	/** Lower-case hex MD5 of the text. */
	public static String getSign(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as a positive number, and %032x zero-pads, so a digest
			// that starts with zero bytes still gives 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5, so 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static FrameLayout.LayoutParams getLayoutParams(Context context, int widthDip, int heightDip, int gravity) {
		return new FrameLayout.LayoutParams(dipToPx(context, widthDip), dipToPx(context, heightDip), gravity);
	}
}
