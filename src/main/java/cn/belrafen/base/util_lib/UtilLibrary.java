/*
 * Keeps the Application in a static field and starts the library's helpers: the
 * foreground/background tracker, activity lifecycle callbacks, the network monitor and shared
 * storage. getApp returns null until initContext has run.
 */
package cn.belrafen.base.util_lib;

import android.app.Application;

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen;
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil;
import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.base.util_lib.shared.SharedInstance;

public class UtilLibrary {

    private static Application app;

    public static Application getApp(){
        return app;
    }

    public static void  initContext(Application context){
        app = context;
        AndroidForegroundBackgroundUtil.INSTANCE.init();
        context.registerActivityLifecycleCallbacks(ActivityManagerBelrafen.INSTANCE);
        NetworkUtil.INSTANCE.initNetWorkMonitor();
        SharedInstance.init(context);
    }
}
