/*
 * Connects the game's ISdkPlatform hooks to PayManager: initSDK parses a JSON config and starts
 * the SDK, and then login, pay and enter each post their PayManager call to the main thread and
 * report results back through RelayNative. Three flags carry state between calls. mbInit is set by
 * the init success callback and guards exitSDK in onDestroy, mbLogined is set on login success and
 * gates enter, and mbInGame is set by loginComplete. logout only clears the two login flags
 * locally, and SDK failures are only logged through RelayNative.LogMsg.
 */
package com.alvelor.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alvelor.base.ISdkPlatform;
import com.alvelor.impt.RelayNative;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Wan37SdkPlatform extends ISdkPlatform {

    /**
     * Filled by readConfig; a value stays null if its key, or any key read before it, is missing.
     */
    private String mGameId;
    private String mAppKey;
    private String mReferer;
    private String mPartner;

    private boolean mbLogined = false;
    private boolean mbInGame  = false;
    private boolean mbInit    = false;

    /**
     * Keys are read in the order gameID, appKey, referer, partner, and getString throws on the
     * first missing one. Fields after that one keep their old values, and the error is only
     * logged.
     */
    public void readConfig(String strInfo) {
        try {
            JSONObject jsonObject = new JSONObject(strInfo);
            mGameId = jsonObject.getString("gameID");
            mAppKey = jsonObject.getString("appKey");
            mReferer = jsonObject.getString("referer");
            mPartner = jsonObject.getString("partner");
        } catch (JSONException e) {
            RelayNative.LogMsg("parse sdk param error");
        }
    }

    private void registerSdkFunc() {
        msetSdkFunc.add(ISdkPlatform.SdkFuncTypes.COMBINE_LOGIN_COMPLETE_PARAM);
    }

    /**
     * The config must be parsed before PayManager init because init takes mAppKey. mbInit turns
     * true only when the success callback fires, so onDestroy before that skips exitSDK.
     */
    @Override
    public void initSDK(Activity aActivity, String strInfo, Bundle savedInstanceState) {
        super.initSDK(aActivity, strInfo, savedInstanceState);
        readConfig(strInfo);
        registerSdkFunc();

        PayManager.getInstance().init(aActivity, mAppKey, new InitCallBack() {
            @Override
            public void initSuccess(String msg, String apkver) {
                mbInit = true;
            }

            @Override
            public void initFaile(String errorMsg) {
                RelayNative.LogMsg("sdk init failed");
            }
        }, false, 1);
    }

    @Override
    public void onDestroy() {
        if(mbInit){
            PayManager.getInstance().exitSDK();
        }
    }

    /**
     * Posts an SDK login unless the user is logged in but not yet in game. For example,
     * mbLogined=false or mbInGame=true posts the login, while mbLogined=true with mbInGame=false
     * does nothing. The method always returns 0, and the result arrives later through
     * RelayNative.OnLogin.
     */
    @Override
    public int login(String strInfo) {
        if (!mbLogined || mbInGame) {
            // Posting to the main looper makes the PayManager call run on the main thread,
            // whatever thread login was called from.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PayManager.getInstance().login(sContext, new LoginCallBack() {
                        @Override
                        public void loginSuccess(UserAccount account) {
                            String name = account.getUserName();
                            int uid = account.getUserUid();

                            JSONObject loginInfo = new JSONObject();
                            try {
                                loginInfo.put("userId", String.valueOf(uid));
                                loginInfo.put("userName", name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mbLogined = true;
                            RelayNative.OnLogin(0,loginInfo.toString());
                        }

                        // On failure mbLogined stays unchanged and OnLogin is not called.
                        @Override
                        public void loginFaile(String errorMsg) {
                            RelayNative.LogMsg("sdk login failed:" + errorMsg);
                        }

                        @Override
                        public void backKey(String key) {

                        }
                    });
                }
            });
        }

        return 0;
    }

    public boolean isLogined() {
        return mbLogined;
    }

    /**
     * Marks the player as in game, which lets a later login call start a fresh SDK login.
     * mLoginInfo.strServerName is read when the posted task runs, and a null or empty name sends
     * no statistics.
     */
    @Override
    public void loginComplete(String strData) {
        super.loginComplete(strData);
        mbInGame = true;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if( (null != mLoginInfo.strServerName) &&
                    !mLoginInfo.strServerName.equals("")) {
                    PayManager.getInstance().sendServerStatics(sContext, mLoginInfo.strServerName);
                }
            }
        });
    }

    /**
     * No PayManager call is made here, so the next login call posts a new SDK login.
     */
    @Override
    public int logout() {
        mbLogined = false;
        mbInGame = false;
        return 0;
    }

    /**
     * A negative result from super.pay returns -1 before anything is posted. Otherwise 0 is
     * returned at once and mPayDescInfo is read later on the main thread.
     */
    @Override
    public int pay(String strDescript) {
        if (super.pay(strDescript) < 0)
            return -1;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The price is divided by 100 with truncation and raised to at least 1: "650"
                // gives 6, and "50" gives 0 and then 1.
                int nMoney = Integer.valueOf(mPayDescInfo.strGoodsPrice) / 100;
                if(nMoney <= 0) nMoney = 1;

                String strExt = mPayDescInfo.strAccountId + ":" + mPayDescInfo.strOrderId;

                PayManager.getInstance().rechargeByQuota(sContext, mPayDescInfo.strServerId, mPayDescInfo.strUserName, mPayDescInfo.strOrderId, strExt,
                        nMoney, new RechargeCallBack() {
                    // Success sends {"ret":true,"data":...} with account.toString() as data.
                    // rechargeFaile only logs, and OnPay is not called.
                    @Override
                    public void rechargeSuccess(UserAccount account) {
                        try {
                            JSONObject jsonRes = new JSONObject();
                            jsonRes.put("ret", true);
                            jsonRes.put("data", account.toString());
                            RelayNative.OnPay(jsonRes.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void rechargeFaile(String errorMsg) {
                        RelayNative.LogMsg("pay failed:" + errorMsg);
                    }

                    @Override
                    public void backKey(String errorMsg) {

                    }
                });
            }
        });

        return 0;
    }

    /**
     * Returns -1 before login and otherwise 0. "homepage" opens the BBS, "userCenter" opens the
     * user center, and any other code does nothing.
     */
    @Override
    public int enter(final String strCode) {
        if( !mbLogined )
            return -1;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(strCode.equals("homepage")){
                    PayManager.getInstance().enterBBS(sContext);
                }
                else if(strCode.equals("userCenter")){
                    PayManager.getInstance().enterUserCenter(sContext, mLogoutCallBackImp);
                }
            }
        });

        return 0;
    }

    /**
     * Passed to enterUserCenter so that a logout done there reaches RelayNative.OnLogout. The
     * local login flags are not cleared here.
     */
    private LogoutCallBack mLogoutCallBackImp = new LogoutCallBack() {
        @Override
        public void logoutCallBack() {
            RelayNative.OnLogout();
        }
    };
}
