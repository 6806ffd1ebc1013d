/*
 * Builds a startup record whose network, memory and CPU fields are captured when the object is
 * created, while the caller fills the public ones. save writes it through the startup log operator
 * only when a common log exists, tagging it with the common tag and the server time. It then
 * raises the shared counter and lets VCLogGlobal check whether to send.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import android.os.Build;
import android.util.Log;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.utils.MemoryUtil;
import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.light.logger.vclog.VCLogGlobal;

public class StartUpLogCollect {
    public String packageNames_a_10;//包名
    public String startKind_a_1;//启动种类
    public String startTime_a_2;//启动时间
    public String pushId_a_3;//pushId
    public String gps_a_6;//GPS

    //默认其值放在此位置
    private String actionType_a_t = "0";//日志类型：启动
    private String logRecordTime_a_0;//日志记录时间
    private String _status = "0";//数据上传状态
    public String _tag;//公共日志标识
    /**
     * Prefixing with "" turns each value into a string, so a null result is stored as the text
     * "null". These calls need VCLogGlobal's context to be set before construction.
     */
    private String ip_a_4 = "" + NetworkUtil.getLocalIPV4Address();//IP 地址
    private String networkType_a_5 = "" + NetworkUtil.isWifi(VCLogGlobal.getInstance().mContext);//是否为wifi
    private String totalMemory_a_7 = "" + MemoryUtil.getTotalMemorySize(VCLogGlobal.getInstance().mContext);//内存大小
    private String freeMemory_a_8 = "" + MemoryUtil.getOccupyMemorySize(VCLogGlobal.getInstance().mContext);//内存占用大小
    private String cpuInfo_a_9 = Build.CPU_ABI;//CPU 类型

    /**
     * 保存启动日志到数据库
     *
     * 公共日志不存在时返回 false
     */
    public boolean save() {
       if(VCLogGlobal.commonLogCollect == null){
           Log.d("ModuleJump_Function","save: false");
           return false;
       }
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        this.logRecordTime_a_0 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().startUpLogOperator.saveToDB(this);

        LogUtil.d("HHHH", "StartUpLogCollect this._tag:" + this._tag);
        VCLogGlobal.LOG_NUMBER++;
        // 检测当前是否需要发送日志.
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
