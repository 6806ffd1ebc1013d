package cn.belrafen.light.log;

import org.jetbrains.annotations.NotNull;

/**
 * -----------------------------------------------------------------
 * 元素的id
 * ----------------------------------------------------------------
 *
 * ElementIdTypeKt constants.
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
public final class ElementIdTypeKt {
   /**
    * Codes have a fixed width: E plus four zero-padded digits. The numbering has gaps; E0124, for
    * example, has no constant.
    */
   @NotNull
   public static final String E0001 = "E0001";
   @NotNull
   public static final String E0003 = "E0003";
   @NotNull
   public static final String E0006 = "E0006";
   @NotNull
   public static final String E0010 = "E0010";
   @NotNull
   public static final String E0012 = "E0012";
   @NotNull
   public static final String E0013 = "E0013";
   @NotNull
   public static final String E0016 = "E0016";
   @NotNull
   public static final String E0017 = "E0017";
   /**
    * E0032 to E0035 are the opening-credits controls, ordered rewind, fast forward, pause, play.
    * The ending-credits set E0039 to E0042 starts with fast forward, then rewind, so the two
    * ranges do not line up one-to-one.
    */
   @NotNull
   public static final String E0032 = "E0032";
   @NotNull
   public static final String E0033 = "E0033";
   @NotNull
   public static final String E0034 = "E0034";
   @NotNull
   public static final String E0035 = "E0035";
   @NotNull
   public static final String E0039 = "E0039";
   @NotNull
   public static final String E0040 = "E0040";
   @NotNull
   public static final String E0041 = "E0041";
   @NotNull
   public static final String E0042 = "E0042";
   @NotNull
   public static final String E0105 = "E0105";
   @NotNull
   public static final String E0108 = "E0108";
   @NotNull
   public static final String E0109 = "E0109";
   /**
    * E0110 to E0113 are general playback: play, pause, rewind, fast forward. These are separate
    * from the opening and ending credit codes.
    */
   @NotNull
   public static final String E0110 = "E0110";
   @NotNull
   public static final String E0111 = "E0111";
   @NotNull
   public static final String E0112 = "E0112";
   @NotNull
   public static final String E0113 = "E0113";
   @NotNull
   public static final String E0114 = "E0114";
   /**
    * Quality codes run from E0121 (original) down to E0125 (standard). E0126 is "no subtitles",
    * not a quality.
    */
   @NotNull
   public static final String E0121 = "E0121";
   @NotNull
   public static final String E0122 = "E0122";
   @NotNull
   public static final String E0123 = "E0123";
   @NotNull
   public static final String E0125 = "E0125";
   @NotNull
   public static final String E0126 = "E0126";
   @NotNull
   public static final String E0139 = "E0139";
   @NotNull
   public static final String E0140 = "E0140";
   @NotNull
   public static final String E0141 = "E0141";
   @NotNull
   public static final String E0143 = "E0143";
   @NotNull
   public static final String E0144 = "E0144";
   @NotNull
   public static final String E0146 = "E0146";

}
