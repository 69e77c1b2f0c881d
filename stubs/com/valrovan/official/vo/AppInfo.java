// Stand-in for the official sign-in and payment SDK's app info.
package com.valrovan.official.vo;

public class AppInfo {

    private String appId;
    private String appSeceret;
    private String adVer;
    private String host;
    private String language;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSeceret(String appSeceret) {
        this.appSeceret = appSeceret;
    }

    public void setAdVer(String adVer) {
        this.adVer = adVer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " adVer=" + adVer + " host=" + host + " language=" + language;
    }
}
