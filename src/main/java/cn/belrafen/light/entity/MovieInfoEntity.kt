/*
 * Holds the details of one title together with its seasons and episodes, and adapts them to the
 * player's season picker. Each MovieSeasonListEntity acts as an AbsSeasonItem and each
 * MovieSeriousListEntity as an AbsEpisodeItem. getCurrentEpisodeList hands a season's
 * movie_series_list over as its episode list. Status flags are stored as integers and read through
 * isCollect and isPraise.
 */
package cn.belrafen.light.entity

import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem.AbsEpisodeItem

class MovieInfoEntity {
    var movie_id = ""
    var movie_name = ""
    var movie_year = ""
    var movie_country = ""
    var movie_image_url = ""
    var movie_horizontal_pic = ""
    var movie_name_img = ""
    var movie_desc = ""
    var movie_actor = ""
    var movie_duration = 0L
    var movie_director = ""
    var play_desc = ""
    var movie_category = ""
    var need_seed_number = ""
    var need_seed_desc = ""
    var movie_score = ""
    var movie_catg_desc_str = ""
    var seed_movie_status = 0
    var collect_status = 0
    var praise_status = 0
    var praise_count = 0
    var prevue_status = false

    /**
     * Only the value 1 counts as collected; 0, 2 or any other value returns false.
     */
    fun isCollect(): Boolean {
        return collect_status == 1
    }

    /**
     * Same rule as isCollect: praise_status must equal exactly 1.
     */
    fun isPraise(): Boolean {
        return praise_status == 1
    }

    var movie_type = 0

    var movie_season_is_show = 0

    var movie_image_url_array: ArrayList<String>? = null


    var movie_season_list: ArrayList<MovieSeasonListEntity>? = null

    class MovieSeasonListEntity : AbsSeasonItem {

        var movie_id = ""

        var movie_name = ""

        var play_desc = ""

        var movie_season_now_number = ""

        var movie_season_index = ""

        var movie_serious_total = ""

        var movie_serious_total_desc = ""

        var movie_serious_update = ""

        var movie_serious_update_desc = ""


        var movie_series_list: ArrayList<MovieSeriousListEntity>? = null

        // An empty list stands in for a missing episode list
        @Suppress("UNCHECKED_CAST")
        override fun getCurrentEpisodeList(): MutableList<AbsEpisodeItem> {
            // The cast holds because the elements are MovieSeriousListEntity, which implements
            // AbsEpisodeItem; when the list exists, callers get that same list object, so changes
            // to it show up in movie_series_list.
            return movie_series_list as MutableList<AbsEpisodeItem>? ?: ArrayList()
        }

        override fun getSeasonId(): String {
            return movie_id
        }

        override fun getSeasonName(): String {
            return movie_name
        }


    }

    class MovieSeriousListEntity : AbsEpisodeItem {
        var movie_id = ""
        var movie_number_str = ""
        var movie_season_now_number_str = ""

        override fun getEpisodeId(): String {
            return movie_id
        }

        override fun getEpisodeName(): String {
            return movie_number_str
        }

    }
}
