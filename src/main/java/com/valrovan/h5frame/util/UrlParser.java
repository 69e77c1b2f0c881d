/*
 * Returns the game's base_url from the two asset property files. Both load into one Properties, so
 * keys in the later file replace those in the earlier one.
 */
package com.valrovan.h5frame.util;

import android.app.Activity;

import java.io.InputStream;
import java.util.Properties;

/**
 * 游戏地址
 */
public class UrlParser {

    /**
     * @return 配置中的 base_url（ln_version.properties 覆盖 channel.properties），没有时为空串
     */
    public static String parse(Activity activity) {
        Properties properties = new Properties();
        try {
            InputStream in = activity.getAssets().open("channel.properties");
            properties.load(in);
            in.close();
            InputStream in1 = activity.getAssets().open("ln_version.properties");
            properties.load(in1);
            in1.close();
        } catch (Exception e) {
            // Both loads share one try, so a missing first file skips the second as well, and the
            // result falls back to "".
            e.printStackTrace();
        }
        return properties.getProperty("base_url", "");
    }
}
