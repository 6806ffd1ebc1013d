package cn.belrafen.light.log;

import org.jetbrains.annotations.NotNull;

/**
 * ComponentIdTypeKt constants.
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
public final class ComponentIdTypeKt {
   /**
    * Codes have a fixed width: C plus four zero-padded digits, e.g. C0001. The numbering has gaps,
    * and only the codes listed here exist as constants.
    */
   @NotNull
   public static final String C0001 = "C0001";
   @NotNull
   public static final String C0002 = "C0002";
   @NotNull
   public static final String C0004 = "C0004";
   @NotNull
   public static final String C0005 = "C0005";
   @NotNull
   public static final String C0008 = "C0008";
   @NotNull
   public static final String C0010 = "C0010";
   @NotNull
   public static final String C0011 = "C0011";
   @NotNull
   public static final String C0012 = "C0012";
   @NotNull
   public static final String C0013 = "C0013";
   @NotNull
   public static final String C0014 = "C0014";
   @NotNull
   public static final String C0019 = "C0019";
   @NotNull
   public static final String C0020 = "C0020";
   @NotNull
   public static final String C0021 = "C0021";
   @NotNull
   public static final String C0022 = "C0022";
   @NotNull
   public static final String C0023 = "C0023";
   @NotNull
   public static final String C0027 = "C0027";
   @NotNull
   public static final String C0029 = "C0029";
   @NotNull
   public static final String C0030 = "C0030";
   @NotNull
   public static final String C0037 = "C0037";
   @NotNull
   public static final String C0046 = "C0046";
   @NotNull
   public static final String C0051 = "C0051";
   @NotNull
   public static final String C0052 = "C0052";
   @NotNull
   public static final String C0053 = "C0053";
   @NotNull
   public static final String C0056 = "C0056";
   @NotNull
   public static final String C0059 = "C0059";
   @NotNull
   public static final String C0060 = "C0060";
   /**
    * From here on, most documented names carry the APP prefix. Lower codes cover similar controls
    * without it, e.g. C0013 and C0237 are both play/pause.
    */
   @NotNull
   public static final String C0224 = "C0224";
   @NotNull
   public static final String C0225 = "C0225";
   @NotNull
   public static final String C0226 = "C0226";
   /**
    * C0228 and C0522 are both documented as the search box, and C0002 as search. They are still
    * distinct values, so use the code the receiver expects.
    */
   @NotNull
   public static final String C0228 = "C0228";
   @NotNull
   public static final String C0229 = "C0229";
   @NotNull
   public static final String C0231 = "C0231";
   @NotNull
   public static final String C0232 = "C0232";
   @NotNull
   public static final String C0233 = "C0233";
   @NotNull
   public static final String C0234 = "C0234";
   @NotNull
   public static final String C0235 = "C0235";
   @NotNull
   public static final String C0236 = "C0236";
   @NotNull
   public static final String C0237 = "C0237";
   /**
    * C0238 and C0239 carry the same documented name, yet log different strings. Choose by code,
    * not by description.
    */
   @NotNull
   public static final String C0238 = "C0238";
   @NotNull
   public static final String C0239 = "C0239";
   @NotNull
   public static final String C0240 = "C0240";
   @NotNull
   public static final String C0241 = "C0241";
   @NotNull
   public static final String C0242 = "C0242";
   /**
    * C0246 and C0247 are speed on the two sides, non-APP and APP. The same split holds for C0240
    * and C0019 (timestamp).
    */
   @NotNull
   public static final String C0246 = "C0246";
   @NotNull
   public static final String C0247 = "C0247";
   @NotNull
   public static final String C0248 = "C0248";
   @NotNull
   public static final String C0249 = "C0249";
   @NotNull
   public static final String C0251 = "C0251";
   @NotNull
   public static final String C0252 = "C0252";
   @NotNull
   public static final String C0257 = "C0257";
   @NotNull
   public static final String C0258 = "C0258";
   @NotNull
   public static final String C0259 = "C0259";
   @NotNull
   public static final String C0260 = "C0260";
   @NotNull
   public static final String C0261 = "C0261";
   @NotNull
   public static final String C0262 = "C0262";
   @NotNull
   public static final String C0269 = "C0269";
   @NotNull
   public static final String C0277 = "C0277";
   @NotNull
   public static final String C0279 = "C0279";
   @NotNull
   public static final String C0324 = "C0324";
   @NotNull
   public static final String C0497 = "C0497";
   @NotNull
   public static final String C0498 = "C0498";
   @NotNull
   public static final String C0500 = "C0500";
   @NotNull
   public static final String C0522 = "C0522";
}
