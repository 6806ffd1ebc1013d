package cn.belrafen.light.util.permission;

import java.util.List;

/**
 * all is false when only some of the requested permissions were granted.
 */
public interface OnPermissionCallback {

    /**
     * 授权结果回调
     *
     * @param permissions        已授予的权限组
     * @param all                是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 授权失败的回调
     *
     * @param permissions        被拒绝的权限组
     * @param never              是否有权限被永久拒绝
     */
    void onDenied(List<String> permissions, boolean never);
}
