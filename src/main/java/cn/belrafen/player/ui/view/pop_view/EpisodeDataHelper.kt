package cn.belrafen.player.ui.view.pop_view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The seasons of the film in play and which episode plays, shared by the views of one activity.
 */
class EpisodeDataHelper : ViewModel() {
    /** Index of the playing episode in the current season's list. */
    val currentPlayEpisodeIndex = MutableLiveData<Int>()

    private var seasonList: List<AbsSeasonItem> = emptyList()
    private var seasonIndex = 0

    fun setData(list: List<AbsSeasonItem>, seasonId: String?, episodeId: String?) {
        seasonList = list
        seasonIndex = list.indexOfFirst { it.getSeasonId() == seasonId }.coerceAtLeast(0)
        syncEpisode(episodeId)
    }

    /** Points the index at the episode with this id, when the current season has it. */
    fun syncEpisode(episodeId: String?) {
        val index = currentSeason()?.getCurrentEpisodeList()?.indexOfFirst { it.getEpisodeId() == episodeId } ?: -1
        if (index >= 0 && currentPlayEpisodeIndex.value != index) {
            currentPlayEpisodeIndex.value = index
        }
    }

    fun currentSeason(): AbsSeasonItem? = seasonList.getOrNull(seasonIndex)

    /** True for a series (the season has episodes), false for a single film. */
    fun isPlayEpisode(): Boolean = currentSeason()?.getCurrentEpisodeList()?.isNotEmpty() == true

    /** Season id and episode id of the episode after the playing one, or null at the end. */
    fun getNextEpisode(): Pair<String, String>? {
        val season = currentSeason() ?: return null
        val index = currentPlayEpisodeIndex.value ?: return null
        val next = season.getCurrentEpisodeList().getOrNull(index + 1) ?: return null
        return Pair(season.getSeasonId(), next.getEpisodeId())
    }

    companion object {
        @JvmStatic
        fun getHelper(activity: AppCompatActivity): EpisodeDataHelper =
            ViewModelProvider(activity).get(EpisodeDataHelper::class.java)
    }
}
