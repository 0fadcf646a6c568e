/*
 * Holds its GiftAdapter and, on each click, dismisses whichever dialog that adapter's dialog field
 * holds at that moment.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

/**
 * Closes the shared message dialog.
 */
class DialogConfirmClickListener implements View.OnClickListener {
	final GiftAdapter adapter;

	DialogConfirmClickListener(GiftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.dialog.dismiss();
	}
}
