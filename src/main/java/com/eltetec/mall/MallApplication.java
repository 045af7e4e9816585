/*
 * Gives the library the Application as its shared context as soon as the process starts.
 */
package com.eltetec.mall;

import android.app.Application;

import com.gartavio.gartavio_sdk.Base.GartavioLib;

public class MallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 业务库到处读取这个 Context
        GartavioLib.CONTEXT = this;
    }
}
