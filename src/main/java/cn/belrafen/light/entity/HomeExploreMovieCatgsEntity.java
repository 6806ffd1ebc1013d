package cn.belrafen.light.entity;

import java.util.List;

/** An explore category with its tabs (Request.getHomeExploreDataList). */
public class HomeExploreMovieCatgsEntity {
    public String category_id;
    public String category_name;
    public List<HomeCategoryInfoEntity> category_infos;
}
