package rate.my.pic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
