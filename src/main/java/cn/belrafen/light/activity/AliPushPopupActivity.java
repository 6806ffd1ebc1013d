/*
 * Activity opened from Alibaba push notifications that turns the notification payload into a
 * module jump and then closes itself. onCreate and onNewIntent both go through handleJumpIntent,
 * which parses the intent only if it has an "extraMap" string extra. onSysNoticeOpened, an
 * override of the push SDK base class, parses the extra map directly. On Android 8.0 alone,
 * translucent windows have their orientation cleared and later orientation requests dropped,
 * detected by reflection on framework internals.
 */
package cn.belrafen.light.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.R;
import cn.belrafen.light.function.IntentUtil;
import cn.belrafen.light.util.module_jump.ModuleJumpManager;
import cn.belrafen.light.util.module_jump.parser.ModuleJumpParser;
import cn.belrafen.light.util.module_jump.parser.PushModuleIntentParser;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

@SuppressWarnings("ALL")
public class AliPushPopupActivity extends AndroidPopupActivity {

    public static final String TAG = "AliPushTagAphLighting";

    @Override protected void onCreate(
            Bundle savedInstanceState) {
        // Done before super.onCreate so no fixed orientation is set when the base class runs,
        // because Android 8.0 rejects a fixed orientation on translucent or floating activities;
        // only API 26 exactly matches.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isWindowTranslucent()) {
                resetScreenOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_push_popup);

        LogUtil.d(TAG, "ali activity start,and task id is:" + getTaskId());

        handleJumpIntent(getIntent());
    }

    @Override protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtil.d(TAG, "ali activity onNewIntent,and task id is:" + getTaskId());
        handleJumpIntent(intent);
    }

    /**
     * Parses the map rather than an intent, then jumps and finishes in the same order as
     * handleJumpIntent.
     */
    @Override protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {

        /*添加模块跳转方法*/
        LogUtil.d(TAG, "AliPushPopupActivity onSysNoticeOpened" + getTaskId());
        LogUtil.d(TAG, "title = " + title + "  summary = " + summary);
        new PushModuleIntentParser().parser(extraMap);
        ModuleJumpManager.INSTANCE.dealModuleJumpInfo(this);
        finish();
    }

    /*跳转界面*/
    private void handleJumpIntent(Intent intent) {
        // A null intent ends the activity and opens the splash screen instead.
        if (intent == null) {
            finishAndJumpToSplash();
            return;
        }
        // With no extraMap string extra nothing is parsed and the activity stays open.
        if (intent.getStringExtra("extraMap") == null) {
            return;
        }
        LogUtil.d(TAG, "ali activity deal jump intent");

        ModuleJumpParser moduleJumpParser = new ModuleJumpParser();
        moduleJumpParser.parser(intent);
        ModuleJumpManager.INSTANCE.dealModuleJumpInfo(this);
        finish();
    }

    /*执行跳转方法*/
    private void finishAndJumpToSplash() {
        // Skipped when already finishing, so repeated calls don't open the splash screen twice.
        if (!isFinishing()) {
            finish();
            IntentUtil.INSTANCE.jumpSplashActivity(this);
        }
    }

    /**
     * 判断窗口是否透明
     *
     * @return true 窗口是透明
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            // If any reflective lookup or call fails, the exception is printed and false is
            // returned, so orientation is handled normally.
            Class<?> cl = Class.forName("com.android.internal.R$styleable");
            Field localField = cl.getField("Window");
            int[] arrayOfInt = (int[]) localField.get(null);

            TypedArray localTypedArray = obtainStyledAttributes(arrayOfInt);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                result = (boolean) method.invoke(null, localTypedArray);
                method.setAccessible(false);
            } finally {
                // Recycled even when the reflective call throws.
                localTypedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 重置screenOrientation为默认值
     *
     * @return true 重置成功
     */
    private boolean resetScreenOrientation() {
        try {
            // Overwrites the private mActivityInfo held by Activity; any failure returns false,
            // which onCreate ignores.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override public void setRequestedOrientation(int requestedOrientation) {
        // Each call repeats the reflective check; matching requests are dropped silently.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            /*Android 8.0 透明窗口不设置方向*/
            if (isWindowTranslucent()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
