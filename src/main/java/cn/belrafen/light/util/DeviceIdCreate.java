/*
 * Returns a persisted random device id, generating and saving a new one only when the stored value
 * is empty.
 */
package cn.belrafen.light.util;

import cn.belrafen.light.util.sp.SPUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 设备ID生成器
 * 每个设备都会分配到id，15位，长整型
 * 启动前，先判断沙盒数据中是否已经存在设备id，
 * 存在则直接返回设备id，不需要再次生成，反之
 * 则按照策略进行生成设备id，同时把id存储到沙盒中，再次开机可从沙盒中获取。
 */
public final class DeviceIdCreate {
    @NotNull
    public final String createDevice() {
        String deviceId = SPUtil.INSTANCE.getDeviceIdFromSp();
        boolean isNull = deviceId.length() == 0;
        if (isNull) {
            deviceId = String.valueOf(getUUID());
            SPUtil.INSTANCE.setDeviceId(deviceId);
        }
        return deviceId;
    }


    public final long getUUID() {
        // Math.random() is in [0,1) and the cast truncates, so the result lies in
        // [100000000000000, 999999999999999] and always has 15 digits.
        return (long) (100000000000000L + Math.random() * 900000000000000L);
    }


}
