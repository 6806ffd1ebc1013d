package cn.belrafen.light.entity;

/** A home or explore tab (template). */
public class HomeCategoryInfoEntity {
    public String tem_id;
    public String tem_name;
    public String tem_index;
    public String tem_img;
}
