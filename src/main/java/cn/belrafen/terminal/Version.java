/*
 * Holds the application type for the process. It starts as "UNKOWN", and setAppType only replaces
 * it when the input matches one of a fixed set of names, ignoring case.
 */
package cn.belrafen.terminal;

/**
 * 记录版本类型
 */
public class Version {

    private static String appType = "UNKOWN";

    public static String getAppType() {
        return appType;
    }

    /**
     * The stored value is the canonical spelling, so "aph" becomes "APH" while "AR" becomes "ar".
     * Unknown or null input leaves the previous value in place.
     */
    public static void setAppType(String type) {
        if ("APH".equalsIgnoreCase(type)) {
            appType = "APH";
        } else if ("APD".equalsIgnoreCase(type)) {
            appType = "APD";
        } else if ("TV".equalsIgnoreCase(type)) {
            appType = "TV";
        } else if ("aph_lightning".equalsIgnoreCase(type)){
            appType = "aph_lightning";
        } else if ("ar".equalsIgnoreCase(type)){
            appType = "ar";
        } else if ("o_aph".equalsIgnoreCase(type)){
            appType = "o_aph";
        } else if ("changcheng_car".equalsIgnoreCase(type)){
            appType = "changcheng_car";
        } else if ("o_aph_other".equalsIgnoreCase(type)){
            appType = "o_aph_other";
        } else if ("cibn_tv".equalsIgnoreCase(type)){
            appType = "cibn_tv";
        } else if ("cibn_tv_green".equalsIgnoreCase(type)){
            appType = "cibn_tv_green";
        }
    }
}
