package py.org.fundacionparaguaya.fupapptransacional;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "py.org.fundacionparaguaya.fupapptransacional";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.6.29";
  public static final int VERSION_CODE = 155;
}
