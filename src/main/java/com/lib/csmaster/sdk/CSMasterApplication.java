/*
 * Application class that adds nothing beyond UnionApplication's own onCreate.
 */
package com.lib.csmaster.sdk;

import com.galratro.core.UnionApplication;

public class CSMasterApplication extends UnionApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
