/*
 * Builds analytics action-log records for many app screens. Each public logger takes a component
 * id and an optional map of caller values, then switches on the id to fill a page map, a track map
 * and sometimes an action map. These maps draw on fixed codes, caller values, and shared state
 * read at call time from MainFragmentModel and SinglePlayerPlayerLibrary.mDataSource. The maps, an
 * action type and the id go to ActionLogTransform.createActionLogJson, whose result is assigned to
 * VCLogGlobal.getInstance().actionLog; nothing is returned. Maps are created fresh on each call,
 * and only the two early returns in personalHomepageLogger skip the assignment.
 */
package cn.belrafen.light.log

import android.text.TextUtils
import cn.belrafen.light.logger.vclog.VCLogGlobal
import cn.belrafen.light.request.MainFragmentModel
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

// 日志格式化类
object LoggerManager {


    /**
     * 创建内容Map
     */
    fun createContentMap(): HashMap<String, String?> {
        // Returns a new, empty, mutable map on every call, so no two records share a map. Values
        // are nullable, so logMap lookups can be stored as they are: a missing key, or a null
        // logMap, stores null rather than failing.
        return hashMapOf()
    }

    /**
     * 首页埋点
     *
     * C0002  APP首页电影卡点击
     * C0021  首页➡视频详情页点击次数
     * C0027  首页播放量统计，电影卡手势关注/取消关注
     * C0056  公共红包
     * C0224  自选模式点击
     * C0225  用户在首页切换分类次数
     * C0226  首页点击搜索输入
     * C0228  首页短视频播放统计
     * C0229  首页长视频播放统计
     * C0231  究极模式播放操作
     * C0234
     */
    fun homePageLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Only the C0228 branch changes this to AUTO_PLAY. Every other id, including one no branch
        // matches, is sent as CLICK.
        var actionType = "CLICK"
        // Stays null for C0225, C0226, C0234 and unmatched ids, because their branches never
        // create it. Those records are built with null action content.
        var actionContentMap: HashMap<String, String?>? = null
        // The page and track maps are always non-null. They are passed on even when a branch, or
        // an unmatched id, leaves them empty.
        val pageContentMap = createContentMap()
        val trackContentMap = createContentMap()
        when (component_id) {
            "C0228" -> {
                // APP首页短视频播放 统计
                actionType = "AUTO_PLAY"
                actionContentMap = createContentMap()
                // The track and page maps get the same five keys here. movie_id comes from the
                // current player source's sid and falls back to an empty string when mDataSource
                // or sid is null, so the key is always present.
                trackContentMap["page_id"] = "P0001"
                // The component id and name are read from the shared MainFragmentModel when the
                // log is built. The record therefore reflects whatever that model holds at this
                // moment, not when the event began.
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                // cat_id is written as an empty string instead of being left out, so the key
                // exists in both maps.
                trackContentMap["cat_id"] = ""
                trackContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["cat_id"] = ""
                pageContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""

                // Element E0006 and the player's sid go into the action map. C0229 below sends the
                // same two action keys.
                actionContentMap["element_id"] = "E0006"
                actionContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
            }
            "C0229" -> {
                // APP首页长视频播放 统计
                actionContentMap = createContentMap()
                // Unlike C0228, the action type stays CLICK here. The page and track maps also
                // carry no cat_id or movie_id; only the action map holds the player's sid.
                trackContentMap["page_id"] = "P0001"
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                actionContentMap["element_id"] = "E0006"
                actionContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
            }
            "C0027" -> {
                // movie_id here comes from the caller's logMap rather than from the player. A
                // missing key or a null logMap stores null in all three maps.
                actionContentMap = createContentMap()
                trackContentMap["page_id"] = "P0001"
                trackContentMap["movie_id"] = logMap?.get("movie_id")
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                trackContentMap["cat_id"] = ""
                pageContentMap["page_id"] = "P0001"
                pageContentMap["movie_id"] = logMap?.get("movie_id")
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["cat_id"] = ""

                // like_status, com_location and movie_index are copied from logMap without
                // defaults, so each may be null.
                actionContentMap["element_id"] = "E0139"
                actionContentMap["like_status"] = logMap?.get("like_status")
                actionContentMap["com_location"] = logMap?.get("com_location")
                actionContentMap["movie_index"] = logMap?.get("movie_index")
                // Movie_play_ID is always an empty string in this branch. It is never taken from
                // logMap.
                actionContentMap["Movie_play_ID"] = ""
                actionContentMap["movie_id"] = logMap?.get("movie_id")
            }
            "C0056" -> {
                // The track map has a fixed page code, plus the caller's red package id and button
                // value.
                actionContentMap = createContentMap()
                trackContentMap["page_id"] = "P0014"
                trackContentMap["red_package_id"] = logMap?.get("red_package_id")
                trackContentMap["package_button"] = logMap?.get("package_button")
                // The page map takes page_id from the caller, so a missing entry stores null.
                pageContentMap["page_id"] = logMap?.get("page_id")
                // The home component fields and the player's sid are added only when the caller's
                // page_id is exactly P0001. With a null logMap the comparison is null against
                // P0001, which is false, so page_id is the only page key written.
                if (logMap?.get("page_id") == "P0001") {
                    pageContentMap["com_id"] = MainFragmentModel.currentTemId
                    pageContentMap["com_name"] = MainFragmentModel.currentTemName
                    pageContentMap["movie_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                }

                // Element E0013 carries the package type and remaining time straight from logMap,
                // with no fallback.
                actionContentMap["element_id"] = "E0013"
                actionContentMap["red_package_type"] = logMap?.get("red_package_type")
                actionContentMap["red_package_surplus_time"] =
                    logMap?.get("red_package_surplus_time")
            }
            "C0002" -> {
                //首页电影卡点击
                actionContentMap = createContentMap()
                // Builds the same keys and values as C0027, including element E0139 and the empty
                // Movie_play_ID. Only the component id passed on differs.
                trackContentMap["page_id"] = "P0001"
                trackContentMap["movie_id"] = logMap?.get("movie_id")
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                trackContentMap["cat_id"] = ""
                pageContentMap["page_id"] = "P0001"
                pageContentMap["movie_id"] = logMap?.get("movie_id")
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["cat_id"] = ""

                actionContentMap["element_id"] = "E0139"
                actionContentMap["like_status"] = logMap?.get("like_status")
                actionContentMap["com_location"] = logMap?.get("com_location")
                actionContentMap["movie_index"] = logMap?.get("movie_index")
                actionContentMap["Movie_play_ID"] = ""
                actionContentMap["movie_id"] = logMap?.get("movie_id")
            }
            "C0021" -> {
                //点击播放按钮
                actionContentMap = createContentMap()
                // Track content holds only its page code. The page map gets movie_id from logMap
                // plus the home component fields.
                trackContentMap["page_id"] = "P0028"
                pageContentMap["page_id"] = "P0001"
                pageContentMap["movie_id"] = logMap?.get("movie_id")
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["cat_id"] = ""

                actionContentMap["element_id"] = "E0140"
                actionContentMap["com_location"] = logMap?.get("com_location")
                actionContentMap["movie_index"] = logMap?.get("movie_index")
                // Movie_play_ID falls back to an empty string, while com_location and movie_index
                // may be null.
                actionContentMap["Movie_play_ID"] = logMap?.get("Movie_play_ID") ?: ""
            }
            "C0225" -> {
                //首页点击分类埋点
                trackContentMap["page_id"] = "P0002"
                trackContentMap["cat_name"] = ""
                trackContentMap["cat_id"] = ""
                trackContentMap["cat_index"] = ""
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
            }
            "C0226" -> {
                //首页点击搜索输入埋点
                trackContentMap["page_id"] = "P0004"
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
            }
            "C0224" -> {
                //自选模式点击
                actionContentMap = createContentMap()
                trackContentMap["page_id"] = "P0001"
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                // Element E0105 records the caller's Selected_mode, which is null when absent.
                actionContentMap["element_id"] = "E0105"
                actionContentMap["Selected_mode"] = logMap?.get("Selected_mode")
            }

            "C0231" -> {
                //究极模式播放操作
                actionContentMap = createContentMap()
                // The track map mixes sources: movie_id comes from logMap, while season_id and
                // series_id come from the player's seasonId and episodeId, each defaulting to an
                // empty string.
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("movie_id")
                trackContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                trackContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""


                pageContentMap["page_id"] = "P0001"
                pageContentMap["movie_id"] = logMap?.get("movie_id")
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                // Unlike most branches of this method, cat_id is read from the caller here, with
                // an empty-string fallback.
                pageContentMap["cat_id"] = logMap?.get("cat_id") ?: ""

                actionContentMap["element_id"] = "E0140"
                // com_location is taken from MainFragmentModel.currentTemLocation rather than from
                // logMap.
                actionContentMap["com_location"] = MainFragmentModel.currentTemLocation
                actionContentMap["movie_index"] = logMap?.get("movie_index")
                // Movie_play_ID is written empty, and no movie_id goes into the action map in this
                // branch.
                actionContentMap["Movie_play_ID"] = ""

            }
            "C0234" -> {
                // No action map is created. The page map takes movie_id from the player's sid and
                // cat_id from logMap, both defaulting to empty strings.
                trackContentMap["page_id"] = "P0072"
                pageContentMap["page_id"] = "P0001"
                pageContentMap["com_id"] = MainFragmentModel.currentTemId
                pageContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                pageContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
            }
            else -> {}
        }
        // Every path of homePageLogger reaches this single assignment, unmatched ids included. The
        // action type chosen above is passed through.
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = actionType,
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 我的页面埋点
     *
     * C0004  点击首次使用
     * C0030  点击版本更新信息页面
     * C0051  我的页面广告点击
     * C0224  自选模块埋点数据
     * C0233  观影模块跳转
     * C0235  站内信模块
     * C0237  点击观影历史获得记录
     * C0239  我的喜爱
     * C0241  我的订阅
     * C0242  我的消息
     * C0246  客服
     * C0247  设置
     */
    fun personalHomepageLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Created only by the C0235, C0233 and C0051 branches. Every other id sends null action
        // content.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap = createContentMap()
        val trackContentMap = createContentMap()
        // Every matched branch sets the page map's page_id to P0015, except C0233, which copies it
        // from logMap.
        when (component_id) {
            "C0224" -> {
                //自选模式点击
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0015"
            }
            "C0235" -> {
                //站内信模块
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0083"
                // Element E0110 carries the caller's unread-message count as given, or null when
                // it is absent.
                actionContentMap["element_id"] = "E0110"
                actionContentMap["Number_of_unread_messages"] =
                    logMap?.get("Number_of_unread_messages")
            }
            "C0237" -> {
                //点击观影历史获得记录
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0008"
            }
            "C0233" -> {
                // Returns before any log is assigned when the caller's page_id is P0021.
                // VCLogGlobal's actionLog is not written on this call.
                if (logMap?.get("page_id") == "P0021") {
                    return
                }
                // Also skips logging when both the source page and the target page are P0001. For
                // example, page_id P0001 with Jump_to_target_page P0066 still goes on to log.
                if (logMap?.get("page_id") == "P0001"
                    && logMap?.get("Jump_to_target_page") == "P0001"
                ) {
                    return
                }
                //观影模块跳转
                actionContentMap = createContentMap()
                // The page map takes its page code from the caller and may store null.
                pageContentMap["page_id"] = logMap?.get("page_id")

                // 如果是首页
                if (logMap?.get("page_id") == "P0001") {
                    pageContentMap["com_id"] = MainFragmentModel.currentTemId
                    pageContentMap["com_name"] = MainFragmentModel.currentTemName
                    if (logMap?.get("Jump_to_target_page") != "P0021") {
                        pageContentMap["cat_id"] = ""
                        pageContentMap["movie_id"] =
                            SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                    }
                }

                // 跳转的小栏目为首页
                if (logMap?.get("Jump_to_target_page") == "P0001") {
                    trackContentMap["com_id"] = MainFragmentModel.currentTemId
                    trackContentMap["com_name"] = MainFragmentModel.currentTemName
                    trackContentMap["cat_id"] = ""
                    trackContentMap["movie_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                }
                // Track page_id is the target page from logMap and may be null. Element E0108
                // repeats the same value in the action map.
                trackContentMap["page_id"] = logMap?.get("Jump_to_target_page")

                actionContentMap["element_id"] = "E0108"
                actionContentMap["Jump_to_target_page"] = logMap?.get("Jump_to_target_page")
            }
            "C0239" -> {
                //我的喜爱
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0009"
            }
            "C0241" -> {
                //我的订阅
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0010"
            }
            "C0242" -> {
                //我的消息
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0067"
            }
            "C0246" -> {
                //客服
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0080"
            }
            "C0247" -> {
                //点击设置
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0065"
            }
            "C0004" -> {
                //点击首次使用
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0070"
            }
            "C0030" -> {
                //点击版本更新信息
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0068"
            }
            "C0051" -> {
                //我的页面广告点击
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0015"
                trackContentMap["page_id"] = "P0015"

                // All six ad fields are copied from logMap with no defaults, so each one is null
                // when the caller leaves it out.
                actionContentMap["element_id"] = "E0016"
                actionContentMap["ads_playtimes"] = logMap?.get("ads_playtimes")
                actionContentMap["ads_position"] = logMap?.get("ads_position")
                actionContentMap["ads_id"] = logMap?.get("ads_id")
                actionContentMap["ads_type"] = logMap?.get("ads_type")
                actionContentMap["ads_external_chain_link"] = logMap?.get("ads_external_chain_link")
                actionContentMap["ads_surplus_time"] = logMap?.get("ads_surplus_time")
            }
            else -> {}
        }
        // Reached by every id except the two early returns in C0233. The action type is always
        // CLICK in this method.
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * C0236  点击搜索框
     * C0013  点击更多分类
     */
    fun exploreLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Only C0013 creates action content. C0236 and unmatched ids send null.
        var actionContentMap: HashMap<String, String?>? = null
        val trackContentMap = createContentMap()
        val pageContentMap = createContentMap()
        when (component_id) {
            "C0236" -> {
                //点击搜索框
                trackContentMap["page_id"] = "P0001"
                trackContentMap["com_id"] = logMap?.get("com_id")
                trackContentMap["com_name"] = logMap?.get("com_name")
                trackContentMap["movie_id"] = logMap?.get("movie_id")
                trackContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                pageContentMap["page_id"] = "P0002"
            }
            "C0013" -> {
                //点击更多分类
                actionContentMap = createContentMap()
                // network_status has no fallback and may be null. Every other caller-derived field
                // in this branch defaults to an empty string.
                trackContentMap["page_id"] = "P0063"
                trackContentMap["com_id"] = logMap?.get("com_id") ?: ""
                trackContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                trackContentMap["network_status"] = logMap?.get("network_status")
                pageContentMap["page_id"] = "P0002"
                actionContentMap["element_id"] = "E0141"
                actionContentMap["com_location"] = logMap?.get("com_location") ?: ""
                actionContentMap["com_id"] = logMap?.get("com_id") ?: ""
                // The action map renames caller keys: cat_location is read from cat_index, and
                // Category_ID from cat_id.
                actionContentMap["cat_location"] = logMap?.get("cat_index") ?: ""
                actionContentMap["Category_ID"] = logMap?.get("cat_id") ?: ""
            }
            else -> {}
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * C0053  点击电影视频
     * C0236
     */
    fun exploreCatLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Only C0053 creates action content. C0236 and unmatched ids send null.
        var actionContentMap: HashMap<String, String?>? = null
        val trackContentMap = createContentMap()
        val pageContentMap = createContentMap()
        when (component_id) {
            "C0053" -> {
                // 点击电影视频
                actionContentMap = createContentMap()
                // Track movie_id is read from the player's data source sid, not from logMap.
                // season_id and series_id are read from logMap, with empty-string fallbacks.
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                trackContentMap["series_id"] = logMap?.get("series_id") ?: ""

                pageContentMap["page_id"] = "P0063"
                pageContentMap["com_id"] = logMap?.get("com_id") ?: ""
                pageContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                // network_status is copied without a fallback and may be null. The page map's
                // com_id and cat_id default to empty strings.
                pageContentMap["network_status"] = logMap?.get("network_status")

                actionContentMap["element_id"] = "E0017"
                // com_location comes from MainFragmentModel.currentTemLocation. The other action
                // fields come from logMap, with empty-string fallbacks.
                actionContentMap["com_location"] = MainFragmentModel.currentTemLocation
                actionContentMap["com_id"] = logMap?.get("com_id") ?: ""
                actionContentMap["movie_index"] = logMap?.get("movie_index") ?: ""
                actionContentMap["movie_id"] = logMap?.get("movie_id") ?: ""

            }
            "C0236" -> {
                // No action map is created. Every caller-derived value falls back to an empty
                // string, so all keys are present even with a null logMap.
                trackContentMap["page_id"] = "P0002"
                trackContentMap["cat_name"] = logMap?.get("cat_name") ?: ""
                trackContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                trackContentMap["cat_index"] = logMap?.get("cat_index") ?: ""
                pageContentMap["page_id"] = "P0063"
                pageContentMap["com_id"] = logMap?.get("com_id") ?: ""
                pageContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
            }
            else -> {}
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }


    /**
     * 收藏页面埋点
     * C0010
     * C0011  编辑
     * C0053  点击或左滑电影
     * C0238  点击电影
     */
    fun movieCollectionLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Switched to LEFT_SLIDE only in the C0053 branch, and only when logMap holds a non-null
        // sideslip entry. Every other path sends CLICK.
        var actionType: String = "CLICK"
        var actionContentMap: HashMap<String, String?>? = null
        val trackContentMap = createContentMap()
        val pageContentMap = createContentMap()
        when (component_id) {
            "C0010" -> {
                //点击我的收藏
                trackContentMap["page_id"] = "P0009"
                pageContentMap["page_id"] = "P0009"
            }

            "C0011" -> {
                actionContentMap = createContentMap()
                trackContentMap["page_id"] = "P0009"
                pageContentMap["page_id"] = "P0009"
                // Element E0109 records the caller's button_status, or null when it is absent.
                actionContentMap["element_id"] = "E0109"
                actionContentMap["button_status"] = logMap?.get("button_status")
            }
            "C0238" -> {
                actionContentMap = createContentMap()
                trackContentMap["page_id"] = "P0009"
                pageContentMap["page_id"] = "P0009"
                // Element E0012 with the caller's movie_id. The C0053 branches below reuse this
                // element for both swipes and clicks.
                actionContentMap["element_id"] = "E0012"
                actionContentMap["movie_id"] = logMap?.get("movie_id")
            }
            "C0053" -> {
                // Only the presence of sideslip matters; its value is never read. A null logMap or
                // a missing key picks the click branch.
                val str = logMap?.get("sideslip")
                if (str != null) {
                    actionType = "LEFT_SLIDE"
                    actionContentMap = createContentMap()
                    // On a swipe, both maps keep the P0009 code, and only the element and movie id
                    // are sent as action content.
                    trackContentMap["page_id"] = "P0009"
                    pageContentMap["page_id"] = "P0009"
                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                } else {
                    actionContentMap = createContentMap()
                    // On a click, the track map moves to P0066 with movie, season and series ids
                    // from logMap. season and series default to empty strings, while movie_id may
                    // be null.
                    trackContentMap["page_id"] = "P0066"
                    trackContentMap["movie_id"] = logMap?.get("movie_id")
                    trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                    trackContentMap["series_id"] = logMap?.get("series_id") ?: ""
                    pageContentMap["page_id"] = "P0009"
                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                }

            }
            else -> {}
        }

        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = actionType,
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 喜爱影片埋点
     * C0053  点击或左滑电影
     * C0238  点击电影
     */
    fun loveMovieLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Becomes LEFT_SLIDE only for C0053 with a non-null sideslip entry. Otherwise it is CLICK.
        var actionType: String = "CLICK"
        var actionContentMap: HashMap<String, String?>? = null
        val trackContentMap = createContentMap()
        val pageContentMap = createContentMap()
        when (component_id) {
            "C0238" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0010"
                trackContentMap["page_id"] = "P0010"
                actionContentMap["element_id"] = "E0012"
                actionContentMap["movie_id"] = logMap?.get("movie_id")
            }
            "C0053" -> {
                // The action map is created before the sideslip test, so both sub-branches send
                // action content.
                actionContentMap = createContentMap()
                // Follows the same presence rule as movieCollectionLogger, with P0010 as the page
                // code. The swipe path keeps the track map on P0010, and the click path moves it
                // to P0066.
                if (logMap?.get("sideslip") != null) {
                    actionType = "LEFT_SLIDE"
                    pageContentMap["page_id"] = "P0010"
                    trackContentMap["page_id"] = "P0010"
                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                } else {
                    pageContentMap["page_id"] = "P0010"
                    trackContentMap["page_id"] = "P0066"
                    trackContentMap["movie_id"] = logMap?.get("movie_id")
                    trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                    trackContentMap["series_id"] = logMap?.get("series_id") ?: ""

                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                }

            }
            else -> {}
        }

        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = actionType,
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 选集模块埋点数据
     * C0005  关闭选集
     * C0279  电影推荐栏触底
     * C0037  选集触底
     * C0008  选集开始loading
     * C0014  选集模块埋点数据
     * C0046  点击暂停
     * C0236
     * C0252  弹幕按钮埋点
     * C0269  发送弹幕
     * C0056  公共红包
     */
    fun fullScreenPlayerLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Stays null for C0005, C0046, C0236 and unmatched ids, and for C0014 when logMap is null.
        var actionContentMap: HashMap<String, String?>? = null
        // Declared without values. Kotlin's definite-assignment check forces every branch, else
        // included, to assign both maps before its own log call. Because of this, every branch
        // repeats the createActionLogJson assignment instead of sharing one after the when.
        val pageContentMap: HashMap<String, String?>
        val trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0005" -> {
                //关闭选集
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                // Track and page get fixed codes, and no action map is created.
                trackContentMap["page_id"] = "P0003"
                pageContentMap["page_id"] = "P0055"
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0056" -> {
                //公共红包埋点
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                // Has the same red package keys as homePageLogger's C0056, but the page code is
                // fixed, and no home component fields are added. Missing caller values stay null.
                trackContentMap["page_id"] = "P0014"
                trackContentMap["red_package_id"] = logMap?.get("red_package_id")
                trackContentMap["package_button"] = logMap?.get("package_button")
                pageContentMap["page_id"] = "P0055"

                actionContentMap["element_id"] = "E0013"
                actionContentMap["red_package_type"] = logMap?.get("red_package_type")
                actionContentMap["red_package_surplus_time"] =
                    logMap?.get("red_package_surplus_time")
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0008" -> {
                //选集开始loading
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"

                actionContentMap["element_id"] = "E0035"
                // now_loading_bar is the player's current position at the moment of logging,
                // turned into a string. player_play_status uses orEmpty(), so a missing entry
                // becomes an empty string.
                actionContentMap["now_loading_bar"] =
                    SinglePlayerPlayerLibrary.getCurrentPosition().toString()
                actionContentMap["player_play_status"] = logMap?.get("player_play_status").orEmpty()
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0014" -> {
                //选集模块埋点数据
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"

                // When logMap is null, the action map stays null, and only the page and track
                // codes are sent. Otherwise element_id comes from the caller instead of a fixed
                // code, and any missing key stores null.
                if (logMap != null) {
                    actionContentMap = createContentMap()
                    actionContentMap["element_id"] = logMap["element_id"]
                    actionContentMap["Currently_selected_season_ID"] =
                        logMap["Currently_selected_season_ID"]
                    actionContentMap["click_series_index"] = logMap["click_series_index"]
                    actionContentMap["click_series_id"] = logMap["click_series_id"]
                    actionContentMap["click_season_id"] = logMap["click_season_id"]
                }
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0046" -> {
                //点击暂停
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Track page_id and page_type are taken from the caller and may be null. No action
                // content is sent.
                trackContentMap["page_id"] = logMap?.get("page_id")
                trackContentMap["page_type"] = logMap?.get("page_type")
                pageContentMap["page_id"] = "P0055"
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0236" -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Track movie_id is always the player's sid, with an empty-string fallback.
                trackContentMap["page_id"] = logMap?.get("page_id")
                trackContentMap["movie_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                // season_id and series_id are added only when the caller's page_id is P0066.
                // TextUtils.equals returns false for a null against a string, so a null page_id
                // skips them.
                if (TextUtils.equals("P0066", logMap?.get("page_id"))) {
                    trackContentMap["season_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                    trackContentMap["series_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                }
                pageContentMap["page_id"] = "P0055"
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0037" -> {
                //电影推荐滑到标尾时 点击专辑或滑向下一专辑或下一部电影的时候
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Uses the same three action keys as C0279 below, each with an empty-string
                // fallback. The two branches differ only in the element code: E0039 here and E0121
                // there.
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"

                actionContentMap["element_id"] = "E0039"
                actionContentMap["set_ID"] = logMap?.get("set_ID") ?: ""
                actionContentMap["playset"] = logMap?.get("playset") ?: ""
                actionContentMap["season_id_playlist"] =
                    logMap?.get("season_id_playlist") ?: ""
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0279" -> {
                //电影推荐栏触底埋点数据
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"

                actionContentMap["element_id"] = "E0121"
                actionContentMap["set_ID"] = logMap?.get("set_ID") ?: ""
                actionContentMap["playset"] = logMap?.get("playset") ?: ""
                actionContentMap["season_id_playlist"] =
                    logMap?.get("season_id_playlist") ?: ""
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0252" -> {
                //弹幕按钮埋点
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"
                // If barrage_button_statue is present, element E0042 records its value. Otherwise,
                // element E0112 records barrage_input, defaulting to an empty string.
                if (logMap?.get("barrage_button_statue") != null) {
                    actionContentMap["element_id"] = "E0042"
                    actionContentMap["barrage_button_statue"] =
                        logMap?.get("barrage_button_statue") ?: ""
                } else {
                    actionContentMap["element_id"] = "E0112"
                    actionContentMap["barrage_input"] = logMap?.get("barrage_input") ?: ""
                }
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            "C0269" -> {
                // 发送弹幕
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0055"
                pageContentMap["page_id"] = "P0055"
                // Sends the same action content as C0252's fallback branch: element E0112 with
                // barrage_input.
                actionContentMap["element_id"] = "E0112"
                actionContentMap["barrage_input"] = logMap?.get("barrage_input") ?: ""
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
            else -> {
                // Unmatched ids still assign a log, with empty page and track maps and null action
                // content.
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                VCLogGlobal.getInstance().actionLog =
                    ActionLogTransform.createActionLogJson(
                        actionType = "CLICK",
                        actionContentMap = actionContentMap,
                        component_id = component_id,
                        pageContentMap = pageContentMap,
                        trackContentMap = trackContentMap
                    )
            }
        }
    }

    /**
     * 电影详情页的埋点
     * C0002  点击返回
     * C0021 点击播放
     * C0027 点击关注/取消关注
     * C0046
     * C0053  跳转到其他影片详情,切换视频
     * C0056  公共红包
     * C0229
     * C0236
     * C0252  弹幕按钮埋点
     * C0269  详情页发送的弹幕
     */
    fun movieDetailLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Stays null for C0046, C0236 and unmatched ids. Every other branch creates it.
        var actionContentMap: HashMap<String, String?>? = null
        // Declared with var but assigned once per branch. Every branch, else included, must assign
        // both maps before the single log call at the end.
        var pageContentMap: HashMap<String, String?>
        var trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0002" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Most branches here build the same page map: P0066, the player's seasonId and
                // episodeId with empty fallbacks, and movie_id from logMap.
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                trackContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""

                // Element E0143 is shared with C0027, which sends the same page and track content.
                actionContentMap["element_id"] = "E0143"
                actionContentMap["like_status"] = logMap?.get("like_status")
                // Movie_play_ID is the player's sid with no fallback, so it is null when
                // mDataSource or sid is null. C0027 instead reads it from logMap.
                actionContentMap["Movie_play_ID"] = SinglePlayerPlayerLibrary.mDataSource?.sid
            }
            "C0252" -> {
                //弹幕按钮埋点
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // str only tells whether the key exists. The value itself is read again from
                // logMap with an empty fallback below.
                val str = logMap?.get("barrage_button_statue")
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // Track content uses code P0003 and the caller's page_type, defaulting to an empty
                // string.
                trackContentMap["page_id"] = "P0003"
                trackContentMap["page_type"] = logMap?.get("page_type") ?: ""
                if (str != null) {
                    // This method uses element E0113 for the button state.
                    // fullScreenPlayerLogger's C0252 uses E0042 for the same key.
                    actionContentMap["element_id"] = "E0113"
                    actionContentMap["barrage_button_statue"] = logMap?.get("barrage_button_statue")
                        ?: ""
                } else {
                    actionContentMap["element_id"] = "E0112"
                    actionContentMap["barrage_input"] = logMap?.get("barrage_input")
                        ?: ""
                }
            }
            "C0269" -> {
                //详情页发送的弹幕
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // The track map mirrors the page map's P0066 content, with movie_id from logMap
                // and season and series ids from the player.
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                trackContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                actionContentMap["element_id"] = "E0112"
                actionContentMap["barrage_input"] = logMap?.get("barrage_input") ?: ""
            }
            "C0021" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // Track content holds only its page code. Movie_play_ID comes from the caller,
                // with an empty fallback.
                trackContentMap["page_id"] = "P0013"

                actionContentMap["element_id"] = "E0111"
                actionContentMap["Movie_play_ID"] = logMap?.get("Movie_play_ID") ?: ""
            }
            "C0027" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                trackContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                actionContentMap["element_id"] = "E0143"
                actionContentMap["like_status"] = logMap?.get("like_status")
                // orEmpty() turns a missing Movie_play_ID into an empty string. like_status above
                // has no fallback.
                actionContentMap["Movie_play_ID"] = logMap?.get("Movie_play_ID").orEmpty()

            }
            "C0046" -> {
                // No action map is created, and the track map holds only its fixed code.
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0021"
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
            }
            "C0053" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Track movie_id is the clicked movie's id taken from click_movie_id, and its
                // season and series ids are written empty. The page map still holds the current
                // player source's ids.
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("click_movie_id") ?: ""
                trackContentMap["season_id"] = ""
                trackContentMap["series_id"] = ""
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // Element E0144 records the clicked movie's index and id, both defaulting to empty
                // strings.
                actionContentMap["element_id"] = "E0144"
                actionContentMap["click_movie_index"] =
                    logMap?.get("click_movie_index") ?: ""
                actionContentMap["click_movie_id"] = logMap?.get("click_movie_id") ?: ""
            }
            "C0236" -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // The track map carries P0001 with home component fields from MainFragmentModel,
                // plus movie_id and cat_id from logMap.
                trackContentMap["page_id"] = "P0001"
                trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
            }
            "C0056" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // Unlike the red package branches in the other two loggers, every caller value
                // here falls back to an empty string.
                trackContentMap["page_id"] = "P0014"
                trackContentMap["red_package_id"] = logMap?.get("red_package_id") ?: ""
                trackContentMap["package_button"] = logMap?.get("package_button") ?: ""
                actionContentMap["element_id"] = "E0013"
                actionContentMap["red_package_type"] =
                    logMap?.get("red_package_type") ?: ""
                actionContentMap["red_package_surplus_time"] =
                    logMap?.get("red_package_surplus_time") ?: ""
            }
            "C0229" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0066"
                trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                trackContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                trackContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["page_id"] = "P0066"
                pageContentMap["season_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                pageContentMap["series_id"] =
                    SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                pageContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                // Element E0006 matches the home page's video-play branches, but movie_id is read
                // from logMap rather than from the player.
                actionContentMap["element_id"] = "E0006"
                actionContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
            }
            else -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
            }
        }
        // One log call serves every id, and the action type is always CLICK in this method.
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 登录页面的埋点数据
     * C0012 点击是否同意隐私协议弹窗的 确认
     * C0019  点击关闭授权码弹窗
     * C0022  点击获取验证码
     * C0030  跳转隐私协议网页端
     * C0052  跳转用户协议网页端
     * C0001  登录成功
     * C0005 点击是否同意隐私协议弹窗的 取消
     * C0259  受限模式下，用户查看文案方式
     */
    fun loginLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Created by every matched branch except C0012, C0030 and C0052.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap: HashMap<String, String?>
        val trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0012" -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Track page_id is the caller's. Branches C0012 and C0005 add fields by that
                // value: movie, season and series for P0066 or P0007, home component fields for
                // P0001, and page_type on the page map only for P0066. Example: P0007 adds the
                // three id keys but no page_type.
                trackContentMap["page_id"] = logMap?.get("page_id")
                if (TextUtils.equals("P0066", logMap?.get("page_id"))
                    || TextUtils.equals(
                        "P0007",
                        logMap?.get("page_id")
                    )
                ) {
                    // movie_id has no fallback here, so it may be null. C0005 below defaults it to
                    // an empty string.
                    trackContentMap["movie_id"] = logMap?.get("movie_id")
                    trackContentMap["season_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                    trackContentMap["series_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                }
                if (TextUtils.equals("P0001", logMap?.get("page_id"))) {
                    trackContentMap["com_id"] = MainFragmentModel.currentTemId
                    trackContentMap["com_name"] = MainFragmentModel.currentTemName
                }
                pageContentMap["page_id"] = "P0003"
                if (TextUtils.equals("P0066", logMap?.get("page_id"))) {
                    pageContentMap["page_type"] = logMap?.get("page_type")
                }
            }
            "C0005" -> {
                // Applies the same page and track rules as C0012, plus element E0034 with the
                // caller's phone_number_text_box. The page map is assigned after the track map,
                // and that order has no effect on the result.
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = logMap?.get("page_id")
                if (TextUtils.equals("P0066", logMap?.get("page_id"))
                    || TextUtils.equals(
                        "P0007",
                        logMap?.get("page_id")
                    )
                ) {
                    trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                    trackContentMap["season_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: ""
                    trackContentMap["series_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: ""
                }
                if (TextUtils.equals("P0001", logMap?.get("page_id"))) {
                    trackContentMap["com_id"] = MainFragmentModel.currentTemId
                    trackContentMap["com_name"] = MainFragmentModel.currentTemName
                }
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0003"
                if (TextUtils.equals("P0066", logMap?.get("page_id"))) {
                    pageContentMap["page_type"] = logMap?.get("page_type")
                }
                actionContentMap["element_id"] = "E0034"
                actionContentMap["phone_number_text_box"] = logMap?.get("phone_number_text_box")
            }
            "C0030" -> {
                // No action map is created. The page code is fixed, and the track map holds a
                // different fixed code.
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0003"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0053"
            }

            "C0052" -> {
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0003"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0052"
            }
            "C0022" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0003"
                pageContentMap["page_id"] = "P0003"

                // This branch and the next two use fixed P0003 codes on both maps and copy one
                // caller field each into the action map, with no fallback.
                actionContentMap["element_id"] = "E0032"
                actionContentMap["phone_number_text_box"] = logMap?.get("phone_number_text_box")
            }
            "C0001" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0003"
                pageContentMap["page_id"] = "P0003"

                actionContentMap["element_id"] = "E0125"
                actionContentMap["phone_number_text_box"] = logMap?.get("phone_number_text_box")
            }
            "C0019" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0003"
                pageContentMap["page_id"] = "P0003"

                actionContentMap["element_id"] = "E0033"
                actionContentMap["privacy_agreement_status"] =
                    logMap?.get("privacy_agreement_status")
            }
            "C0259" -> {
                //登录页用户查看文案方式。
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap["page_id"] = "P0003"
                // page_type comes from logMap into both maps, and the action map records the
                // caller's text with element E0123.
                trackContentMap["page_type"] = logMap?.get("page_type")
                pageContentMap["page_id"] = "P0003"
                pageContentMap["page_type"] = logMap?.get("page_type")
                actionContentMap["element_id"] = "E0123"
                actionContentMap["text"] = logMap?.get("text")
            }
            else -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
            }
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 红包相关埋点数据
     */
    fun redPackageLogger(component_id: String, logMap: HashMap<String, String>?) {
        // There is no switch on the component id. Every id produces the same fixed-code record,
        // and red package values missing from logMap are stored as null.
        val actionContentMap: HashMap<String, String?>
        val pageContentMap = createContentMap()
        pageContentMap["page_id"] = "P0014"
        pageContentMap["red_package_id"] = logMap?.get("red_package_id")
        pageContentMap["package_button"] = logMap?.get("package_button")

        actionContentMap = createContentMap()
        actionContentMap["element_id"] = "E0003"
        actionContentMap["red_package_id"] = logMap?.get("red_package_id")
        actionContentMap["red_package_type"] = logMap?.get("red_package_type")
        // The one page map is passed as both page content and track content. Any key added to
        // pageContentMap appears in both.
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = pageContentMap
            )
    }

    /**
     * 搜索页面的埋点
     * C0236  注册搜索页面埋点
     * C0251  文本变换计算
     * C0240  搜索影片统计数
     * C0053  点击电影
     */
    fun sendSearchPageLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Stays null for C0236 and unmatched ids.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap: HashMap<String, String?>
        val trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0251" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0004"
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0004"

                actionContentMap["element_id"] = "E0010"
                // 放入所有参数
                if (logMap != null) {
                    // putAll copies every caller entry after element_id is set. A caller key named
                    // element_id would therefore replace E0010, and any extra keys pass straight
                    // into the action content.
                    actionContentMap.putAll(logMap)
                }
            }
            "C0240" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0004"
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0004"

                actionContentMap["element_id"] = "E0010"
                // Uses the same element as C0251, but only text is sent, defaulting to an empty
                // string.
                actionContentMap["text"] = logMap?.get("text") ?: ""
            }
            "C0236" -> {
                trackContentMap = createContentMap()
                // Track content uses P0001 with the home component id and name read from
                // MainFragmentModel. logMap is not read.
                trackContentMap["page_id"] = "P0001"
                trackContentMap["com_id"] = MainFragmentModel.currentTemId
                trackContentMap["com_name"] = MainFragmentModel.currentTemName
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0004"
            }
            "C0053" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Every track and action value comes from logMap with an empty-string fallback.
                // The page map uses its own fixed code, P0005.
                trackContentMap["page_id"] = "P0066"
                trackContentMap["movie_id"] = logMap?.get("movie_id") ?: ""
                trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                trackContentMap["series_id"] = logMap?.get("series_id") ?: ""
                pageContentMap["page_id"] = "P0005"

                actionContentMap["element_id"] = "E0114"
                actionContentMap["movie_index"] = logMap?.get("movie_index") ?: ""
                actionContentMap["Movie_play_ID"] = logMap?.get("Movie_play_ID") ?: ""
            }
            else -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
            }
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 设置页面的埋点
     * C0059
     * C0060  编辑
     * C0236  返回我的页面
     * C0248  跳转到设备管理页面
     * C0249  点击意见反馈
     */
    fun settingLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Only C0060 creates action content.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap: HashMap<String, String?>
        val trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0059" -> {
                //设置页面埋点
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0065"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0065"
            }
            "C0060" -> {
                actionContentMap = createContentMap()
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0065"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0065"

                // Element E0109 with the caller's button_status, which may be null.
                actionContentMap["element_id"] = "E0109"
                actionContentMap["button_status"] = logMap?.get("button_status")
            }
            "C0236" -> {
                //设置页面埋点
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0065"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0015"
            }
            "C0249" -> {
                //点击意见反馈
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0065"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0029"
            }
            "C0248" -> {
                //跳转到设备管理页面
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0065"
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0011"
                // arouse_way is always the manual label here. deviceManagerLogger chooses between
                // two labels.
                trackContentMap["arouse_way"] = "手动唤起"
            }
            else -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
            }
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }


    /**
     * 设备管理页
     * C0011  点击编辑
     */
    fun deviceManagerLogger(component_id: String, source: String?, logMap: HashMap<String, String>?) {
        // Only C0060, C0011 and C0023 create action content.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap: HashMap<String, String?> = createContentMap()
        val trackContentMap: HashMap<String, String?> = createContentMap()
        // The label depends on source: exactly errorCode gives the first label, and anything else,
        // null included, gives the second. It is computed for every call, but only C0004, C0059,
        // C0060, C0011 and C0023 write it.
        val arouseWay = if (TextUtils.equals(source, "errorCode")) "登录唤起" else "手动唤起"
        when (component_id) {
            "C0004" -> {
                // C0004 and C0059 build identical page and track maps, each holding P0011 and the
                // arouse label, with no action content.
                pageContentMap["page_id"] = "P0011"
                pageContentMap["arouse_way"] = arouseWay
                trackContentMap["page_id"] = "P0011"
                trackContentMap["arouse_way"] = arouseWay
            }

            "C0059" -> {
                pageContentMap["page_id"] = "P0011"
                pageContentMap["arouse_way"] = arouseWay
                trackContentMap["page_id"] = "P0011"
                trackContentMap["arouse_way"] = arouseWay
            }
            "C0060" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0011"
                pageContentMap["arouse_way"] = arouseWay
                trackContentMap["page_id"] = "P0011"
                trackContentMap["arouse_way"] = arouseWay
                // C0060 and C0011 send identical action content: element E0109 and the caller's
                // button_status.
                actionContentMap["element_id"] = "E0109"
                actionContentMap["button_status"] = logMap?.get("button_status")
            }
            "C0011" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0011"
                pageContentMap["arouse_way"] = arouseWay
                trackContentMap["page_id"] = "P0011"
                trackContentMap["arouse_way"] = arouseWay
                actionContentMap["element_id"] = "E0109"
                actionContentMap["button_status"] = logMap?.get("button_status")
            }

            "C0023" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0011"
                pageContentMap["arouse_way"] = arouseWay
                trackContentMap["page_id"] = "P0011"
                trackContentMap["arouse_way"] = arouseWay
                // Element E0122 records the removed device and its index from logMap, both
                // nullable.
                actionContentMap["element_id"] = "E0122"
                actionContentMap["be_remove_machine"] = logMap?.get("be_remove_machine")
                actionContentMap["be_remove_machine_index"] = logMap?.get("be_remove_machine_index")
            }

            "C0236" -> {
                pageContentMap["page_id"] = "P0011"
                // The track code depends on source: exactly SettingActivity gives P0065, and any
                // other source, null included, gives P0003. No arouse label is written in this
                // branch.
                if (TextUtils.equals(source, "SettingActivity")) {
                    trackContentMap["page_id"] = "P0065"
                } else {
                    trackContentMap["page_id"] = "P0003"
                }
            }

            else -> {}
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 青少年模式
     */
    fun teenagerMode(component_id: String, logMap: HashMap<String, String>?) {
        // Only C0261, C0259 and C0277 create action content.
        var actionContentMap: HashMap<String, String?>? = null
        val pageContentMap: HashMap<String, String?>
        val trackContentMap: HashMap<String, String?>
        when (component_id) {
            "C0236" -> {
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0015"
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0073"
            }
            "C0262" -> {
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0072"
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0072"
            }
            "C0257" -> {
                trackContentMap = createContentMap()
                // Track page_id comes from the caller. Home fields are added only when it equals
                // P0001: component id and name from MainFragmentModel, the player's sid, and the
                // caller's cat_id.
                trackContentMap["page_id"] = logMap?.get("page_id")
                if (TextUtils.equals("P0001", logMap?.get("page_id"))) {
                    trackContentMap["com_id"] = MainFragmentModel.currentTemId
                    trackContentMap["movie_id"] =
                        SinglePlayerPlayerLibrary.mDataSource?.sid ?: ""
                    trackContentMap["com_name"] = MainFragmentModel.currentTemName
                    trackContentMap["cat_id"] = logMap?.get("cat_id") ?: ""
                }
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0073"
            }
            "C0260" -> {
                trackContentMap = createContentMap()
                // The track page code is the caller's and may be null. The page map uses a fixed
                // code.
                trackContentMap["page_id"] = logMap?.get("page_id")
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0072"

            }
            "C0258" -> {
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = "P0073"
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = "P0073"
            }
            "C0261" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = logMap?.get("page_id")
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = logMap?.get("page_id")
                actionContentMap["element_id"] = "E0126"
                // Both page codes come from the caller, and the action map records element E0126
                // with a fixed label instead of a caller value.
                actionContentMap["cancel"] = "取消"
            }
            "C0259" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                // Track page_id comes from the caller's target_page. When it is P0001, the four
                // home keys are written as empty strings instead of being read from shared state.
                trackContentMap["page_id"] = logMap?.get("target_page")
                if (logMap?.get("target_page") == "P0001") {
                    trackContentMap["com_id"] = ""
                    trackContentMap["movie_id"] = ""
                    trackContentMap["com_name"] = ""
                    trackContentMap["cat_id"] = ""
                }
                pageContentMap = createContentMap()
                // The page map's code comes from page_id, a different logMap key from the track
                // map's target_page.
                pageContentMap["page_id"] = logMap?.get("page_id")

                actionContentMap["element_id"] = "E0123"
                actionContentMap["text"] = logMap?.get("text")
            }
            "C0277" -> {
                actionContentMap = createContentMap()
                trackContentMap = createContentMap()
                trackContentMap["page_id"] = logMap?.get("page_id")
                pageContentMap = createContentMap()
                pageContentMap["page_id"] = logMap?.get("page_id")
                actionContentMap["element_id"] = "E0146"
                // Element E0146 records a fixed label, and both page codes come from the caller.
                actionContentMap["make_call"] = "拨打电话"
            }
            else -> {
                pageContentMap = createContentMap()
                trackContentMap = createContentMap()
            }
        }
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = "CLICK",
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }

    /**
     * 观影历史
     *
     */
    fun viewingTheHistoryLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Becomes LEFT_SLIDE only for C0053 when logMap holds a non-null sideslip entry.
        var actionType: String = "CLICK"
        var actionContentMap: HashMap<String, String?>? = null
        val trackContentMap = createContentMap()
        val pageContentMap = createContentMap()

        when (component_id) {
            "C0010" -> {
                // No action content. Both maps use the page code P0008.
                pageContentMap["page_id"] = "P0008"
                trackContentMap["page_id"] = "P0008"
            }
            "C0060" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0008"
                trackContentMap["page_id"] = "P0008"
                actionContentMap["element_id"] = "E0109"
                actionContentMap["button_status"] = logMap?.get("button_status")
            }
            "C0238" -> {
                actionContentMap = createContentMap()
                pageContentMap["page_id"] = "P0008"
                trackContentMap["page_id"] = "P0008"
                actionContentMap["element_id"] = "E0012"
                actionContentMap["movie_id"] = logMap?.get("movie_id")
            }
            "C0053" -> {
                // Follows the same presence rule as the collection and favourite loggers, with
                // P0008 as the page code. A swipe keeps the track map on P0008, and a click moves
                // it to P0066 with the caller's movie, season and series ids.
                val str = logMap?.get("sideslip")
                if (str != null) {
                    actionType = "LEFT_SLIDE"
                    actionContentMap = createContentMap()
                    pageContentMap["page_id"] = "P0008"
                    trackContentMap["page_id"] = "P0008"
                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                } else {
                    actionContentMap = createContentMap()
                    trackContentMap["page_id"] = "P0066"
                    trackContentMap["movie_id"] = logMap?.get("movie_id")
                    trackContentMap["season_id"] = logMap?.get("season_id") ?: ""
                    trackContentMap["series_id"] = logMap?.get("series_id") ?: ""
                    pageContentMap["page_id"] = "P0008"
                    actionContentMap["element_id"] = "E0012"
                    actionContentMap["movie_id"] = logMap?.get("movie_id")
                }

            }
            else -> {}
        }

        // Reached for every id, unmatched ones included. An unmatched id sends empty maps, null
        // action content and CLICK.
        VCLogGlobal.getInstance().actionLog =
            ActionLogTransform.createActionLogJson(
                actionType = actionType,
                actionContentMap = actionContentMap,
                component_id = component_id,
                pageContentMap = pageContentMap,
                trackContentMap = trackContentMap
            )
    }
}
