package cn.belrafen.light.entity;

import java.util.List;

/** Reply of Request.getHomeCategoryList: the home tabs. */
public class HomeCategoryEntity {
    public List<HomeCategoryInfoEntity> home_template_info_list;
}
