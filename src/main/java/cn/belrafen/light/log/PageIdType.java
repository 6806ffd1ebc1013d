package cn.belrafen.light.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面编号
 * P0001 首页
 * P0002 推荐页
 * P0003 排行榜
 * P0004 分类页
 * P0005 我的页面
 * P0006 连续剧页面
 * P0007 合集页面
 * P0008 播放器页面
 * P0009 广告页面
 * P0010 注册机页面
 * P0011 系列合集影片列表页面
 * P0012 不完整终端首页
 * P0013 提示语界面
 * P0014 APP看电影
 * P0015 APP广告页
 * P0016 APP启动页
 * P0017 APP首页
 * P0018 APP影片列表（合集）
 * P0019 APP电影详情
 * P0021 APP电影播放器
 * P0028 APP设置页
 * P0029 APP搜索
 * P0052 键盘页
 * P0053 唤醒播放
 * P0055 APP播放广告页面
 * P0063 语音播放页
 * P0065 订阅频道
 * P0066 高清电影专区
 * P0067 影视剧专区
 * P0068 娱乐专区
 * P0070 音乐专区
 * P0072 独家内容
 * P0073 热搜词页面
 * P0074 播放提示页面
 * P0075 影片列表页
 * P0076 影片列表
 * P0080 WIFI设置
 * P0083 APP升级提示
 * P0170 提示页
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PageIdType {
}
