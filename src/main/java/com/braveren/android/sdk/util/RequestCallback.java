package com.braveren.android.sdk.util;

/**
 * Receives a request's parsed result, or the error's text, on the UI thread.
 */
public interface RequestCallback {
	void onSuccess(Object obj);

	void onFailure(String errMsg);
}
