package cn.belrafen.light.logger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理类
 */
public class DateUtil {
    /**
     * long 转String
     * @param createTime 创建时间
     * @param cTimeFormat 参考时间格式
     */
    public static String longToStrng(long createTime,String cTimeFormat){
        Date date=new Date(createTime);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. createTime is in epoch milliseconds. The output follows the default locale and
        // time zone.
        SimpleDateFormat format=new SimpleDateFormat(cTimeFormat);
        return format.format(date);
    }

}
