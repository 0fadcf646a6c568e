package com.alvelor.base;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The game's view of an account/payment SDK. The engine creates one platform, calls initSDK
 * first, and receives results through RelayNative.
 */
public abstract class ISdkPlatform {

    public enum SdkFuncTypes { COMBINE_LOGIN_COMPLETE_PARAM }

    public static class LoginInfo {
        public String strServerName;
    }

    public static class PayDescInfo {
        public String strGoodsPrice;
        public String strAccountId;
        public String strOrderId;
        public String strServerId;
        public String strUserName;
    }

    protected static Activity sContext;

    protected Set<SdkFuncTypes> msetSdkFunc = new HashSet<SdkFuncTypes>();
    protected LoginInfo mLoginInfo = new LoginInfo();
    protected PayDescInfo mPayDescInfo = new PayDescInfo();

    public void initSDK(Activity aActivity, String strInfo, Bundle savedInstanceState) {
        sContext = aActivity;
    }

    /**
     * Reads "serverName" from the game's login data; unreadable data leaves it null.
     */
    public void loginComplete(String strData) {
        try {
            mLoginInfo.strServerName = new JSONObject(strData).getString("serverName");
        } catch (JSONException e) {
            mLoginInfo.strServerName = null;
        }
    }

    /**
     * Returns -1 when the description is not JSON or lacks a key, else 0.
     */
    public int pay(String strDescript) {
        try {
            JSONObject jsonObject = new JSONObject(strDescript);
            mPayDescInfo.strGoodsPrice = jsonObject.getString("goodsPrice");
            mPayDescInfo.strAccountId = jsonObject.getString("accountId");
            mPayDescInfo.strOrderId = jsonObject.getString("orderId");
            mPayDescInfo.strServerId = jsonObject.getString("serverId");
            mPayDescInfo.strUserName = jsonObject.getString("userName");
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    public abstract int login(String strInfo);

    public abstract int logout();

    public abstract int enter(String strCode);

    public abstract void onDestroy();
}
