package cn.belrafen.light.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * E0001 语音按键（按下语音按键）
 * E0003 终端编号/影片缩图
 * E0006 弹出自动开关机时间
 * E0010 确认
 * E0012 活动专区页面
 * E0013 推荐专区页面
 * E0016 操作按键引导页面
 * E0017 界面翻页 （翻页）
 * E0032 片头 （快退）
 * E0033 片头 （快进）
 * E0034 片头 （暂停播放）
 * E0035 片头播放 （播放）
 * E0039 片尾快进
 * E0040 片尾快退
 * E0041 片尾暂停播放
 * E0042 片尾继续播放
 * E0105 关机（开关机动画 ）
 * E0108 上翻页
 * E0109 下翻页
 * E0110 播放
 * E0111 暂停
 * E0112 快退
 * E0113 快进
 * E0114 返回按钮
 * E0121 原画质
 * E0122 超清
 * E0123 高清
 * E0125 标清
 * E0126 无字幕
 * E0139 下一集
 * E0140 弹出选集按钮
 * E0141 重新播放
 * E0143 关闭选集框
 * E0144 一级分类选项按钮
 * E0146 id:速率
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ElementIdType {
}
