package cn.belrafen.light.entity;

/** What PlayDataProvide adds to a DataSource: the season and episode index and the video size. */
public class DataSourceExpandEntity {
    public String seasonIndex;
    public String seriesIndex;
    public String videoSize;
}
