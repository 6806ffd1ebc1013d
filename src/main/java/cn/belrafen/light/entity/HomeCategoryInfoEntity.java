package cn.belrafen.light.entity;

import java.util.Objects;

/** A home or explore tab (template). */
public class HomeCategoryInfoEntity {
    public String tem_id;
    public String tem_name;
    public String tem_index;
    public String tem_img;

    // MainFragmentModel compares the server's tabs with those in memory item by item, so an unchanged
    // list has to compare equal.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HomeCategoryInfoEntity)) return false;
        HomeCategoryInfoEntity e = (HomeCategoryInfoEntity) o;
        return Objects.equals(tem_id, e.tem_id) && Objects.equals(tem_name, e.tem_name)
                && Objects.equals(tem_index, e.tem_index) && Objects.equals(tem_img, e.tem_img);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tem_id, tem_name, tem_index, tem_img);
    }
}
