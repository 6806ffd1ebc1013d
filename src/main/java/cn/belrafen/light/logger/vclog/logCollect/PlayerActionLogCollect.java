/*
 * Records one player action for the current playback session. Saving needs both a common log and a
 * current movie log in VCLogGlobal; if either is missing, nothing is written and false is
 * returned. Otherwise the row takes the common tag, the movie tag and the server time, and is
 * stored through the player action operator. The shared counter then goes up and VCLogGlobal
 * checks whether to send.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.VCLogGlobal;

public class PlayerActionLogCollect {

    public String decodeType_p_1;//解码方式

    public String operateType_p_2;//操作状态

    public String isPlayStatus_p_3;//播放状态

    public String bufferStartTime_p_4;//缓冲开始时间

    public String bufferEndTime_p_5;//缓冲结束时间

    public String startPosition_p_6;//开始位置

    public String endPosition_p_7;//结束位置

    public String playTotalTime_p_8;//播放总时长

    public String errorCode_p_9;//错误码

    private String _tag;//公共日志标识
    private String _movieTag;//电影数据唯一标记
    private String logRecordTime_p_0;//日志记录时间
    private String _status = "0";//数据上传状态

    /**
     * 保存播放行为日志到数据库
     * <p>
     * 公共日志或播放日志不存在时返回 false
     */
    public boolean save() {
        LogUtil.d("VCLogGlobal", "PlayerActionLogCollect");
        // Checked before the movie log, so a missing common log is the one reported when both are
        // absent.
        if (VCLogGlobal.commonLogCollect == null) {
            LogUtil.d("VCLogGlobal", "VCLogGlobal.commonLogCollect == null");
            return false;
        }

        if (VCLogGlobal.moviePlayerLogCollect == null) {
            LogUtil.d("VCLogGlobal", "VCLogGlobal.moviePlayerLogCollect == null");
            return false;
        }

        LogUtil.d("VCLogGlobal", "PlayerActionLogCollect111");
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        // Ties the action to whichever movie log was saved last, not to anything held in this
        // object.
        this._movieTag = VCLogGlobal.moviePlayerLogCollect.get_movieTag();
        this.logRecordTime_p_0 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().playerActionLogOperator.saveToDB(this);

        VCLogGlobal.LOG_NUMBER++;
        // 检测当前是否需要发送日志.
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }

    /**
     * Lists only the public p_ fields and leaves out the tags, record time and status.
     */
    @Override public String toString() {
        return "PlayerActionLogCollect{" +
                ", decodeType_p_1='" + decodeType_p_1 + '\'' +
                ", operateType_p_2='" + operateType_p_2 + '\'' +
                ", isPlayStatus_p_3='" + isPlayStatus_p_3 + '\'' +
                ", bufferStartTime_p_4='" + bufferStartTime_p_4 + '\'' +
                ", bufferEndTime_p_5='" + bufferEndTime_p_5 + '\'' +
                ", startPosition_p_6='" + startPosition_p_6 + '\'' +
                ", endPosition_p_7='" + endPosition_p_7 + '\'' +
                ", playTotalTime_p_8='" + playTotalTime_p_8 + '\'' +
                ", errorCode_p_9='" + errorCode_p_9 + '\'' +
                '}';
    }
}
