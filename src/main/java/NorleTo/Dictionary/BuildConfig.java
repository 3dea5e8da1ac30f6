package NorleTo.Dictionary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
