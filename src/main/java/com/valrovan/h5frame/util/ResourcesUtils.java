/*
 * Resolves a resource id by name and type in the activity's own package; getIdentifier returns 0
 * when nothing matches.
 */
package com.valrovan.h5frame.util;

import android.app.Activity;

public class ResourcesUtils {

    /**
     * 根据名称和类型获取资源 id
     */
    public static int id(Activity activity, String name, String defType) {
        return activity.getResources().getIdentifier(name, defType, activity.getPackageName());
    }
}
