package com.cocos.compat.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cocos.compat.common";
  public static final String BUILD_TYPE = "release";
  public static final String PRIVACY_POLICY_URL = "https://policy.example/privacy_policy.html?appCompany=Example%20Games%20Co.";
  public static final String USER_AGREEMENT_URL = "https://policy.example/user_agreement.html?appCompany=Example%20Games%20Co.";
  public static final String OWNER = "Example Games Co.";
  public static final String SOFTWARE_COPYRIGHT_NUMBER = "软著认000000000号";
  public static final String COPYRIGHT_OWNER = "Example Games Co.";
  public static final String USER_CONSENT_TEXT_COLOR = "";
  public static final String SCREEN_ORIENTATION = "portrait";
}
