package cn.belrafen.light.logger.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import cn.belrafen.light.logger.vclog.bean.StorageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Mounted storage volumes and their sizes in bytes, for MemoryUtil.
 */
public class StorageUtils {

    /**
     * One StorageBean per storage volume the system lists (path, mount state such as "mounted",
     * removable or not). Before API 24 the volume paths are not public, so only the primary
     * external storage is listed.
     */
    public static ArrayList<StorageBean> getStorageData(Context context) {
        ArrayList<StorageBean> list = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && storageManager != null) {
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? volume.getDirectory() : null;
                String path = directory != null ? directory.getPath()
                        : (volume.isPrimary() ? android.os.Environment.getExternalStorageDirectory().getPath() : null);
                if (path != null) {
                    list.add(new StorageBean(path, volume.getState(), volume.isRemovable()));
                }
            }
        } else {
            list.add(new StorageBean(android.os.Environment.getExternalStorageDirectory().getPath(),
                    android.os.Environment.getExternalStorageState(), android.os.Environment.isExternalStorageRemovable()));
        }
        return list;
    }

    /**
     * Total bytes of the volume holding path; 0 for an empty or unreadable path.
     */
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bytes still available to the app on the volume holding path; 0 for an empty or unreadable
     * path.
     */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
