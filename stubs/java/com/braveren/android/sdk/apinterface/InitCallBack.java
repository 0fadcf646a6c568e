// Stand-in for the account SDK's callback (the sign-in and billing service is not rebuilt).
package com.braveren.android.sdk.apinterface;

public interface InitCallBack {
    void initSuccess(String msg, String apkver);
    void initFaile(String errorMsg);
}
