package cn.belrafen.light.entity;

/** Reply of Request.sendBulletScreen. */
public class OneValueEntity {
    public String value;
}
