package cn.belrafen.light.entity;

import java.util.List;

/** Reply of Request.getBulletScreen: the danmaku up to next_get_time (ms of play time). */
public class BulletScreenListData {
    public List<BulletScreenEntity> data;
    public int next_get_time;
}
