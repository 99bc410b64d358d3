package tech.garlevan.cakerecipes;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "tech.garlevan.cakerecipes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.1";
    public static final String API_URL = "http://api.bakery-app.example/app_machine/v1/";
    public static final String GOOGLE_ANALYTICS_TOKEN = "UA-00000000-0";
}
