/*
 * Robolectric tests that build a real GameActivity and drive its Wan37SdkPlatform as the engine
 * would. Results are checked by searching the log lines that the RelayNative and PayManager stubs
 * write. Before each test the PayManager singleton is reset to no account and unpaid. The helpers
 * idle the main looper first, so work posted to the UI thread has logged before the search.
 */
package com.alvelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game engine's calls on the platform that GameActivity creates. */
@RunWith(RobolectricTestRunner.class)
public class Wan37SdkPlatformTest {
    private ActivityController<GameActivity> controller;
    private Wan37SdkPlatform platform;

    @Before
    public void start() {
        PayManager.getInstance().signIn(null);
        PayManager.getInstance().setPaid(false);
        // setup takes the activity through onCreate, so the platform already exists and initSDK
        // has run with the shipped config.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        platform = controller.get().mPlatform;
    }

    /**
     * ShadowLog keeps every line since the test began unless cleared, so a match may come from any
     * earlier call; tests clear it when only later output counts.
     */
    private static boolean logged(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    private void logIn() {
        // Signs in the stub account with uid 7 and name ann, so login answers with it.
        PayManager.getInstance().signIn(new UserAccount(7, "ann"));
        platform.login("");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initWithShippedConfigExitsOnDestroyBadConfigDoesNot() {
        assertTrue(logged("init wan37-demo"));
        Wan37SdkPlatform bad = new Wan37SdkPlatform();
        // A config holding only gameID fails to parse, so this instance's onDestroy must not reach
        // exitSDK; destroying the activity's own platform does.
        bad.initSDK(controller.get(), "{\"gameID\":\"1\"}", null);
        assertTrue(logged("LogMsg parse sdk param error") && logged("LogMsg sdk init failed"));
        bad.onDestroy();
        assertFalse(logged("exitSDK"));
        controller.destroy();
        assertTrue(logged("exitSDK"));
    }

    @Test
    public void loginReportsAccountAndSkipsUiUntilInGame() {
        platform.login("");
        assertTrue(logged("LogMsg sdk login failed:no account signed in"));
        assertFalse(platform.isLogined());
        logIn();
        assertTrue(logged("OnLogin 0 {\"userId\":\"7\",\"userName\":\"ann\"}"));
        assertTrue(platform.isLogined());
        // After clearing, only the repeated call can log. Lower-case login appears in PayManager's
        // login line but not in OnLogin, so the check shows PayManager.login was not called again.
        ShadowLog.clear();
        platform.login("");
        assertFalse(logged("login"));
    }

    @Test
    public void loginCompleteSendsStatisticsForNamedServerThenLoginSwitchesAccount() {
        logIn();
        // An empty server name sends no statistics, while a non-empty name such as S1 does; after
        // that, login reaches OnLogin again.
        platform.loginComplete("{\"serverName\":\"\"}");
        assertFalse(logged("sendServerStatics"));
        platform.loginComplete("{\"serverName\":\"S1\"}");
        assertTrue(logged("sendServerStatics S1"));
        ShadowLog.clear();
        platform.login("");
        assertTrue(logged("OnLogin 0"));
    }

    @Test
    public void payChargesWholeUnitsAndReportsOnlyPaid() {
        logIn();
        String desc = "{\"goodsPrice\":\"%s\",\"accountId\":\"a1\",\"orderId\":\"o1\",\"serverId\":\"s1\",\"userName\":\"ann\"}";
        // A goodsPrice of 50 is charged as 1.0 and 250 as 2.0, per the rechargeByQuota log, and
        // ext joins accountId and orderId with a colon.
        assertEquals(0, platform.pay(String.format(desc, "50")));
        assertTrue(logged("rechargeByQuota s1 ann o1 a1:o1 1.0"));
        // While the stub is unpaid, only a LogMsg reports the failure and no OnPay is written.
        assertTrue(logged("LogMsg pay failed:unpaid"));
        PayManager.getInstance().setPaid(true);
        platform.pay(String.format(desc, "250"));
        assertTrue(logged("rechargeByQuota s1 ann o1 a1:o1 2.0"));
        // The data field is the stub account's toString, uid:name.
        assertTrue(logged("OnPay {\"ret\":true,\"data\":\"7:ann\"}"));
        // A description that lacks accountId and the other keys returns -1.
        assertEquals(-1, platform.pay("{\"goodsPrice\":\"250\"}"));
    }

    @Test
    public void enterNeedsLoginAndOpensForumOrUserCenter() {
        assertEquals(-1, platform.enter("homepage"));
        logIn();
        assertEquals(0, platform.enter("homepage"));
        assertTrue(logged("enterBBS"));
        // Any code other than homepage or userCenter still returns 0 once logged in.
        assertEquals(0, platform.enter("other"));
        platform.enter("userCenter");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("OnLogout"));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(logged("OnLogout"));
    }

    @Test
    public void logoutClearsFlags() {
        logIn();
        assertEquals(0, platform.logout());
        assertFalse(platform.isLogined());
        // After logout, enter is refused as it was before login.
        assertEquals(-1, platform.enter("homepage"));
    }
}
