package cn.fenvelio.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.fenvelio.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "2.6.4";
  public static final boolean BETA_TEST_CONFIG = false;
  public static final boolean MC_DEBUG = false;
  public static final boolean PUB_BETA = false;
}
