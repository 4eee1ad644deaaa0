/*
 * Stores itself as a static singleton in onCreate, then initializes Fresco and FileDownloader;
 * instance() returns null until onCreate has run.
 */
package com.melnovex.doctor.lib.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;

public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Fresco.initialize(this);
        FileDownloader.setup(this);
    }
}
