// Stand-in for the account SDK's callback (the sign-in and billing service is not rebuilt).
package com.braveren.android.sdk.apinterface;

public interface LoginCallBack {
    void loginSuccess(UserAccount account);
    void loginFaile(String errorMsg);
    void backKey(String key);
}
