/*
 * Holds one Application in a static field; get returns null until set has been called.
 */
package com.milavan.cntec.leader.application;

import android.app.Application;

public class ApplicationProvider{
    private static Application sApplication;

    public static void set(Application application){
        sApplication = application;
    }

    public static Application get(){
        return sApplication;
    }
}
