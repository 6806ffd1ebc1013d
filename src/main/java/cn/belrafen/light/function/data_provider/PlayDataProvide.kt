/*
 * Turns a DataSource into a playable source by requesting a play URL from the API with the
 * source's movie id and the current user id. On a good response it copies season, episode, title,
 * start position and the service URL into the DataSource and signals data start. Then, unless
 * mobile-network playback is blocked, it resolves a P2P URL and passes the source to
 * dealAliAction, which sets up Aliyun URL conversion and reports success. A null source or a
 * missing media_url reports an error instead.
 */
package cn.belrafen.light.function.data_provider

import cn.belrafen.light.entity.DataSourceExpandEntity
import cn.belrafen.light.entity.PlayUrlEntity
import cn.belrafen.light.function.cover.tip.BaseMobileTipCover
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.player.util.P2pUrlGetter

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.provider.BaseDataProvider

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

class PlayDataProvide : BaseDataProvider() {
    var dataListener: (() -> Unit)? = null
    private val localAddress = "127.0.0.1"

    override fun handleSourceData(sourceData: DataSource?) {
        if (sourceData == null) {
            onProviderMediaDataError(BundlePool.obtain())
            return
        }
        val jsonMap = HashMap<String, String>()
        // An episodeId of "0" or "" falls back to sid, so episodeId "0" with sid "42" sends
        // movie_id "42".
        if (sourceData.episodeId.isNotEmpty() && sourceData.episodeId != "0") {
            jsonMap["movie_id"] = sourceData.episodeId.toString()
        } else {
            jsonMap["movie_id"] = sourceData.sid
        }
        jsonMap["user_id"] = UserManagerPumpkin.getUserId().toString()
        jsonMap["pcdn_state"] = "1"
        jsonMap["tai_wu_p2p_status"] = "1"
        jsonMap["user_type"] = ""
        jsonMap["player_type"] = "1"

        getApiServiceInstance().getPlayUrl(jsonMap).enqueue(object : BaseRetrofitCallBack<PlayUrlEntity>() {
            override fun onSuccess(call: Call<PlayUrlEntity>, response: Response<PlayUrlEntity>, entity: PlayUrlEntity) {
                // Without a URL there is nothing to play, so the error is reported and the
                // DataSource is left unchanged.
                if (entity.media_url == null) {
                    onProviderMediaDataError(BundlePool.obtain())
                    return
                }
                val dataSourceExtra = DataSourceExpandEntity()
                dataSourceExtra.seasonIndex = entity.movie_season_index
                dataSourceExtra.seriesIndex = entity.movie_series_index
                dataSourceExtra.videoSize = entity.media_size
                // If play_length cannot be parsed, startPos keeps its previous value and the rest
                // of the fields are still filled in.
                try {
                    sourceData.startPos = entity.play_length.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                sourceData.expandAttr = dataSourceExtra
                sourceData.seasonId = entity.movie_season_id.toString()
                sourceData.episodeId = entity.movie_series_id.toString()
                sourceData.title = entity.movie_name ?: ""
                sourceData.playUrlFromService = entity.media_url
                onProviderDataStart()
                // 如果在非wifi环境且不送播放的情况下，拦截播放
                if (BaseMobileTipCover.notPlayOnMobileStatus()) {
                    return
                }
                P2pUrlGetter.getP2pPlayUrl(entity.media_url) {
                    // Status is 1 when the resolved URL contains the loopback address, meaning a
                    // local service serves the stream.
                    PlayDataProvideKt.setP2pStatus(if (it.contains(localAddress) ) 1 else 0) // 是否用本地服务
                    sourceData.playUrlFromP2p = it
                    dealAliAction(sourceData, entity)
                }
                // Runs once getP2pPlayUrl returns, which may be before its callback has filled in
                // playUrlFromP2p.
                dataListener?.invoke()
            }
        })
    }

    override fun cancel() {

    }

    override fun destroy() {

    }

    private fun dealAliAction(source: DataSource, entity: PlayUrlEntity) {
        source.setAuthPlayData(entity.aliyun_secret_video_id, entity.play_auth_key, entity.region)
        // Without auth data the convert callback is cleared; with it, the player is given the P2P
        // URL. Both paths report success.
        if (source.authPlayData == null) {
            AliPlayerFactory.setConvertURLCallback(null)
            onProviderMediaDataSuccess(source)
        } else {
            AliPlayerFactory.setConvertURLCallback { _, _ -> source.playUrlFromP2p }
            onProviderMediaDataSuccess(source)
        }
    }
}
