/*
 * Holds a process-wide repackage flag. ValroVanSdk init sets it from config, and any code reads it
 * through isRepackage; it is false until set.
 */
package com.valrovan.sdk.agent;

/**
 * 融合包信息
 */
public class SdkAgent {

    private static boolean sRepackage;

    /**
     * 是否为融合重打包的包体，取自融合配置 ln_repackage
     */
    public static boolean isRepackage() {
        return sRepackage;
    }

    public static void setRepackage(boolean repackage) {
        sRepackage = repackage;
    }
}
