package com.prirarix.online;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prirarix.online";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "3.0";
  public static final String API_HOST = "http://frontapi.exam-service.example";
  public static final String API_HOST_HTML = "http://web.exam-service.example/";
}
