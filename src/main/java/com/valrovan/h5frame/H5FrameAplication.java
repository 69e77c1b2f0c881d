/*
 * Empty Application subclass whose onCreate only calls the superclass and adds no app-wide setup.
 */
package com.valrovan.h5frame;

import android.app.Application;

//Application入口
public class H5FrameAplication extends Application {

    private static final String TAG = H5FrameAplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
