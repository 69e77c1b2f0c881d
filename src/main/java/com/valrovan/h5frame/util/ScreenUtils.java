/*
 * Reads safe-area sizes from the decor view's root window insets. Both methods give 0 while insets
 * are unavailable, e.g. before the view is attached.
 */
package com.valrovan.h5frame.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 屏幕安全区域
 */
public class ScreenUtils {

    /**
     * @return 刘海屏顶部的高度，没有刘海时为 0
     */
    public static int getCutoutHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Display cutouts exist from API 28 (P). Below that, or with no cutout, the top height is
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout == null ? 0 : cutout.getSafeInsetTop();
        }
        return 0;
    }

    /**
     * @return 内容下方导航栏（虚拟按键）的高度，没有时为 0
     */
    public static int getBottomHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Stable insets assume the system bars are visible, so the value stays the same when the
        // bars are hidden.
        return insets == null ? 0 : insets.getStableInsetBottom();
    }
}
