package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

/**
 * Copies the gift's "card_num" when it has one; otherwise applies for its "gift_id" and marks the
 * row as the one GiftCallback fills.
 */
class GiftGetClickListener implements View.OnClickListener {
	private final HashMap gift;
	private final int index;
	final GiftViewHolder holder;
	final GiftAdapter adapter;

	GiftGetClickListener(GiftAdapter adapter, GiftViewHolder holder, int index, HashMap gift) {
		this.adapter = adapter;
		this.holder = holder;
		this.index = index;
		this.gift = gift;
	}

	@Override
	public void onClick(View view) {
		if (gift.get("card_num") != null) {
			GiftAdapter.copyCode(adapter.activity, (String) gift.get("card_num"), (String) gift.get("gift_name"));
		} else {
			adapter.selectedIndex = index;
			adapter.applyGift((String) gift.get("gift_id"));
		}
	}
}
