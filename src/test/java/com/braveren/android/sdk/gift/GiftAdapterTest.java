/*
 * Robolectric tests that build GiftAdapter rows and click them against the stub apply_gift server,
 * which is started once for the class on a local port. Each test points sdk.api at that server, so
 * ApiRequest swaps the built-in address for it. Each test also fills the adapter with gift A,
 * which has card C1, and gift B, which has no card. The apply helper polls the main looper until
 * the loading dialog closes, then returns the message dialog's title and text.
 */
package com.braveren.android.sdk.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvelor.ahxy.wan37.R;
import com.braveren.android.sdk.server.ApplyGiftServer;
import com.braveren.android.sdk.util.CommonUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Drives GiftAdapter's own rows and clicks. */
@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {
	private static String server;
	private Activity activity;
	private GiftAdapter adapter;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApplyGiftServer.start();
	}

	@Before
	public void fill() {
		// Set again before each test because one test points sdk.api at an unreachable port, and
		// system properties outlive a single test.
		System.setProperty("sdk.api", server);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new GiftAdapter(activity, 1, 2, "acc", "role", "z", "ch", "secret");
		ArrayList list = new ArrayList();
		list.add(gift("A", "g1", "C1"));
		list.add(gift("B", "g2", null));
		adapter.addGifts(list, true);
	}

	private static HashMap gift(String name, String id, String card) {
		HashMap gift = new HashMap();
		gift.put("gift_name", name);
		gift.put("gift_id", id);
		gift.put("gift_desc", name + " desc");
		gift.put("gift_steps", name + " steps");
		gift.put("card_num", card);
		return gift;
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private View row(int index) {
		// With no view to reuse, each call builds the row from the adapter's current data, so a
		// row read after an apply shows the stored card.
		return adapter.getView(index, null, new FrameLayout(activity));
	}

	private String applyFor(int index) throws InterruptedException {
		row(index).findViewById(R.id.sq_person_gift_detail_btn_get).performClick();
		// The loading dialog is already showing when the click returns, before the request thread
		// answers.
		assertTrue(adapter.progressDialog.isShowing());
		// Waits at most 500 × 20 ms = 10 s; each idle runs whatever the request thread has posted
		// to the main looper, and that posted result closes the loading dialog.
		for (int i = 0; i < 500 && adapter.progressDialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(adapter.progressDialog.isShowing());
		assertTrue(adapter.dialog.isShowing());
		View dialogView = adapter.dialog.getWindow().getDecorView();
		return text(dialogView, R.id.sq_login_clause_dialog_iv_title) + "|" + text(dialogView, R.id.sq_login_clause_dialog_tv_content);
	}

	@Test
	public void rowsShowNameCardAndButton() {
		View first = row(0), second = row(1);
		// A gift with card_num shows the card and the copy label, while a gift without one shows
		// an empty number and the apply label.
		assertEquals("A|C1|点击复制", text(first, R.id.sq_person_gift_detail_name) + "|" + text(first, R.id.sq_person_gift_detail_num) + "|" + text(first, R.id.sq_person_gift_detail_btn_get));
		assertEquals("B||领   取", text(second, R.id.sq_person_gift_detail_name) + "|" + text(second, R.id.sq_person_gift_detail_num) + "|" + text(second, R.id.sq_person_gift_detail_btn_get));
		ArrayList more = new ArrayList();
		more.add(gift("C", "g3", null));
		adapter.addGifts(more, false);
		// Appending keeps A and B, so the new gift lands at index 2; passing true below replaces
		// the whole list, leaving one row.
		assertEquals("C", adapter.getGift(2).get("gift_name"));
		adapter.addGifts(more, true);
		assertEquals(1, adapter.getCount());
	}

	@Test
	public void detailsAndStepsShowInMessageDialogThatConfirmCloses() {
		View second = row(1);
		second.findViewById(R.id.sq_person_gift_detail_content).performClick();
		View dialogView = adapter.dialog.getWindow().getDecorView();
		assertEquals("B|B desc", text(dialogView, R.id.sq_login_clause_dialog_iv_title) + "|" + text(dialogView, R.id.sq_login_clause_dialog_tv_content));
		second.findViewById(R.id.sq_person_gift_detail_introduce).performClick();
		assertEquals("B steps", text(dialogView, R.id.sq_login_clause_dialog_tv_content));
		assertEquals("确 定", text(dialogView, R.id.sq_login_clause_dialog_btn_agree));
		dialogView.findViewById(R.id.sq_login_clause_dialog_btn_agree).performClick();
		assertFalse(adapter.dialog.isShowing());
	}

	@Test
	public void applyStoresCardInClickedRowAndSignsRequest() throws Exception {
		// Row 1 is gift B. The stub answers with a card number built from the request, the
		// callback stores it in that gift's map, and the button turns into the copy label.
		String answer = applyFor(1);
		String card = (String) adapter.getGift(1).get("card_num");
		assertEquals("激活码|" + card, answer);
		assertEquals("点击复制", text(row(1), R.id.sq_person_gift_detail_btn_get));
		HashMap<String, String> form = new HashMap<String, String>(ApplyGiftServer.lastForm);
		assertEquals("g2", form.get("gift_id"));
		// The expected sign is the MD5 of the constructor values in a fixed order, 2, ch, z, role,
		// 1 and acc, then the request's time and the last constructor argument.
		assertEquals(CommonUtil.getSign("2chzrole1acc" + form.get("time") + "secret"), form.get("sign"));
	}

	@Test
	public void applyShowsServerMsgOrNetworkError() throws Exception {
		// An empty gift_id makes the stub answer code 0 with a msg, which the dialog shows under
		// its generic title.
		adapter.getGift(1).put("gift_id", "");
		assertEquals("提示|no gift_id", applyFor(1));
		// Port 1 on the local host refuses the connection, so the text is the ConnectException's
		// toString, and the gift's card_num stays null.
		System.setProperty("sdk.api", "http://127.0.0.1:1");
		assertTrue(applyFor(1).startsWith("提示|java.net.ConnectException"));
		assertEquals(null, adapter.getGift(1).get("card_num"));
	}

	@Test
	public void copyPutsCardOnClipboard() {
		// Row 0 already has card C1, so the button copies it rather than applying, and the toast
		// begins with the gift's name.
		row(0).findViewById(R.id.sq_person_gift_detail_btn_get).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("C1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("A的激活码已复制", ShadowToast.getTextOfLatestToast());
	}
}
