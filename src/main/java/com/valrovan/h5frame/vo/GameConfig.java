/*
 * Plain flag holder for a game page: debug, landscape, full-screen, phone-info and X5 switches,
 * each defaulting to false.
 */
package com.valrovan.h5frame.vo;

public class GameConfig {
    /**是否调试模式**/
    public boolean isDebug;
    /**是否横屏**/
    public boolean isLandScape;
    /**是否全屏**/
    public boolean isFullScreen;
    /**是否加入手机信息**/
    public boolean isAddPhoneInfo;
    /**是否使用X5**/
    public boolean isUseX5;
}
