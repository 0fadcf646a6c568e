package com.braveren.android.sdk.request;

import android.net.Uri;

/**
 * The form fields of an apply_gift request. A null value is left out.
 */
public class GiftParams {
	private static final String[] NAMES = {"gift_id", "game_id", "channel_id", "server_id", "role_id", "zone_id", "account_id", "time", "client_id", "sign"};
	private final Object[] values;

	public GiftParams(String giftId, Integer gameId, String channelId, Integer serverId, String roleId, String zoneId, String accountId, int time, String clientId, String sign) {
		values = new Object[]{giftId, gameId, channelId, serverId, roleId, zoneId, accountId, time, clientId, sign};
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String toForm() {
		Uri.Builder builder = new Uri.Builder();
		for (int i = 0; i < NAMES.length; i++) {
			if (values[i] != null) {
				builder.appendQueryParameter(NAMES[i], String.valueOf(values[i]));
			}
		}
		return builder.build().getEncodedQuery();
	}
}
