package com.alvelor.game;

import android.app.Activity;
import android.os.Bundle;

import com.alvelor.ahxy.wan37.R;

/**
 * The app's launcher: creates the SDK platform that the game engine calls, and initialises it
 * with the shipped SDK config.
 */
public class GameActivity extends Activity {

    public Wan37SdkPlatform mPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlatform = new Wan37SdkPlatform();
        mPlatform.initSDK(this, getString(R.string.sdk_config), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPlatform.onDestroy();
        super.onDestroy();
    }
}
