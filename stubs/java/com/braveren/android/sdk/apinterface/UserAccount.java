// Stand-in for the account SDK's signed-in account (the sign-in service is not rebuilt).
package com.braveren.android.sdk.apinterface;

public class UserAccount {
    private final int uid;
    private final String name;

    public UserAccount(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUserUid() {
        return uid;
    }

    public String getUserName() {
        return name;
    }

    @Override
    public String toString() {
        return uid + ":" + name;
    }
}
