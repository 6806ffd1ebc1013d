package cn.belrafen.light.util.permission;

import android.app.Activity;

import java.util.List;

/**
 * requestPermissions starts a request. The result then arrives through grantedPermissions or
 * deniedPermissions. Each is given the callback so the interceptor can pass it on to onGranted or
 * onDenied.
 */
public interface IPermissionInterceptor {

    /**
     * 申请权限
     *
     * @param activity           Activity对象
     * @param onPermissionCallback 授权回调对象
     * @param allPermissions     申请的权限
     */
    void requestPermissions(Activity activity, OnPermissionCallback onPermissionCallback, List<String> allPermissions);

    /**
     * 授权结果回调
     *
     * @param activity           Activity对象
     * @param allPermissions     申请的权限
     * @param grantedPermissions 已被授予的权限
     * @param all                是否全部授予
     * @param onPermissionCallback 授权回调对象
     */
    void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback onPermissionCallback);

    /**
     * 拒绝权限回调
     *
     * @param activity            Activity对象
     * @param allPermissions      申请的权限
     * @param deniedPermissions   已被拒绝的权限
     * @param never               有没有被永久拒绝
     * @param onPermissionCallback 授权回调对象
     */
    void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback onPermissionCallback);
}
