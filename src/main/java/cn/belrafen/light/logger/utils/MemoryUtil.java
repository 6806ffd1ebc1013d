/*
 * Estimates device storage for logging by choosing one internal and one removable volume from
 * StorageUtils and summing their sizes. Both size methods repeat the same scan: volumes whose path
 * contains "usb" in any letter case are skipped. Among mounted volumes with a positive total size,
 * the last non-removable one becomes the internal path and the last removable one becomes the card
 * path. getOccupyMemorySize then sums available bytes, and getTotalMemorySize sums total bytes. A
 * separate helper reports the low-RAM flag as a string code.
 */
package cn.belrafen.light.logger.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.bean.StorageBean;

import java.util.ArrayList;

public class MemoryUtil {
    //获取手机系统提供的可用存储大小，注意不是机身内存大小，之间差距千百万条街
    public static long getOccupyMemorySize(Context context) {
        String movieSavePath = "";
        String movieSDSavePath = "";
        ArrayList<StorageBean> storage = StorageUtils.getStorageData(context);
        if (storage != null && storage.size() > 0) {
            for (StorageBean surStorageBean : storage) {
                // Any path containing "usb" in any letter case is ignored, so USB drives never
                // count toward either sum.
                if (surStorageBean.getPath().toLowerCase().contains("usb".toLowerCase()) ||
                        surStorageBean.getPath().contains("Usb")) {

                } else {
                    //优先找sd
                    if (surStorageBean.getRemovable() && surStorageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(surStorageBean.getPath()) > 0) {
                        // Later matches overwrite earlier ones, so when several cards are mounted,
                        // the last one in the list is used.
                        movieSDSavePath = surStorageBean.getPath();
                        LogUtil.d("HHHH", "  movieSDSavePath:" + movieSDSavePath);
                    }
                    //大内存找内存
                    if (!surStorageBean.getRemovable() && surStorageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(surStorageBean.getPath()) > 0) {
                        movieSavePath = surStorageBean.getPath();
                        LogUtil.d("HHHH", "movieSavePath:" + movieSavePath);
                    }
                }
            }
        }
        long mInternalTotal = StorageUtils.getTotalSize(movieSavePath);
        long mInternalAvBytesFree =  StorageUtils.getAvailableSize(movieSavePath);

        long sTotal = StorageUtils.getTotalSize(movieSDSavePath);
        long sAvBytesFree =  StorageUtils.getAvailableSize(movieSDSavePath);
        // Despite the method name, the result is free space; for example, 20 GB free internally
        // plus 10 GB free on a card returns 30 GB, expressed in bytes.
        long internalFree = mInternalAvBytesFree + sAvBytesFree;
        return internalFree;
    }

    //获取总的存储大小（不是机身内存大小，之间差距千百万条街）
    public static long getTotalMemorySize(Context context) {

        String movieSavePath = "";
        String movieSDSavePath = "";
        ArrayList<StorageBean> storage = StorageUtils.getStorageData(context);
        if (storage != null && storage.size() > 0) {
            for (StorageBean surStorageBean : storage) {
                if (surStorageBean.getPath().toLowerCase().contains("usb".toLowerCase()) ||
                        surStorageBean.getPath().contains("Usb")) {

                } else {
                    //优先找sd
                    if (surStorageBean.getRemovable() && surStorageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(surStorageBean.getPath()) > 0) {
                        movieSDSavePath = surStorageBean.getPath();
                        LogUtil.d("HHHH", "  movieSDSavePath:" + movieSDSavePath);
                    }
                    //大内存找内存
                    if (!surStorageBean.getRemovable() && surStorageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(surStorageBean.getPath()) > 0) {
                        movieSavePath = surStorageBean.getPath();
                        LogUtil.d("HHHH", "movieSavePath:" + movieSavePath);
                    }
                }
            }
        }
        long mInternalTotal =  StorageUtils.getTotalSize(movieSavePath);
        long sTotal =  StorageUtils.getTotalSize(movieSDSavePath);
        // Sums the total capacities of the two chosen volumes; for example, 64 GB internal plus a
        // 32 GB card gives 96 GB, expressed in bytes.
        long totalSize = mInternalTotal + sTotal;
        return totalSize;
    }

    /**
     * 判断是否为低端机型
     */
    public static String isLowRamDeviceValue(Context context) {
        // Stays "-1" when the API level is below KitKat or no ActivityManager is returned, because
        // isLowRamDevice needs API 19.
        String isLowRamDevice = "-1";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return isLowRamDevice;
            }
            // The mapping is inverted from what the variable name suggests: a low-RAM device
            // yields "0" and a normal one yields "1".
            isLowRamDevice = activityManager.isLowRamDevice() ? "0" : "1";
        }
        return isLowRamDevice;
    }
}
