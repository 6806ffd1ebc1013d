package cn.belrafen.player.ui.view.pop_view

/**
 * A season as the player's episode list shows it.
 */
interface AbsSeasonItem {
    fun getCurrentEpisodeList(): MutableList<AbsEpisodeItem>

    fun getSeasonId(): String

    fun getSeasonName(): String

    interface AbsEpisodeItem {
        fun getEpisodeId(): String

        fun getEpisodeName(): String
    }
}
