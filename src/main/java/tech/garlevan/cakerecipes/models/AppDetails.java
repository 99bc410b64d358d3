/*
 * A mutable holder for an app's display name, icon and package name. It has both a no-argument
 * constructor with setters and a constructor that sets all three fields at once. appIcon is an
 * Integer, so unlike an int it can be null.
 */
package tech.garlevan.cakerecipes.models;

public class AppDetails {
    String appName;
    Integer appIcon;
    String appPackageName;

    public AppDetails(){}
    public AppDetails(String appName, Integer appIcon, String appPackageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon(Integer appIcon) {
        this.appIcon = appIcon;
    }

    public Integer getAppIcon() {
        return appIcon;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
}
