/*
 * Starts a new thread for every call and runs the blocking request there. It then posts onSuccess
 * with the result, or onFailure with the exception's toString, to the activity's UI thread, so the
 * callback never runs on the worker thread.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;

import com.braveren.android.sdk.request.ApiRequest;

/**
 * Runs a request off the UI thread and hands its result back on it.
 */
public class RequestRunner {

	public static void execute(final Activity activity, final ApiRequest request, final RequestCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = request.execute();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e.toString());
						}
					});
				}
			}
		}).start();
	}
}
