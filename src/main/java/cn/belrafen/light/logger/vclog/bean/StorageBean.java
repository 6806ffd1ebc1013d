package cn.belrafen.light.logger.vclog.bean;

/**
 * One storage volume: its path, its mount state ("mounted" when usable) and whether it is
 * removable (an SD card) or built in.
 */
public class StorageBean {
    private final String path;
    private final String mounted;
    private final boolean removable;

    public StorageBean(String path, String mounted, boolean removable) {
        this.path = path;
        this.mounted = mounted;
        this.removable = removable;
    }

    public String getPath() {
        return path;
    }

    public String getMounted() {
        return mounted;
    }

    public boolean getRemovable() {
        return removable;
    }
}
