/*
 * Defines integer codes for player states and events, running from start at 0 to small-window
 * restore at 15.
 */
package cn.belrafen.light.log.player.action;

/**
 * Holds only static constants; nothing here checks that a stored value is one of them.
 */
public class LogState {

    public static final int PLAY_START_STATE = 0;

    public static final int PLAY_SEEK_STATE = 1;

    public static final int PLAY_PAUSE_STATE = 2;

    public static final int PLAY_PAUSE_START_STATE = 3;

    public static final int PLAY_RETURN_STATE = 4;

    public static final int PLAY_BUFFER_STATE = 5;

    public static final int PLAY_ERROR_STATE = 6;

    public static final int PLAY_OTHER_STATE = 7;

    public static final int PLAY_COMPLETE_STATE = 8;
    /**预告片关闭，主要是关闭后的日志输出*/
    public static final int PLAY_SHORT_MOVIE_CLOSE_STATE = 9;

    /**    播放跳转，主要是跳转到上一次看到的地方*/
    public static final int PLAY_JUMP_RENEW = 10;

    public static final int PLAY_CHANGE_RATE = 11;

    /**
     * No constant takes the value 12, because the codes jump from 11 to 13, so a stored 12 matches
     * none of these states.
     */
    public static final int PLAY_CHANGE_RATE_TIP = 13;

    public static final int PLAY_CHANGE_CDN_TIP = 14;

    public static final int PLAY_SMALL_WINDOW_CHANGE_NORMAL = 15;

}
