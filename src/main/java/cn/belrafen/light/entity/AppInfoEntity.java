package cn.belrafen.light.entity;

/** Reply of Request.getUpDate: species is the new version code, path the package's URL. */
public class AppInfoEntity {
    public String species;
    public String path;
    public int isForceUpdate;
    public String version;
    public String updateContent;
}
