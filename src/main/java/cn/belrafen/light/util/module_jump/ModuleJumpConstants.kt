package cn.belrafen.light.util.module_jump

/**
 * 模块跳转的常量
 * 1.首页
 * 2.收益页
 * 3.我的
 * 4.消息通知(运营消息)
 * 5.h5
 * 6.影片详情多参数模块化跳转
 */
class ModuleJumpConstants {
    companion object {
        const val TO_HISTORY = "68" //我的-历史记录
        const val TO_FAVORITE = "69" //我的-我的喜欢
        const val TO_OFFLINE_CACHE = "66" //我的-离线下载
        //播主
        const val TO_SCAN_QR_CODE = "74" //播主扫妈妈申请二维码
        val SHORT_CUT_INDEX = "SHORT_CUT_INDEX"

        //闪电渠道--来源播放器
        const val SOURCE_MOVIE_PLAYER = "11"
        //闪电渠道--影片id
        val MOVIE_ID = "MOVIE_ID"
        //闪电渠道--影片类型
        val MOVIE_TYPE = "MOVIE_TYPE"
        //闪电渠道，分类id
        val CATEGORY_ID = "CATEGORY_ID"
    }
}
