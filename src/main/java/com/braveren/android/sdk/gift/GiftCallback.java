/*
 * Receives applyGift results for one GiftAdapter, dismissing its progress dialog and reporting the
 * outcome through showMessage.
 */
package com.braveren.android.sdk.gift;

import android.util.Log;

import com.braveren.android.sdk.util.RequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GiftCallback implements RequestCallback {

	final GiftAdapter adapter;
	
	GiftCallback(GiftAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(Object obj) {
		handleResult((JSONObject) obj);
	}

	@Override
	public void onFailure(String errMsg) {
		adapter.dismissProgress();
		adapter.showMessage("提示", errMsg);
	}

	/**
	 * Code "1" shows data.card_info.card_number and stores it as card_num in the gift at
	 * selectedIndex, so that row redraws with the copy label. Any other code shows msg. A parse
	 * error falls back to msg, and a null obj only dismisses the progress dialog.
	 */
	public void handleResult(JSONObject obj) {
		adapter.dismissProgress();
		if (obj != null) {
			try {
				if (obj.getString("code").equals("1")) {
					String cardNum = obj.getJSONObject("data").getJSONObject("card_info").getString("card_number");
					adapter.showMessage("激活码", cardNum);
					((HashMap) adapter.gifts.get(adapter.selectedIndex)).put("card_num", cardNum);
					Log.v("GiftAdapter", "card_number---------" + cardNum);
					adapter.notifyDataSetChanged();
				} else {
					adapter.showMessage("提示", obj.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				try {
					adapter.showMessage("提示", obj.getString("msg"));
				} catch (JSONException er) {
					er.printStackTrace();
				}
			}
		}
	}
}
