package cn.belrafen.light;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.belrafen.light";
  public static final String BUILD_TYPE = "release";
  public static final boolean BETA = false;
  public static final int VERSION_CODE = 161;
  public static final String VERSION_NAME = "1.5.2";
}
