package wali.panduan.sholat.lengkap2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wali.panduan.sholat.lengkap";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.13";
  public static final int VERSION_CODE = 2000013;
}
