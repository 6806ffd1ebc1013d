package cn.belrafen.light.entity;

/** An H5 page's request to open the app store at url. */
public class H5JumpAppStoreEntity {
    public String url;
}
