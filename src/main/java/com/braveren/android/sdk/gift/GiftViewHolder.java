package com.braveren.android.sdk.gift;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one gift row, kept in the row's tag.
 */
class GiftViewHolder {
	final GiftAdapter adapter;
	TextView nameView;
	TextView numView;
	TextView contentView;
	TextView introduceView;
	Button getButton;
	LinearLayout itemLayout;

	GiftViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}
}
