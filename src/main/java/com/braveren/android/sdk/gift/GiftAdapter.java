/*
 * Lists gift entries, each a HashMap with keys such as gift_name, card_num, gift_desc and
 * gift_steps, and binds each entry to a recycled row view. Each row's click listeners hold the
 * adapter and that row's map. applyGift sends a signed request through RequestRunner with one
 * shared GiftCallback and shows a non-cancelable progress dialog that the callback dismisses.
 * Details, errors and results all go through showMessage, which reuses one dialog, view and set of
 * layout params created on first use. gifts and selectedIndex are package-visible so GiftCallback
 * can write a returned card number into the selected gift and refresh the list.
 */
package com.braveren.android.sdk.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.parser.JsonResultParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.GiftParams;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.RequestCallback;
import com.braveren.android.sdk.util.RequestRunner;
import com.braveren.android.sdk.util.ResourceUtil;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAdapter extends BaseAdapter {
	/**
	 * Read by GiftCallback to choose which gift receives a returned card number; it defaults to 0.
	 */
	int selectedIndex;
	Activity activity;
	/**
	 * addGifts only clears or appends, so this list object stays the same after construction.
	 */
	ArrayList gifts;
	Dialog dialog;
	private RequestCallback callback;
	private int defaultIconRes = android.R.drawable.ic_dialog_info;
	protected LoadingDialog progressDialog;
	private View dialogView;
	private FrameLayout.LayoutParams dialogParams;

	private Integer gameId;
	private Integer serverId;
	private String accountId;
	private String roleId;
	private String secret;
	private String channelId;
	private String zoneId;

	/**
	 * userName is stored as roleId and is used as the role in both the signature and the request.
	 * The single GiftCallback built here serves every applyGift call.
	 */
	public GiftAdapter(Activity act, Integer gameId, Integer serverId, String accountId, String userName, String zoneId, String channelId, String secret) {
		callback = new GiftCallback(this);
		activity = act;
		gifts = new ArrayList();
		this.gameId = gameId;
		this.serverId = serverId;
		this.accountId = accountId;
		roleId = userName;
		this.zoneId = zoneId;
		this.secret = secret;
		this.channelId = channelId;
	}

	/**
	 * 显示数据提交时的等待进度条
	 */
	private void showProgress() {
		// The progress dialog is built once and cannot be dismissed by back or an outside touch,
		// so it stays up until dismissProgress runs.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	/**
	 * context must be able to supply the clipboard service. The toast shows desc followed by a
	 * fixed suffix.
	 */
	public static void copyCode(Context context, String code, String desc) {
		ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		c.setText(code);
		Toast.makeText(context, desc + "的激活码已复制", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The shared view is refilled first, so calling this while the dialog is showing updates the
	 * visible text in place. The dialog is built once with Theme_Panel and receives its content
	 * view only at creation.
	 */
	void showMessage(String title, String msg) {
		fillClauseDialog(title, msg);
		initDialogParams();
		if (dialog == null) {
			dialog = new Dialog(activity, android.R.style.Theme_Panel);
			dialog.addContentView(dialogView, dialogParams);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Does nothing if the progress dialog was never created or is already hidden.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 填充条款内容
	 */
	private void fillClauseDialog(String title, String msg) {
		// The inflated view is kept for reuse. Each call looks the views up again, sets the title
		// and text parsed as HTML, and attaches a new DialogConfirmClickListener.
		if (dialogView == null) {
			dialogView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "sq_loginclause_dialog"), null);
		}
		ImageView imageView = dialogView.findViewById(ResourceUtil.getId(activity, "sq_login_clause_dialog_iv_icon"));
		imageView.setVisibility(View.VISIBLE);

		TextView tv_title = dialogView.findViewById(ResourceUtil.getId(activity, "sq_login_clause_dialog_iv_title"));
		tv_title.setText(Html.fromHtml(title));

		TextView tv_content = dialogView.findViewById(ResourceUtil.getId(activity, "sq_login_clause_dialog_tv_content"));
		tv_content.setText(Html.fromHtml(msg));

		Button button = dialogView.findViewById(ResourceUtil.getId(activity, "sq_login_clause_dialog_btn_agree"));
		button.setText("确 定");
		button.setOnClickListener(new DialogConfirmClickListener(this));
	}

	/**
	 * 初始化布局参数
	 */
	private void initDialogParams() {
		if (dialogParams == null) {
			// Params of 342 by 342, centered, are built once through CommonUtil.getLayoutParams
			// and reused.
			dialogParams = CommonUtil.getLayoutParams(activity, 342, 342, Gravity.CENTER);
		}
	}

	/**
	 * i must lie in 0..getCount()-1, since ArrayList.get throws otherwise.
	 */
	public HashMap getGift(int i) {
		if (gifts != null) {
			return (HashMap) gifts.get(i);
		}
		return null;
	}

	/**
	 * The sign input joins serverId, channelId, zoneId, roleId, gameId, accountId, time and then
	 * secret with no separators. For example, 3, "c", "z", "r", 7, "a", 1000 and "s" give
	 * "3czr7a1000s", and a null field appends "null". The same time is also passed to GiftParams.
	 */
	public void applyGift(String giftId) {
		showProgress();
		int time = CommonUtil.getTimestamp();
		StringBuilder builder = new StringBuilder().append(serverId).append(channelId).append(zoneId).append(roleId).append(gameId).append(accountId).append(time);
		String signStr = builder.append(secret).toString();
		GiftParams giftRequest = new GiftParams(giftId, gameId, channelId, serverId, roleId, zoneId, accountId, time, CommonUtil.getClientId(), CommonUtil.getSign(signStr));
		RequestRunner.execute(activity, new ApiRequest("https://sdk-api.example/sdk/ext/apply_gift.php", activity, giftRequest, new JsonResultParser()), callback);
	}

	/**
	 * With reset true the list replaces the existing gifts; with false it is appended. The view is
	 * refreshed either way.
	 */
	public void addGifts(ArrayList list, boolean reset) {
		// A null list leaves gifts untouched but still triggers a refresh.
		if (list != null) {
			if (reset) {
				gifts.clear();
			}
			gifts.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (gifts != null) {
			return gifts.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return getGift(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Recycled rows keep their holder in the view tag, so every style, text and listener is
	 * reassigned on each bind. Otherwise a reused row would keep the previous gift's label or
	 * click target.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		GiftViewHolder viewHolder;
		HashMap item = getGift(index);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "sq_person_gift_detail"), null);
			viewHolder = new GiftViewHolder(this);
			viewHolder.nameView = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_name"));
			viewHolder.numView = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_num"));
			viewHolder.contentView = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_content"));
			viewHolder.introduceView = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_introduce"));
			viewHolder.getButton = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_detail_btn_get"));
			viewHolder.itemLayout = convertView.findViewById(ResourceUtil.getId(activity, "sq_person_gift_xlist_item_bg"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GiftViewHolder) convertView.getTag();
		}
		viewHolder.getButton.setTextColor(Color.parseColor("#ffffff"));
		viewHolder.numView.setTextColor(Color.parseColor("#9a9a9a"));
		viewHolder.numView.setPadding(CommonUtil.dipToPx(activity, 5), 0, 0, 0);
		viewHolder.numView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "sq_login_et_bg"));
		// This placeholder is overwritten by gift_name below.
		viewHolder.nameView.setText("新手礼包");
		viewHolder.nameView.setTextColor(Color.parseColor("#bcbcbc"));
		viewHolder.contentView.setTextColor(Color.parseColor("#bcbcbc"));
		viewHolder.contentView.setText("查看详情");
		viewHolder.contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewHolder.contentView.getPaint().setAntiAlias(true);
		viewHolder.introduceView.setText("领取详情");
		viewHolder.introduceView.setTextColor(Color.parseColor("#bcbcbc"));
		viewHolder.introduceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewHolder.introduceView.getPaint().setAntiAlias(true);
		viewHolder.nameView.setText((String) item.get("gift_name"));
		// A card_num, such as the one GiftCallback stores after a successful apply, is shown with
		// a copy label. Without one, the field is cleared and the button offers claiming.
		if (item.get("card_num") != null) {
			viewHolder.numView.setText((String) item.get("card_num"));
			viewHolder.getButton.setText("点击复制");
		} else {
			viewHolder.numView.setText("");
			viewHolder.getButton.setText("领   取");
		}
		// New listeners capture this bind's index and map, so a recycled row never acts on its old
		// gift.
		viewHolder.getButton.setOnClickListener(new GiftGetClickListener(this, viewHolder, index, item));
		viewHolder.contentView.setOnClickListener(new GiftDetailClickListener(this, item));
		viewHolder.introduceView.setOnClickListener(new GiftStepsClickListener(this, item));
		return convertView;
	}
}
