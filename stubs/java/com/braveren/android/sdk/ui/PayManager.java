// Stand-in for the account SDK's sign-in and billing service, which is not rebuilt here. It logs
// each call; login answers the account a test signed in, and a recharge stays unpaid unless a
// test's own call set it paid.
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private UserAccount account;
    private boolean paid;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void signIn(UserAccount account) {
        this.account = account;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private static void log(String msg) {
        Log.i("PayManager", msg);
    }

    public void init(Activity activity, String appKey, InitCallBack callBack, boolean landscape, int mode) {
        log("init " + appKey);
        if (appKey == null || appKey.isEmpty()) {
            callBack.initFaile("no app key");
        } else {
            callBack.initSuccess("init success", "1.0");
        }
    }

    public void login(Activity activity, LoginCallBack callBack) {
        log("login");
        if (account == null) {
            callBack.loginFaile("no account signed in");
        } else {
            callBack.loginSuccess(account);
        }
    }

    public void rechargeByQuota(Activity activity, String serverId, String userName, String orderId, String ext, float money, RechargeCallBack callBack) {
        log("rechargeByQuota " + serverId + " " + userName + " " + orderId + " " + ext + " " + money);
        if (paid && account != null) {
            callBack.rechargeSuccess(account);
        } else {
            callBack.rechargeFaile("unpaid");
        }
    }

    public void enterUserCenter(Activity activity, final LogoutCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        Button logout = new Button(activity);
        logout.setText("注销");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.logoutCallBack();
            }
        });
        dialog.setContentView(logout);
        dialog.show();
    }

    public void enterBBS(Activity activity) {
        log("enterBBS");
    }

    public void sendServerStatics(Activity activity, String serverName) {
        log("sendServerStatics " + serverName);
    }

    public void exitSDK() {
        log("exitSDK");
    }
}
