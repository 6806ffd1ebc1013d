/*
 * Turns click tracking calls into action-log records, one per call, and hands each record on to be
 * sent. dispatchEvent reads the page ID in "cur_page" and passes the call to one handler per page
 * (or group of pages). That handler switches on the event ID and fills up to three maps: dropKey,
 * which records the page where the click happens; dropValue, which records a page ID that is often
 * a different one, plus context fields; and an optional exposureData keyed by element_id. Each
 * handler then passes the maps and an event type to ActionLogTransform.createActionLogJson and
 * sends the result through LoggerGlobal.sendActionLogger. Some fields are read at call time from
 * SinglePlayerPlayerLibrary, MainFragmentModel and SPUtil rather than from the params.
 */
package cn.belrafen.light.log

import android.text.TextUtils
import cn.belrafen.light.request.MainFragmentModel
import cn.belrafen.light.track.core.TrackParams
import cn.belrafen.light.util.sp.SPUtil
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

/**
 * Holds no fields of its own. Every call builds fresh maps, so the only state that calls share is
 * what they read from SinglePlayerPlayerLibrary, MainFragmentModel and SPUtil at the moment of the
 * call. A call made after the player's data source has changed therefore records the new source's
 * IDs.
 */
object LoggerEventManager {
    /**
     * 点击按钮触发的埋点行为
     */
    fun dispatchEvent(eventName: String, params: TrackParams) {
        // Without a "cur_page" entry the method returns at once and nothing is logged. Callers
        // must set that key before they dispatch.
        val pageID = params.get("cur_page") ?: return
        // The when has no else branch, so a cur_page value not listed below is silently dropped
        // and no log is sent. A new page needs its own branch here before any of its events can
        // reach a handler.
        when (pageID) {
            "P0001" -> trackDetailPageClick(eventName, params)
            "P0002" -> trackCategoryPageClick(eventName, params)
            "P0003" -> trackLoginPageClick(eventName, params)
            "P0004" -> trackPage0004Click(eventName, params)
            "P0066" -> {
                // P0066 is split by a second key, "page". Only the exact value "P0055" goes to
                // trackPlayerPageClick; any other value, or a missing one, goes to
                // trackPlayPageClick. For example, cur_page=P0066 with page=P0055 and event C0008
                // ends in the C0008 branch of trackPlayerPageClick.
                if (params.get("page") == "P0055") trackPlayerPageClick(eventName, params) else trackPlayPageClick(eventName, params)
            }
            "P0008" -> trackPage0008Click(eventName, params)
            "P0009" -> trackPage0009Click(eventName, params)
            "P0010" -> trackSideslipClick(eventName, params)
            "P0011" -> trackWakeUpClick(eventName, params)
            "P0014" -> trackRedPackageClick(eventName, params)
            "P0015" -> trackHomePageClick(eventName, params)
            "P0021" -> trackJumpPageClick(eventName, params)
            "P0063" -> trackSeasonPageClick(eventName, params)
            "P0065" -> trackPage0065Click(eventName, params)
            "P0072", "P0073", "P0074", "P0075", "P0076" -> trackPage0073Click(eventName, params)
        }
    }

    /**
     * P0015页面的点击埋点事件
     */
    private fun trackHomePageClick(eventId: String, trackParams: TrackParams) {
        // Every listed event here puts page_id P0015 into dropKey. Only the target in dropValue
        // and the optional exposure data differ between events.
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        // This stays null for events with no element detail, and in that case null is what
        // createActionLogJson receives. Only C0051 and C0235 replace it with a map.
        var exposureData: HashMap<String, String?>? = null
        // An event ID that matches no branch still reaches the send at the end of the method, with
        // both maps empty and exposureData null.
        when (eventId) {
            "C0004" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0070")
            }
            "C0030" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0068")
            }
            "C0051" -> {
                // Apart from element_id, the six ads fields are copied under their own names with
                // no default. Any of them missing from the params is stored as a null value, which
                // HashMap accepts.
                exposureData = HashMap()
                exposureData.put("element_id", "E0016")
                exposureData.put("ads_playtimes", trackParams.get("ads_playtimes"))
                exposureData.put("ads_position", trackParams.get("ads_position"))
                exposureData.put("ads_id", trackParams.get("ads_id"))
                exposureData.put("ads_type", trackParams.get("ads_type"))
                exposureData.put("ads_external_chain_link", trackParams.get("ads_external_chain_link"))
                exposureData.put("ads_surplus_time", trackParams.get("ads_surplus_time"))
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0015")
            }
            "C0224" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0015")
            }
            "C0235" -> {
                exposureData = HashMap()
                exposureData.put("element_id", "E0110")
                // The key keeps its capital letter, and the same name is used both to read the
                // params and to write the exposure entry.
                exposureData.put("Number_of_unread_messages", trackParams.get("Number_of_unread_messages"))
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0083")
            }
            "C0236" -> {
                dropKey.put("page_id", "P0015")
                // The target comes from the params, not from a literal. With "P0001" the four
                // context fields are added, each defaulting to "" when missing. Any other value,
                // null included, is stored as page_id alone. For example, from_page="P0009" gives
                // dropValue {page_id=P0009}.
                val fromPageID = trackParams.get("from_page")
                when (fromPageID) {
                    "P0001" -> {
                        dropValue.put("page_id", fromPageID)
                        dropValue.put("com_id", trackParams.get("com_id") ?: "")
                        dropValue.put("com_name", trackParams.get("com_name") ?: "")
                        dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                        dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                    }
                    else -> dropValue.put("page_id", fromPageID)
                }
            }
            "C0237" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0008")
            }
            "C0239" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0009")
            }
            "C0241" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0010")
            }
            "C0242" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0067")
            }
            "C0246" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0080")
            }
            "C0247" -> {
                dropKey.put("page_id", "P0015")
                dropValue.put("page_id", "P0065")
            }
        }
        // This handler always uses the event type "CLICK". The argument order is type, exposure,
        // event ID, dropKey, dropValue, and every handler in this object keeps that order.
        val eventJSON = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(eventJSON)
    }

    /**
     * P0001页面的点击埋点事件
     */
    private fun trackDetailPageClick(eventId: String, trackParams: TrackParams) {
        // This handler serves the P0001 page. Most branches fill movie_id from the player's
        // current data source rather than from the params, so the log shows whatever item is
        // loaded in SinglePlayerPlayerLibrary at the time of the call.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        // The default is "CLICK". Only C0228 changes it, to "AUTO_PLAY", and the value is read
        // once, at the final createActionLogJson call.
        var eventType = "CLICK"
        when (eventId) {
            "C0002", "C0027" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0001")
                // If no data source is loaded, the safe call yields null and the elvis turns it
                // into "". The value is read fresh on each of these lines, not cached.
                dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropValue.put("com_id", trackParams.get("com_id"))
                dropValue.put("com_name", trackParams.get("com_name"))
                dropValue.put("cat_id", "")
                dropKey.put("page_id", "P0001")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("cat_id", "")
                exposureData.put("element_id", "E0139")
                exposureData.put("like_status", trackParams.get("like_status"))
                exposureData.put("com_location", trackParams.get("com_location"))
                exposureData.put("movie_index", trackParams.get("movie_index"))
                // Movie_play_ID is a constant "" here. The C0021 branch below reads it from the
                // params instead, with "" as the fallback.
                exposureData.put("Movie_play_ID", "")
                exposureData.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
            }
            "C0021" -> {
                exposureData = HashMap()
                // For C0021, dropValue holds only the target page_id P0028, while dropKey carries
                // the full context of the current item.
                dropValue.put("page_id", "P0028")
                dropKey.put("page_id", "P0001")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("cat_id", "")
                exposureData.put("element_id", "E0140")
                exposureData.put("com_location", trackParams.get("com_location"))
                exposureData.put("movie_index", trackParams.get("movie_index"))
                exposureData.put("Movie_play_ID", trackParams.get("Movie_play_ID") ?: "")
            }
            "C0056" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0014")
                dropValue.put("red_package_id", trackParams.get("red_package_id"))
                dropValue.put("package_button", trackParams.get("package_button"))
                // For C0056 the source page_id is taken from the params, so it is null when the
                // caller leaves "page_id" out. The red package fields above are also copied
                // without a default.
                dropKey.put("page_id", trackParams.get("page_id"))
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                exposureData.put("element_id", "E0013")
                exposureData.put("red_package_type", trackParams.get("red_package_type"))
                exposureData.put("red_package_surplus_time", trackParams.get("red_package_surplus_time"))
            }
            "C0224" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0001")
                dropValue.put("com_id", trackParams.get("com_id"))
                dropValue.put("com_name", trackParams.get("com_name"))
                dropKey.put("page_id", "P0001")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                exposureData.put("element_id", "E0105")
                exposureData.put("Selected_mode", trackParams.get("Selected_mode"))
            }
            "C0225" -> {
                // The target P0002 gets its three category fields as constant empty strings. None
                // of them are read from the params.
                dropValue.put("page_id", "P0002")
                dropValue.put("cat_name", "")
                dropValue.put("cat_id", "")
                dropValue.put("cat_index", "")
                dropKey.put("page_id", "P0001")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
            }
            "C0226" -> {
                dropValue.put("page_id", "P0004")
                dropKey.put("page_id", "P0001")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
            }
            "C0228" -> {
                exposureData = HashMap()
                dropValue.put("com_id", trackParams.get("com_id"))
                dropValue.put("com_name", trackParams.get("com_name"))
                dropValue.put("cat_id", "")
                dropValue.put("page_id", "P0001")
                dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("page_id", "P0001")
                dropKey.put("cat_id", "")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                exposureData.put("element_id", "E0006")
                exposureData.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                // This is the only branch in this method that changes the event type. Its element
                // data (E0006 plus movie_id) is otherwise the same as in C0229, which stays
                // "CLICK".
                eventType = "AUTO_PLAY"
            }
            "C0229" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0001")
                dropValue.put("com_id", trackParams.get("com_id"))
                dropValue.put("com_name", trackParams.get("com_name"))
                dropKey.put("page_id", "P0001")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                exposureData.put("element_id", "E0006")
                exposureData.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
            }
            "C0231" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                // season_id comes from the data source's seasonId and series_id from its
                // episodeId. Both fall back to "" when no source is loaded.
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("page_id", "P0001")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
                exposureData.put("element_id", "E0140")
                exposureData.put("com_location", trackParams.get("com_location"))
                exposureData.put("movie_index", trackParams.get("movie_index"))
                exposureData.put("Movie_play_ID", "")
            }
            "C0233" -> {
                exposureData = HashMap()
                dropKey.put("page_id", trackParams.get("page_id"))
                // For C0233 the item ID and name come from MainFragmentModel's current values, not
                // from the params. The source page_id itself is read from the params.
                dropKey.put("com_id", MainFragmentModel.currentTemId)
                dropKey.put("cat_id", "")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("com_name", MainFragmentModel.currentTemName)
                // The same "Jump_to_target_page" value is written both as the target page_id and
                // as an exposure field. If it is missing, both entries are null.
                dropValue.put("page_id", trackParams.get("Jump_to_target_page"))
                exposureData.put("element_id", "E0108")
                exposureData.put("Jump_to_target_page", trackParams.get("Jump_to_target_page"))// 跳转目标页面
            }
            "C0234" -> {
                // C0234 records only the target page P0072 in dropValue. The source side carries
                // the full item context, with cat_id defaulting to "".
                dropValue.put("page_id", "P0072")
                dropKey.put("page_id", "P0001")
                dropKey.put("com_id", trackParams.get("com_id"))
                dropKey.put("com_name", trackParams.get("com_name"))
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
            }
            "C0324" -> {
                dropValue.put("page_id", "P0015")
                dropKey.put("page_id", trackParams.get("page_id"))
                dropKey.put("com_id", MainFragmentModel.currentTemId)
                dropKey.put("cat_id", "")
                dropKey.put("page_id", "P0001")
                dropKey.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropKey.put("com_name", MainFragmentModel.currentTemName)
            }
        }
        // eventType is passed rather than a literal, so the AUTO_PLAY value set for C0228 reaches
        // the log.
        val actionLog = ActionLogTransform.createActionLogJson(eventType, exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0066页面的点击埋点
     */
    private fun trackPlayPageClick(eventId: String, trackParams: TrackParams) {
        // This handler covers P0066 whenever "page" is not "P0055". Most branches build the same
        // source context: page_id P0066, season_id and series_id from the player's data source,
        // and movie_id from the params.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0002" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                exposureData.put("element_id", "E0143")
                exposureData.put("like_status", trackParams.get("like_status"))
                // This branch takes Movie_play_ID from the data source's sid with no default, so
                // it is null when no source is loaded. C0027 instead reads the value from the
                // params, with "" as the fallback.
                exposureData.put("Movie_play_ID", SinglePlayerPlayerLibrary.mDataSource?.sid)
            }
            "C0012" -> {
                dropValue.put("page_id", "P0066")
                // Here movie_id has no default, so a missing value is stored as null. Most other
                // branches substitute "".
                dropValue.put("movie_id", trackParams.get("movie_id"))
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                // putAll copies dropValue's entries as they are at this moment, so it must come
                // after dropValue is filled. Any later put into dropValue would not show up in
                // dropKey.
                dropKey.putAll(dropValue)
            }
            "C0014" -> {
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id"))
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.putAll(dropValue)
                exposureData = HashMap()
                exposureData.put("element_id", "E0041")
                // The four selection fields are copied with no defaults. A missing one is logged
                // as null.
                exposureData.put("Currently_selected_season_ID", trackParams.get("Currently_selected_season_ID"))
                exposureData.put("click_series_index", trackParams.get("click_series_index"))
                exposureData.put("click_series_id", trackParams.get("click_series_id"))
                exposureData.put("click_season_id", trackParams.get("click_season_id"))
            }
            "C0020" -> {
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id"))
                // C0020 records only the target page P0055. Player context appears on the source
                // side only.
                dropValue.put("page_id", "P0055")
            }
            "C0021" -> {
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0013")
                exposureData = HashMap()
                exposureData.put("element_id", "E0111")
                exposureData.put("Movie_play_ID", trackParams.get("Movie_play_ID") ?: "")
            }
            "C0027" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                exposureData.put("element_id", "E0143")
                exposureData.put("like_status", trackParams.get("like_status"))
                exposureData.put("Movie_play_ID", trackParams.get("Movie_play_ID") ?: "")
            }
            "C0046" -> {
                dropValue.put("page_id", "P0021")
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
            }
            "C0053" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0066")
                // The target movie is the clicked one ("click_movie_id"), not the current
                // "movie_id". Its season_id and series_id are set to constant empty strings.
                dropValue.put("movie_id", trackParams.get("click_movie_id"))
                dropValue.put("season_id", "")
                dropValue.put("series_id", "")
                exposureData.put("element_id", "E0144")
                exposureData.put("click_movie_index", trackParams.get("click_movie_index"))
                exposureData.put("click_movie_id", trackParams.get("click_movie_id"))
            }
            "C0056" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0014")
                // In this handler each red package field falls back to "". The detail and player
                // handlers pass the same fields through as null when they are missing.
                dropValue.put("red_package_id", trackParams.get("red_package_id") ?: "")
                dropValue.put("package_button", trackParams.get("package_button") ?: "")
                exposureData.put("element_id", "E0013")
                exposureData.put("red_package_type", trackParams.get("red_package_type") ?: "")
                exposureData.put("red_package_surplus_time", trackParams.get("red_package_surplus_time") ?: "")
            }
            "C0229" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                exposureData.put("element_id", "E0006")
                exposureData.put("movie_id", trackParams.get("movie_id") ?: "")
            }
            "C0236" -> {
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0001")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                // The target's com_id and com_name come from MainFragmentModel at call time.
                // movie_id and cat_id come from the params.
                dropValue.put("com_id", MainFragmentModel.currentTemId)
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropValue.put("com_name", MainFragmentModel.currentTemName)
            }
            "C0252" -> {
                exposureData = HashMap()
                // Which element is logged depends only on whether "barrage_button_statue" is
                // present. Any non-null value, even "", selects E0113 with the status; a missing
                // value selects E0112 with the raw "barrage_input".
                val barrageStatus = trackParams.get("barrage_button_statue")
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0003")
                if (barrageStatus != null) {
                    exposureData.put("element_id", "E0113")
                    exposureData.put("barrage_button_statue", trackParams.get("barrage_button_statue"))
                } else {
                    exposureData.put("element_id", "E0112")
                    exposureData.put("barrage_input", trackParams.get("barrage_input"))
                }
            }
            "C0269" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0066")
                dropKey.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropKey.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                dropKey.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                exposureData.put("element_id", "E0112")
                exposureData.put("barrage_input", trackParams.get("barrage_input") ?: "")
            }
            "C0522" -> {
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id"))
                dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                // Same copy-after-fill order as in C0012: dropKey ends up with exactly the four
                // entries written to dropValue above.
                dropKey.putAll(dropValue)
            }
        }
        // Every record from this handler is sent as "CLICK". Events that match no branch are sent
        // with empty maps.
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0066页面中page为P0055时的点击埋点
     */
    private fun trackPlayerPageClick(eventId: String, trackParams: TrackParams) {
        // Every listed event here puts page_id P0055 into dropKey and nothing else, so the source
        // side carries no item context. Item IDs appear only on the target side, and only for
        // C0236.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0005" -> {
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0055")
            }
            "C0008" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0055")
                dropKey.put("page_id", "P0055")
                exposureData.put("element_id", "E0035")
                // The player's currentPosition is turned into a string. The appended "" does not
                // change the value.
                exposureData.put("now_loading_bar", SinglePlayerPlayerLibrary.currentPosition.toString() + "")//当前进度加载条
                // The status falls back to "" when the caller leaves it out.
                exposureData.put("player_play_status", trackParams.get("player_play_status") ?: "")//播放状态
            }
            "C0014" -> {
                dropValue.put("page_id", "P0055")
                dropKey.put("page_id", "P0055")
                // TextUtils.equals also handles null. Exposure data is built only when
                // "onSeasonBtnClick" is exactly "0"; otherwise exposureData stays null and only
                // the page IDs are logged.
                if (TextUtils.equals(trackParams.get("onSeasonBtnClick"), "0")) {
                    exposureData = HashMap()
                    // Unlike the other branches, this one takes element_id from the params instead
                    // of using a fixed value.
                    exposureData.put("element_id", trackParams.get("element_id"))
                    exposureData.put("Currently_selected_season_ID", trackParams.get("Currently_selected_season_ID"))
                    exposureData.put("click_series_index", trackParams.get("click_series_index"))
                    exposureData.put("click_series_id", trackParams.get("click_series_id"))
                    exposureData.put("click_season_id", trackParams.get("click_season_id"))
                }
            }
            "C0037" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0055")
                dropKey.put("page_id", "P0055")
                exposureData.put("element_id", "E0039")
                exposureData.put("set_ID", trackParams.get("set_ID") ?: "")
                exposureData.put("playset", trackParams.get("playset") ?: "")
                exposureData.put("season_id_playlist", trackParams.get("season_id_playlist") ?: "")
            }
            "C0046" -> {
                // The target page is whatever "page_id" the caller passes, and null if it is
                // absent.
                dropValue.put("page_id", trackParams.get("page_id"))
                dropKey.put("page_id", "P0055")
            }
            "C0056" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0014")
                dropValue.put("red_package_id", trackParams.get("red_package_id"))
                dropValue.put("package_button", trackParams.get("package_button"))
                dropKey.put("page_id", "P0055")
                exposureData.put("element_id", "E0013")
                exposureData.put("red_package_type", trackParams.get("red_package_type"))//红包类型
                // These two fields have no default, so missing values are sent as null.
                exposureData.put("red_package_surplus_time", trackParams.get("red_package_surplus_time"))//红包剩余时间
            }
            "C0236" -> {
                dropValue.put("page_id", "P0006")
                dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                if (!TextUtils.equals("P0055", trackParams.get("page"))) {
                    dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                    dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                }
                dropKey.put("page_id", "P0055")
            }
            "C0252" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0055")
                // A present status logs E0042 with the status. Otherwise E0112 is logged with the
                // input text, and both fields default to "".
                if (trackParams.get("barrage_button_statue") != null) {
                    exposureData.put("element_id", "E0042")
                    exposureData.put("barrage_button_statue", trackParams.get("barrage_button_statue") ?: "")
                } else {
                    exposureData.put("element_id", "E0112")
                    exposureData.put("barrage_input", trackParams.get("barrage_input") ?: "")
                }
            }
            "C0269" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0055")
                dropKey.put("page_id", "P0055")
                exposureData.put("element_id", "E0112")
                exposureData.put("barrage_input", trackParams.get("barrage_input") ?: "")
            }
            "C0279" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0055")
                dropKey.put("page_id", "P0055")
                // Apart from the element ID E0121, this builds the same three playlist fields as
                // C0037, each defaulting to "".
                exposureData.put("element_id", "E0121")
                exposureData.put("set_ID", trackParams.get("set_ID") ?: "")
                exposureData.put("playset", trackParams.get("playset") ?: "")
                exposureData.put("season_id_playlist", trackParams.get("season_id_playlist") ?: "")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0063页面的点击埋点事件
     */
    private fun trackSeasonPageClick(eventId: String, trackParams: TrackParams) {
        // This handler serves P0063. C0053 mixes sources: the target movie_id comes from the
        // player's data source, while season_id, series_id and the exposure movie_id come from the
        // params, so the two movie IDs in one record can differ.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0053" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                dropValue.put("season_id", trackParams.get("season_id") ?: "")
                dropValue.put("series_id", trackParams.get("series_id") ?: "")
                dropKey.put("page_id", "P0063")
                dropKey.put("com_id", trackParams.get("com_id") ?: "")
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
                // network_status is copied with no default on the source side. The
                // trackCategoryPageClick C0013 branch writes the same key to its target side.
                dropKey.put("network_status", trackParams.get("network_status"))
                exposureData.put("element_id", "E0017")
                // com_location is read from MainFragmentModel's current location, not from the
                // params as in the other handlers.
                exposureData.put("com_location", MainFragmentModel.currentTemLocation)
                exposureData.put("com_id", trackParams.get("com_id") ?: "")
                exposureData.put("movie_index", trackParams.get("movie_index") ?: "")
                exposureData.put("movie_id", trackParams.get("movie_id") ?: "")
            }
            "C0236" -> {
                // C0236 goes to P0002 and carries the category name, ID and index, each defaulting
                // to "".
                dropValue.put("page_id", "P0002")
                dropValue.put("cat_name", trackParams.get("cat_name") ?: "")
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropValue.put("cat_index", trackParams.get("cat_index") ?: "")
                dropKey.put("page_id", "P0063")
                dropKey.put("com_id", trackParams.get("com_id") ?: "")
                dropKey.put("cat_id", trackParams.get("cat_id") ?: "")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * Handles clicks on P0002. Every listed event except C0233 puts the literal page_id P0002 into
     * dropKey; C0233 takes the source page from the params.
     */
    private fun trackCategoryPageClick(eventId: String, trackParams: TrackParams) {
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0013" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0063")
                dropValue.put("com_id", trackParams.get("com_id") ?: "")
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropValue.put("network_status", trackParams.get("network_status"))
                dropKey.put("page_id", "P0002")
                exposureData.put("element_id", "E0141")
                exposureData.put("com_location", trackParams.get("com_location") ?: "")
                exposureData.put("com_id", trackParams.get("com_id") ?: "")
                // The param names differ from the logged keys: "cat_index" is logged as
                // cat_location and "cat_id" as Category_ID.
                exposureData.put("cat_location", trackParams.get("cat_index") ?: "")
                exposureData.put("Category_ID", trackParams.get("cat_id") ?: "")
            }
            "C0233" -> {
                exposureData = HashMap()
                dropKey.put("page_id", trackParams.get("page_id"))
                dropValue.put("page_id", trackParams.get("Jump_to_target_page"))
                // The item context from MainFragmentModel and the player is added for every target
                // except P0021, and that includes a missing target. For example, a target of
                // "P0001" gets com_id, cat_id="", movie_id and com_name; a target of "P0021" gets
                // page_id only.
                if (!TextUtils.equals("P0021", trackParams.get("Jump_to_target_page"))) {
                    dropValue.put("com_id", MainFragmentModel.currentTemId)
                    dropValue.put("cat_id", "")
                    dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                    dropValue.put("com_name", MainFragmentModel.currentTemName)
                }
                exposureData.put("element_id", "E0108")
                exposureData.put("Jump_to_target_page", trackParams.get("Jump_to_target_page"))// 跳转目标页面
            }
            "C0236" -> {
                dropValue.put("page_id", "P0001")
                dropValue.put("com_id", trackParams.get("com_id"))
                dropValue.put("com_name", trackParams.get("com_name"))
                // These three target fields have no default and are null when missing. Only cat_id
                // falls back to "".
                dropValue.put("movie_id", trackParams.get("movie_id"))
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropKey.put("page_id", "P0002")
            }
            "C0324" -> {
                dropValue.put("page_id", "P0015")
                // C0324 and C0226 record only the two page IDs and no exposure data.
                dropKey.put("page_id", "P0002")
            }
            "C0226" -> {
                dropValue.put("page_id", "P0004")
                dropKey.put("page_id", "P0002")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0003页面的点击埋点
     */
    private fun trackLoginPageClick(eventId: String, trackParams: TrackParams) {
        // Handles clicks on P0003. Its C0005 and C0012 branches choose the target page from a
        // value stored in SPUtil rather than from the params, so that value must have been saved
        // before the click is dispatched.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0001" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0003")
                exposureData.put("element_id", "E0125")
                exposureData.put("phone_number_text_box", trackParams.get("phone_number_text_box"))
            }
            "C0005" -> {
                // The stored page ID is written as-is first. The when below only rewrites page_id
                // with the same literal and adds context for four known pages; any other stored
                // value stays as the page_id with no extra fields. For example, a stored "P0066"
                // gives page_id P0066 plus movie_id, season_id and series_id.
                val targetPageID = SPUtil.getJumpWherePage()
                dropValue.put("page_id", targetPageID)
                when {
                    TextUtils.equals("P0015", targetPageID) -> dropValue.put("page_id", "P0015")
                    TextUtils.equals("P0066", targetPageID) -> {
                        dropValue.put("page_id", "P0066")
                        dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                        dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                        dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                    }
                    TextUtils.equals("P0007", targetPageID) -> {
                        dropValue.put("page_id", "P0007")
                        dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                        dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                        dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                    }
                    // For a P0001 target all four context fields are constant empty strings. The
                    // params are not read here.
                    TextUtils.equals("P0001", targetPageID) -> {
                        dropValue.put("page_id", "P0001")
                        dropValue.put("com_id", "")
                        dropValue.put("com_name", "")
                        dropValue.put("cat_id", "")
                        dropValue.put("movie_id", "")
                    }
                }
                dropKey.put("page_id", "P0003")
                // The exposure map is created only after the target is chosen. It does not depend
                // on which stored page was found.
                exposureData = HashMap()
                exposureData.put("element_id", "E0034")
                exposureData.put("phone_number_text_box", trackParams.get("phone_number_text_box"))
            }
            "C0012" -> {
                // C0012 chooses the target in the same way as C0005, but sends no exposure data.
                // The conditions cannot overlap, so the order of the branches does not change the
                // result.
                val targetPageID = SPUtil.getJumpWherePage()
                dropValue.put("page_id", targetPageID)
                when {
                    TextUtils.equals("P0015", targetPageID) -> dropValue.put("page_id", "P0015")
                    TextUtils.equals("P0066", targetPageID) -> {
                        dropValue.put("page_id", "P0066")
                        dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                        dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                        dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                    }
                    TextUtils.equals("P0001", targetPageID) -> {
                        dropValue.put("page_id", "P0001")
                        dropValue.put("com_id", "")
                        dropValue.put("com_name", "")
                        dropValue.put("cat_id", "")
                        dropValue.put("movie_id", "")
                    }
                    TextUtils.equals("P0007", targetPageID) -> {
                        dropValue.put("page_id", "P0007")
                        dropValue.put("season_id", SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "")
                        dropValue.put("series_id", SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "")
                        dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                    }
                }
                dropKey.put("page_id", "P0003")
            }
            "C0019" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0003")
                exposureData.put("element_id", "E0033")
                exposureData.put("privacy_agreement_status", trackParams.get("privacy_agreement_status"))
            }
            "C0022" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0003")
                exposureData.put("element_id", "E0032")
                exposureData.put("phone_number_text_box", trackParams.get("phone_number_text_box"))
            }
            "C0030" -> {
                dropValue.put("page_id", "P0053")
                dropKey.put("page_id", "P0003")
            }
            "C0052" -> {
                dropValue.put("page_id", "P0052")
                dropKey.put("page_id", "P0003")
            }
            "C0053" -> {
                dropValue.put("page_id", "P0053")
                dropKey.put("page_id", "P0003")
            }
            "C0236" -> {
                val targetPageID = SPUtil.getComeFromPageId()
                when {
                    targetPageID == "P0001" -> dropValue.put("page_id", "P0001")
                    targetPageID == "P0066" -> dropValue.put("page_id", "P0001")
                    else -> dropValue.put("page_id", "P0001")
                }
                // The four target context fields come from the params and each falls back to "".
                dropValue.put("com_id", trackParams.get("com_id") ?: "")
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("com_name", trackParams.get("com_name") ?: "")
                // C0236, C0497 and C0498 record P0170 as the source page_id, not P0003.
                dropKey.put("page_id", "P0170")
            }
            "C0497" -> {
                dropValue.put("page_id", "P0003")
                dropKey.put("page_id", "P0170")
            }
            "C0498" -> {
                dropValue.put("page_id", "P0001")
                dropValue.put("com_id", trackParams.get("com_id") ?: "")
                dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("com_name", trackParams.get("com_name") ?: "")
                dropKey.put("page_id", "P0170")
            }
            "C0259" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0003")
                // page_type is copied unchanged into both maps and is null if missing.
                dropValue.put("page_type", trackParams.get("page_type"))
                dropKey.put("page_id", "P0003")
                dropKey.put("page_type", trackParams.get("page_type"))
                exposureData.put("element_id", "E0123")
                exposureData.put("text", trackParams.get("text"))
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0072至P0076页面点击的事件
     */
    private fun trackPage0073Click(eventId: String, trackParams: TrackParams) {
        // Serves P0072 through P0076. C0258, C0236 and C0262 use literal source pages, while
        // C0257, C0259, C0260, C0261 and C0277 read "page_id" from the params for at least one
        // side.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0258" -> {
                dropValue.put("page_id", "P0073")
                dropKey.put("page_id", "P0073")
            }
            "C0236" -> {
                dropValue.put("page_id", "P0015")
                dropKey.put("page_id", "P0073")
            }
            "C0262" -> {
                dropValue.put("page_id", "P0072")
                dropKey.put("page_id", "P0072")
            }
            "C0257" -> {
                // The target is the "page_id" param. Only when it equals "P0001" is the current
                // item context added from MainFragmentModel and the player, with cat_id defaulting
                // to "".
                dropValue.put("page_id", trackParams.get("page_id"))
                if (TextUtils.equals("P0001", trackParams.get("page_id"))) {
                    dropValue.put("com_id", MainFragmentModel.currentTemId)
                    dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                    dropValue.put("com_name", MainFragmentModel.currentTemName)
                    dropValue.put("cat_id", trackParams.get("cat_id") ?: "")
                }
                dropKey.put("page_id", "P0073")
            }
            "C0259" -> {
                exposureData = HashMap()
                // For C0259 the target comes from "target_page" and the source from "page_id". A
                // P0001 target gets four constant empty context fields.
                dropValue.put("page_id", trackParams.get("target_page"))
                if (TextUtils.equals(trackParams.get("target_page"), "P0001")) {
                    dropValue.put("com_id", "")
                    dropValue.put("movie_id", "")
                    dropValue.put("com_name", "")
                    dropValue.put("cat_id", "")
                }
                dropKey.put("page_id", trackParams.get("page_id"))
                exposureData.put("element_id", "E0123")
                exposureData.put("text", trackParams.get("text"))
            }
            "C0260" -> {
                dropValue.put("page_id", trackParams.get("page_id"))
                dropKey.put("page_id", trackParams.get("page_id"))
            }
            "C0261" -> {
                exposureData = HashMap()
                dropValue.put("page_id", trackParams.get("page_id"))
                dropKey.put("page_id", trackParams.get("page_id"))
                exposureData.put("element_id", "E0126")
                // The value is a fixed text literal rather than anything taken from the params.
                // C0277 below does the same with its own literal.
                exposureData.put("cancel", "取消")
            }
            "C0277" -> {
                exposureData = HashMap()
                dropValue.put("page_id", trackParams.get("page_id"))
                dropKey.put("page_id", trackParams.get("page_id"))
                exposureData.put("element_id", "E0146")
                exposureData.put("make_call", "拨打电话")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0004页面的点击埋点
     */
    private fun trackPage0004Click(eventId: String, trackParams: TrackParams) {
        // Handles P0004. Most events record P0004 as the source page; C0053 records P0005 instead.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0251" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0004")
                dropKey.put("page_id", "P0004")
                exposureData.put("element_id", "E0010")
                exposureData.put("text", trackParams.get("text") ?: "")
            }
            "C0500" -> {
                // C0500 creates an exposure map but adds nothing to it, so an empty map is passed
                // rather than null.
                exposureData = HashMap()
                dropValue.put("page_id", "P0005")
                dropKey.put("page_id", "P0004")
            }
            "C0240" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0005")
                dropKey.put("page_id", "P0004")
                exposureData.put("element_id", "E0010")
                exposureData.put("text", trackParams.get("text") ?: "")
            }
            "C0236" -> {
                // The target comes from "from_page". Only "P0001" adds context, with cat_id set to
                // "" and movie_id taken from the player; any other value, null included, becomes
                // page_id alone.
                val targetPageID = trackParams.get("from_page")
                when (targetPageID) {
                    "P0001" -> {
                        dropValue.put("page_id", targetPageID)
                        dropValue.put("com_id", trackParams.get("com_id"))
                        dropValue.put("com_name", trackParams.get("com_name"))
                        dropValue.put("cat_id", "")
                        dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                    }
                    else -> dropValue.put("page_id", targetPageID)
                }
                dropKey.put("page_id", "P0004")
            }
            "C0053" -> {
                exposureData = HashMap()
                dropValue.put("page_id", "P0066")
                dropValue.put("movie_id", trackParams.get("movie_id") ?: "")
                dropValue.put("season_id", trackParams.get("season_id") ?: "")
                dropValue.put("series_id", trackParams.get("series_id") ?: "")
                // C0053 records P0005 as its source page. Its target context fields each default
                // to "".
                dropKey.put("page_id", "P0005")
                exposureData.put("element_id", "E0114")
                exposureData.put("movie_index", trackParams.get("movie_index") ?: "")
                exposureData.put("Movie_play_ID", trackParams.get("Movie_play_ID") ?: "")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0011页面的点击埋点
     */
    private fun trackWakeUpClick(eventId: String, trackParams: TrackParams) {
        // Handles P0011. Apart from C0236, every branch records the same page_id and arouse_way on
        // both the source and the target side.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        // This is computed once, before the event switch, even for C0236, which does not use it.
        // TextUtils.equals handles a missing "source". Only the exact value "errorCode" selects
        // the first literal; anything else, null included, selects the second.
        val arouseWay = if (TextUtils.equals(trackParams.get("source"), "errorCode")) "登录唤起" else "手动唤起"
        when (eventId) {
            "C0004" -> {
                dropKey.put("page_id", "P0011")
                dropKey.put("arouse_way", arouseWay)
                dropValue.put("page_id", "P0011")
                dropValue.put("arouse_way", arouseWay)
            }
            "C0059" -> {
                dropKey.put("page_id", "P0011")
                dropKey.put("arouse_way", arouseWay)
                dropValue.put("page_id", "P0011")
                dropValue.put("arouse_way", arouseWay)
            }
            "C0011" -> {
                // C0011 and C0060 build the same record, including element E0109 with a raw
                // "button_status". The two differ only in the event ID passed on.
                exposureData = HashMap()
                dropKey.put("page_id", "P0011")
                dropKey.put("arouse_way", arouseWay)
                dropValue.put("page_id", "P0011")
                dropValue.put("arouse_way", arouseWay)
                exposureData.put("element_id", "E0109")
                exposureData.put("button_status", trackParams.get("button_status"))
            }
            "C0060" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0011")
                dropKey.put("arouse_way", arouseWay)
                dropValue.put("page_id", "P0011")
                dropValue.put("arouse_way", arouseWay)
                exposureData.put("element_id", "E0109")
                exposureData.put("button_status", trackParams.get("button_status"))
            }
            "C0023" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0011")
                dropKey.put("arouse_way", arouseWay)
                dropValue.put("page_id", "P0011")
                dropValue.put("arouse_way", arouseWay)
                exposureData.put("element_id", "E0122")
                // Both removal fields are copied with no default.
                exposureData.put("be_remove_machine", trackParams.get("be_remove_machine"))
                exposureData.put("be_remove_machine_index", trackParams.get("be_remove_machine_index"))
            }
            "C0236" -> {
                // C0236 records the move to P0065 without arouse_way on either side.
                dropKey.put("page_id", "P0011")
                dropValue.put("page_id", "P0065")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0065页面的点击埋点
     */
    private fun trackPage0065Click(eventId: String, trackParams: TrackParams) {
        // Handles P0065. Every listed event records P0065 as the source page, and only C0060 adds
        // exposure data.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0059" -> {
                dropKey.put("page_id", "P0065")
                dropValue.put("page_id", "P0065")
            }
            "C0060" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0065")
                dropValue.put("page_id", "P0065")
                exposureData.put("element_id", "E0109")
                exposureData.put("button_status", trackParams.get("button_status"))
            }
            "C0236" -> {
                dropKey.put("page_id", "P0065")
                dropValue.put("page_id", "P0015")
            }
            "C0248" -> {
                dropKey.put("page_id", "P0065")
                dropValue.put("page_id", "P0011")
                // The fixed value is the same literal that trackWakeUpClick uses when "source" is
                // not "errorCode".
                dropValue.put("arouse_way", "手动唤起")
            }
            "C0249" -> {
                dropKey.put("page_id", "P0065")
                dropValue.put("page_id", "P0029")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0010页面点击的事件
     */
    private fun trackSideslipClick(eventId: String, trackParams: TrackParams) {
        // Handles P0010. For C0053, the presence of "sideslip" decides both the target and the
        // event type sent.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        // The default is "CLICK". Only the sideslip branch of C0053 changes it.
        var eventType = "CLICK"
        when (eventId) {
            "C0053" -> {
                exposureData = HashMap()
                val leftSide = trackParams.get("sideslip")
                // Any non-null "sideslip", even "", takes the else branch. That branch logs a
                // LEFT_SLIDE on P0010 with no target movie. A missing "sideslip" logs a CLICK that
                // targets P0066 with that movie's IDs.
                when (leftSide) {
                    null -> {
                        dropKey.put("page_id", "P0010")
                        dropValue.put("page_id", "P0066")
                        // movie_id has no default and is stored as null when missing, while
                        // season_id and series_id fall back to "".
                        dropValue.put("movie_id", trackParams.get("movie_id"))
                        dropValue.put("season_id", trackParams.get("season_id") ?: "")
                        dropValue.put("series_id", trackParams.get("series_id") ?: "")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                    }
                    else -> {
                        dropKey.put("page_id", "P0010")
                        dropValue.put("page_id", "P0010")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                        eventType = "LEFT_SLIDE"
                    }
                }
            }
            "C0238" -> {
                // C0238 builds the same element data as the slide case, but keeps the event type
                // "CLICK" and has P0010 as its target.
                exposureData = HashMap()
                dropKey.put("page_id", "P0010")
                dropValue.put("page_id", "P0010")
                exposureData.put("element_id", "E0012")
                exposureData.put("movie_id", trackParams.get("movie_id"))
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson(eventType, exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0009页面点击的事件
     */
    private fun trackPage0009Click(eventId: String, trackParams: TrackParams) {
        // Handles P0009. It follows the same sideslip logic as trackSideslipClick with P0009 in
        // place of P0010, and adds the events C0011 and C0010.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        var eventType = "CLICK"
        when (eventId) {
            "C0053" -> {
                exposureData = HashMap()
                // As in trackSideslipClick, any non-null "sideslip" selects the LEFT_SLIDE record
                // and a missing one selects a CLICK that targets P0066.
                val leftSide = trackParams.get("sideslip")
                when (leftSide) {
                    null -> {
                        dropKey.put("page_id", "P0009")
                        dropValue.put("page_id", "P0066")
                        dropValue.put("movie_id", trackParams.get("movie_id"))
                        dropValue.put("season_id", trackParams.get("season_id") ?: "")
                        dropValue.put("series_id", trackParams.get("series_id") ?: "")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                    }
                    else -> {
                        dropKey.put("page_id", "P0009")
                        dropValue.put("page_id", "P0009")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                        eventType = "LEFT_SLIDE"
                    }
                }
            }
            "C0238" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0009")
                dropValue.put("page_id", "P0009")
                exposureData.put("element_id", "E0012")
                exposureData.put("movie_id", trackParams.get("movie_id"))
            }

            "C0011" -> {
                // C0011 logs element E0109 with the raw "button_status". C0010 below logs only the
                // page IDs.
                exposureData = HashMap()
                dropKey.put("page_id", "P0009")
                dropValue.put("page_id", "P0009")
                exposureData.put("element_id", "E0109")
                exposureData.put("button_status", trackParams.get("button_status"))
            }

            "C0010" -> {
                dropKey.put("page_id", "P0009")
                dropValue.put("page_id", "P0009")
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson(eventType, exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * 点击触发的事件
     */
    private fun trackRedPackageClick(eventId: String, trackParams: TrackParams) {
        // Unlike the other handlers, this one does not switch on eventId. Every event on P0014
        // produces the same fields, and the event ID is only passed through.
        val eventUrl = HashMap<String, String?>()
        val eventData = HashMap<String, String?>()
        eventUrl.put("page_id", "P0014")
        eventUrl.put("red_package_id", trackParams.get("red_package_id"))
        eventUrl.put("package_button", trackParams.get("package_button"))
        eventData.put("element_id", "E0003")
        eventData.put("red_package_id", trackParams.get("red_package_id"))
        eventData.put("red_package_type", trackParams.get("red_package_type"))
        // The same eventUrl map is passed as both dropKey and dropValue, so both sides carry
        // identical entries. The fields it copies have no defaults.
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", eventData, eventId, eventUrl, eventUrl)
        LoggerGlobal.sendActionLogger(actionLog)
    }


    /**
     * P0021页面跳转的埋点
     */
    private fun trackJumpPageClick(eventId: String, trackParams: TrackParams) {
        // Handles P0021. Only C0233 fills any data; any other event is sent with empty maps and
        // null exposure.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        when (eventId) {
            "C0233" -> {
                // The exposure map is created before the target checks. A C0233 whose target is
                // neither P0001 nor P0002 is therefore sent with an empty exposure map and empty
                // drop maps.
                exposureData = HashMap()
                if (trackParams.get("cur_page") == "P0021" && trackParams.get("Jump_to_target_page") == "P0001") {
                    dropKey.put("page_id", "P0021")
                    dropValue.put("page_id", "P0001")
                    // For a P0001 target the item context comes from MainFragmentModel and the
                    // player's data source, with cat_id constant "". A P0002 target gets no
                    // context fields.
                    dropValue.put("com_id", MainFragmentModel.currentTemId)
                    dropValue.put("cat_id", "")
                    dropValue.put("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")
                    dropValue.put("com_name", MainFragmentModel.currentTemName)
                    exposureData.put("element_id", "E0108")
                    exposureData.put("Jump_to_target_page", "P0001")// 跳转目标页面
                } else if (trackParams.get("cur_page") == "P0021" && trackParams.get("Jump_to_target_page") == "P0002") {
                    dropKey.put("page_id", "P0021")
                    dropValue.put("page_id", "P0002")
                    exposureData.put("element_id", "E0108")
                    exposureData.put("Jump_to_target_page", "P0002")// 跳转目标页面
                }
            }
        }
        val actionLog = ActionLogTransform.createActionLogJson("CLICK", exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }

    /**
     * P0008页面点击的事件
     */
    private fun trackPage0008Click(eventId: String, trackParams: TrackParams) {
        // Handles P0008. It uses the same sideslip split as the P0009 and P0010 handlers, and adds
        // C0010 and C0060.
        var exposureData: HashMap<String, String?>? = null
        val dropKey = HashMap<String, String?>()
        val dropValue = HashMap<String, String?>()
        var eventType = "CLICK"
        when (eventId) {
            "C0010" -> {
                dropKey.put("page_id", "P0008")
                dropValue.put("page_id", "P0008")
            }
            "C0053" -> {
                exposureData = HashMap()
                val leftSide = trackParams.get("sideslip")
                // A missing "sideslip" gives a CLICK that targets P0066 with that movie's IDs. Any
                // other value gives a LEFT_SLIDE that stays on P0008.
                when (leftSide) {
                    null -> {
                        dropValue.put("page_id", "P0066")
                        dropValue.put("movie_id", trackParams.get("movie_id"))
                        dropValue.put("season_id", trackParams.get("season_id") ?: "")
                        dropValue.put("series_id", trackParams.get("series_id") ?: "")
                        dropKey.put("page_id", "P0008")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                    }
                    else -> {
                        dropKey.put("page_id", "P0008")
                        dropValue.put("page_id", "P0008")
                        exposureData.put("element_id", "E0012")
                        exposureData.put("movie_id", trackParams.get("movie_id"))
                        eventType = "LEFT_SLIDE"
                    }
                }
            }
            "C0060" -> {
                // C0060 logs element E0109 with the raw "button_status" and keeps both page IDs at
                // P0008.
                exposureData = HashMap()
                dropKey.put("page_id", "P0008")
                dropValue.put("page_id", "P0008")
                exposureData.put("element_id", "E0109")
                exposureData.put("button_status", trackParams.get("button_status"))
            }
            "C0238" -> {
                exposureData = HashMap()
                dropKey.put("page_id", "P0008")
                dropValue.put("page_id", "P0008")
                exposureData.put("element_id", "E0012")
                exposureData.put("movie_id", trackParams.get("movie_id"))
            }
        }
        // eventType is passed so that the LEFT_SLIDE set in the sideslip branch reaches the log.
        // All other events here are sent as "CLICK".
        val actionLog = ActionLogTransform.createActionLogJson(eventType, exposureData, eventId, dropKey, dropValue)
        LoggerGlobal.sendActionLogger(actionLog)
    }
}
