package com.jieli.jl_lib_set;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jieli.jl_lib_set";
  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "2.9.1";
  public static final String FLAVOR = "ac690";
  public static final String API_SECRET = "YOUR_API_SECRET";
  public static final String API_APIKEY = "YOUR_API_APIKEY";
  public static final String AIWIFI_SECRET = "YOUR_AIWIFI_SECRET";
  public static final String AIWIFI_APIKEY = "YOUR_AIWIFI_APIKEY";
  public static final String AIWIFI_MQTT_PWD = "YOUR_AIWIFI_MQTT_PWD";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String ROBOT_ID = "YOUR_ROBOT_ID";
}
