package cn.belrafen.light.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 控件名
 * C0001 语音助手
 * C0002 搜索
 * C0004 影片缩略图
 * C0005 影片详情
 * C0008 倒计时（跳过广告）提示语
 * C0010 初始化机顶盒
 * C0011 广告片
 * C0012 片头视频
 * C0013 播放暂停
 * C0014 控制面板（合集大图、快进和快退、倍速等）
 * C0019 时间戳
 * C0020 用户信息
 * C0021 跳过广告倒计时
 * C0022 跳片头/片尾
 * C0023 立即播放
 * C0027 热门搜索词
 * C0029 无效终端
 * C0030 播放失败
 * C0037 键盘
 * C0046 开关机动画
 * C0051 用户引导
 * C0052 WIFI密码
 * C0053 激活页面
 * C0056 升级提示框
 * C0059 APK启动动画
 * C0060 输入框
 * C0224 APP影片缩略图
 * C0225 APP影片选集
 * C0226 APP播放按钮
 * C0228 APP搜索框
 * C0229 APP控制片头片尾
 * C0231 APP手机验证
 * C0232 APP短信验证
 * C0233 唤醒时长
 * C0234 APP报告问题
 * C0235 APP切换字幕
 * C0236 tips
 * C0237 APP播放暂停
 * C0238 APP控制面板
 * C0239 APP控制面板
 * C0240 APP时间戳
 * C0241 APP跳过广告倒计时
 * C0242 APP咪咕在线电影
 * C0246 倍速
 * C0247 APP倍速
 * C0248 APP温馨提示
 * C0249 下载管理
 * C0251 APP协议
 * C0252 APP更换手机
 * C0257 高清电影专区
 * C0258 影视剧
 * C0259 娱乐
 * C0260 音乐
 * C0261 APP首页
 * C0262 特色专区
 * C0269 APP（N个合集）
 * C0277 APP独家内容
 * C0279 APP用户信息
 * C0324 APP自定义密码
 * C0497 APP系列界面电影列表
 * C0498 APP单个界面电影列表
 * C0500 APP影片列表
 * C0522 搜索框
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentIdType {
}
