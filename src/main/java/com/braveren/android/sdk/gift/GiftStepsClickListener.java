/*
 * Shows the gift's name and its gift_steps text in the adapter's shared message dialog.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

class GiftStepsClickListener implements View.OnClickListener {
	private final HashMap gift;
	final GiftAdapter adapter;

	GiftStepsClickListener(GiftAdapter adapter, HashMap gift) {
		this.adapter = adapter;
		this.gift = gift;
	}

	@Override
	public void onClick(View view) {
		adapter.showMessage((String) gift.get("gift_name"), (String) gift.get("gift_steps"));
	}
}
