package com.alvelor.ahxy.wan37;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
