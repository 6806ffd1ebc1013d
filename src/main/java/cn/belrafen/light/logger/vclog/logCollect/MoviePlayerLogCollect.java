/*
 * Describes one playback session; once saved, it becomes VCLogGlobal.moviePlayerLogCollect, the
 * record that player action logs attach to. Unlike the other event logs, save neither increments
 * the shared log counter nor checks for sending. CommonLogCollect re-saves the current instance
 * whenever it replaces the common record, which refreshes both of its tags.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.VCLogGlobal;

public class MoviePlayerLogCollect{

    public String cdnIp_a_1;//cdn ip
    public String ispName_a_2;//ISP
    public String ip_a_3;//IP
    public String networkType_a_4;//网络类型
    public String viewMode_a_5;//观影模式

    public String viewSource_a_6;//观影终端

    public String movieId_a_7;//影片编号

    public String movieUrl_a_8;//影片URL

    public String aliPcdn_a_9;//pcdn开启状态
    private String _tag;//公共日志标识
    private String _movieTag;//电影数据唯一标记
    private String _status = "0";//数据上传状态
    private String actionType_a_t;//日志类型

    public String get_movieTag() {
        return this._movieTag;
    }

    /**
     * The caller supplies the log type, where the other event classes fix it in a field
     * initializer.
     */
    public MoviePlayerLogCollect(String type) {
        this.actionType_a_t = type;
    }

    /**
     * 保存播放日志到数据库，并设为当前播放日志
     * <p>
     * 公共日志不存在时返回 false
     */
    public boolean save() {
        LogUtil.d("HHHH", "MoviePlayerLogCollect");
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        LogUtil.d("HHHH", "MoviePlayerLogCollect1");
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        // Server timestamp taken on each save. PlayerActionLogCollect copies it, so every action
        // saved afterwards is tied to this session until another movie log is saved.
        this._movieTag = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().moviePlayerLogOperator.saveToDB(this);
        // Replaces any previous current session, so player actions saved from now on take this
        // object's tags.
        VCLogGlobal.moviePlayerLogCollect = this;
        return true;
    }

    @Override
    public String toString() {
        return "MoviePlayerLogCollect{" +
                "_tag='" + _tag + '\'' +
                ", _movieTag='" + _movieTag + '\'' +
                ", _status='" + _status + '\'' +
                ", actionType_a_t='" + actionType_a_t + '\'' +
                ", cdnIp_a_1='" + cdnIp_a_1 + '\'' +
                ", ispName_a_2='" + ispName_a_2 + '\'' +
                ", ip_a_3='" + ip_a_3 + '\'' +
                ", networkType_a_4='" + networkType_a_4 + '\'' +
                ", viewMode_a_5='" + viewMode_a_5 + '\'' +
                ", viewSource_a_6='" + viewSource_a_6 + '\'' +
                ", movieId_a_7='" + movieId_a_7 + '\'' +
                ", movieUrl_a_8='" + movieUrl_a_8 + '\'' +
                ", aliPcdn_a_9='" + aliPcdn_a_9 + '\'' +
                '}';
    }
}
