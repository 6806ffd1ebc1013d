package cn.belrafen.light.logger.player.action;

/**
 * 播放器行为的具体状态种类定义 ： LogState
 */

public class LogState {

    /**
     * 播放器播放开始,0
     */
    public static final int PLAY_START_STATE = 0;

    /**
     * 用户手动拖动进度条,1
     */
    public static final int PLAY_SEEK_STATE = 1;

    /**
     * 播放器暂停,2
     */
    public static final int PLAY_PAUSE_STATE = 2;

    /**
     * 播放器暂停后继续播放,3
     */
    public static final int PLAY_PAUSE_START_STATE = 3;

    /**
     * 播放器退出、播放器退后台等从播放器模块离开
     */
    public static final int PLAY_RETURN_STATE = 4;

    /**
     * 监听到卡顿,5
     */
    public static final int PLAY_BUFFER_STATE = 5;

    /**
     * 播放器监听错误报警,6
     */
    public static final int PLAY_ERROR_STATE = 6;

    /**
     * 当前视频切片所有视频播放完毕/切换上下集/退出全屏/播放器退后台
     */
    public static final int PLAY_OTHER_STATE = 7;

    /**
     * 播放完成
     */
    public static final int PLAY_COMPLETE_STATE = 8;

    /**
     * 退出播放跳出播放器
     */
    public static final int PLAY_SHORT_MOVIE_CLOSE_STATE = 9;

    /**
     * 续播提醒
     */
    public static final int PLAY_JUMP_RENEW = 10;

    /**
     * 倍数变化,播放器暂停状态,倍数变化
     */
    public static final int PLAY_CHANGE_RATE = 11;

    /**
     * 省流量模式
     * 移动网络提示
     */
    public static final int PLAY_CHANGE_RATE_TIP = 13;

    /**
     * 正在播放，切换cdn节点
     */
    public static final int PLAY_CHANGE_CDN_TIP = 14;

    /**
     * 播放小窗口点击播放器返回键
     */
    public static final int PLAY_SMALL_WINDOW_CHANGE_NORMAL = 15;
}
