/*
 * Holds a game's app ID and secret as plain strings; the ID can be read back, while the secret is
 * only set here.
 */
package com.valrovan.sdk.vo;

/**
 * 游戏在融合平台的应用信息
 */
public class AppInfo {

    private String appId;
    private String appSeceret;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSeceret(String appSeceret) {
        this.appSeceret = appSeceret;
    }
}
