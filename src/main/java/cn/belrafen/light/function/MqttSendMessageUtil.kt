/*
 * Turns user actions on movies into MQTT messages: collect and like toggles are sent with the
 * OPERATE message type, and play history with the PLAY type. Each message is built by
 * MqttMessageFormat from the arguments plus shared values read at send time: client id from
 * CidManagerFactory, app version, and whether teenager mode is on. The history path needs a
 * logged-in user and reads season and episode indexes from the data source's expandAttr.
 */
package cn.belrafen.light.function

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.entity.DataSourceExpandEntity
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.player.entity.DataSource

/**
 * Mqtt发送消息util
 * 1.收藏电影
 * 2.喜欢电影
 * 3.添加历史记录
 */
object MqttSendMessageUtil {

    /**
     * 调用收藏电影方法并发送消息
     *
     * @param movieId 电影id
     * @param operate 是否收藏
     */
    fun collectionMovie(userId: String, movieId: String, operate: Boolean) {

        // The Boolean operate becomes "1" or "0"; teenager mode, client id and version are read
        // anew on each call.
        getMqttClientInstance().sendMessage(
            MqttMessageFormat.collectionMovie(
                userId,
                TeenagersConfigWithService.isOpenTeenagersMode,
                CidManagerFactory.getCid(),
                movieId,
                if (operate) "1" else "0",
                AppUtil.getVersion()
            ), MQTT.message_type.OPERATE
        )
    }

    /**
     * 调用喜欢电影方法并发送消息
     *
     * @param movieId 电影id
     * @param operate 是否喜欢
     */
    fun likeMovie(userId: String, movieId: String, operate: Boolean) {
        // Same message shape as collectionMovie, built by MqttMessageFormat.likeMovie instead.
        getMqttClientInstance().sendMessage(
            MqttMessageFormat.likeMovie(
                userId,
                TeenagersConfigWithService.isOpenTeenagersMode,
                CidManagerFactory.getCid(),
                movieId,
                if (operate) "1" else "0",
                AppUtil.getVersion()
            ), MQTT.message_type.OPERATE
        )
    }

    /**
     * 添加历史记录
     */
    fun postMovieHistoryData(dataSource: DataSource, progress: Int, duration: Long) {
        // History is sent only for a logged-in user; otherwise the call returns and nothing is
        // sent.
        if (!UserManagerPumpkin.isLogin()) {
            return
        }


        // as? gives null when expandAttr is not a DataSourceExpandEntity, and both indexes below
        // then fall back to "0".
        val dataSourceExpandEntity = dataSource.expandAttr as? DataSourceExpandEntity

        // A null or empty index becomes "0", e.g. seasonIndex "" gives "0" while "2" stays "2".
        val seasonIndex = if (dataSourceExpandEntity?.seasonIndex.isNullOrEmpty()) "0" else dataSourceExpandEntity?.seasonIndex
        val seriesIndex = if (dataSourceExpandEntity?.seriesIndex.isNullOrEmpty()) "0" else dataSourceExpandEntity?.seriesIndex
        LogUtil.d("postMovieHistoryData","季index:" + seasonIndex + ", 集index：" + seriesIndex)

        // The timestamp is the device clock in milliseconds; progress and duration come from the
        // caller and are sent as strings, and the mode is "children" or "standard" by teenager
        // mode.
        val sendMessage = MqttMessageFormat.playMovieRecord(
            UserManagerPumpkin.getUserId().toString(),
            CidManagerFactory.getCid(),
            dataSource.sid,
            dataSource.seasonId,
            seasonIndex,
            dataSource.episodeId,
            seriesIndex,
            dataSource.playUrlFromService,
            System.currentTimeMillis().toString(),
            progress.toString(),
            duration.toString(),
            "1",
            AppUtil.getVersion(),
            if (TeenagersConfigWithService.isOpenTeenagersMode) "children" else "standard"
        )
        LogUtil.d(MqttPlayTimeLooperManager.TAG, "postMovieHistoryData:$sendMessage")
        // Sent with the PLAY message type, not the OPERATE type used by collectionMovie and
        // likeMovie.
        getMqttClientInstance().sendMessage(sendMessage, MQTT.message_type.PLAY)
    }

}
