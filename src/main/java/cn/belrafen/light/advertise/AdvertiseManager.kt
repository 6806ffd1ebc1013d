/*
 * Keeps the app's advertisement state in one process-wide object. It fetches ad lists and ad
 * settings through AdvertiseModel, holds them in memory, and mirrors the home, detail, play and
 * splash lists into AdvertiseDatabase tables. initSplashAdvertise starts the flow: it reads the
 * stored splash rows and asks the model for fresh data, and the model's callback then clears the
 * tables, rewrites them and fills the in-memory lists. Page getters hand out ads from memory,
 * rotate through them with index cursors, and request a new list once the current one runs out or
 * is empty. Every ad getter except getHomePageAdvertise stops early while teenager mode is on.
 */
package cn.belrafen.light.advertise

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import cn.belrafen.light.advertise.database.AdvertiseDatabase
import cn.belrafen.light.advertise.entity.AdvertiseConfigEntity
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.DetailPageBannerEntity
import cn.belrafen.light.advertise.entity.Home
import cn.belrafen.light.advertise.entity.InitAdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.Movie
import cn.belrafen.light.advertise.entity.OpenEntity
import cn.belrafen.light.advertise.entity.advertiseInfoEntity2DetailEntity
import cn.belrafen.light.advertise.entity.advertiseInfoEntity2PlayEntity
import cn.belrafen.light.advertise.entity.detailEntity2AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.homeEntity2AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.playEntity2AdvertiseInfoEntity
import cn.belrafen.light.advertise.request.AdvertiseModel
import cn.belrafen.light.function.update.ConstantsFile
import cn.belrafen.light.util.sp.SPUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

object AdvertiseManager {
    /**
     * Minimum interval between ads, in whatever unit the server sends. It is filled from the
     * config response and also saved through SPUtil.
     */
    var intervalsTime = 0L
    /**
     * MainScope runs on the main dispatcher, so a launch here without an explicit dispatcher runs
     * on the main thread.
     */
    private val advertiseScope = MainScope()
    /**
     * Becomes true only when initAdvertiseInfo succeeds and false again on failure. While it is
     * false, every getter that checks it asks for the ad config again, because
     * requestAdvertiseConfig itself never sets it.
     */
    private var initialized = false
    var moviePlayPageAdvertiseConfig: List<Movie>? = null
    /**
     * Round-robin cursor into homePageAdvertiseList. getHomePageAdvertise advances it and resets
     * it to 0 at the last entry.
     */
    private var homeAdIndex = 0
    /**
     * Round-robin cursor into playPageAdvertiseList, kept the same way by getPlayPageAdvertiseData
     * and requestPlayPageAdvertise.
     */
    private var playPageAdIndex = 0
    /**
     * Set when a non-empty home list arrives. homePageHasAdvertise discards the cached list while
     * this is false.
     */
    private var homePageHasAdvertiseFlag = false
    private var playPageHasAdvertiseFlag = false
    /**
     * The three first-load flags change which list is delivered. Until a non-empty response
     * arrives, each response is shown right away. After that, each call shows the list stored by
     * the previous call and keeps the new one for next time.
     */
    private var firstMineAdvertiseLoad = true
    private var firstExploreAdvertiseLoad = true
    private var firstPauseAdvertiseLoad = true
    private var homePageAdvertiseList: List<AdvertiseInfoEntity>? = null
    private var playPageAdvertiseList: List<AdvertiseInfoEntity>? = null
    private var mineAdvertiseList: List<AdvertiseInfoEntity>? = null
    private var exploreAdvertiseList: List<AdvertiseInfoEntity>? = null
    private var detailPageAdvertiseList: List<AdvertiseInfoEntity>? = null
    private var pauseAdvertise: AdvertiseInfoEntity? = null
    var homeAdvertiseConfig: List<Home>? = null


    /**
     * One model instance serves all requests. Its listener is where the init and config responses
     * land.
     */
    private val advertiseModel: AdvertiseModel = AdvertiseModel().apply {
        advertiserListener = object : AdvertiseModel.AdvertiserListener {
            override fun initAdvertiseFailure() {
                initialized = false
            }
            // The IO coroutine first clears all four tables, so they end up holding only this
            // response. Memory fields are then written on Main, and the database inserts follow on
            // IO.
            override fun initAdvertiseInfo(responseEntity: InitAdvertiseInfoEntity) {
                //需要缓存到数据库里面
                initialized = true
                advertiseScope.launch(Dispatchers.IO) {
                    clearAdvertiseDatabase()
                    val homePageAdvertiseList = responseEntity.home_page_banner_list
                    val detailPageAdvertiseList = responseEntity.detail_page_banner_list
                    val playPageAdvertiseList = responseEntity.play_advertiser_list

                    withContext(Dispatchers.Main) {
                        // An empty or missing home or play list leaves the earlier in-memory list
                        // and flag untouched.
                        if (homePageAdvertiseList != null && homePageAdvertiseList.isNotEmpty()) {
                            this@AdvertiseManager.homePageHasAdvertiseFlag = true
                            this@AdvertiseManager.homePageAdvertiseList = homePageAdvertiseList.map { homeEntity2AdvertiseInfoEntity(it)  }
                        }
                        if (playPageAdvertiseList != null && playPageAdvertiseList.isNotEmpty()) {
                            this@AdvertiseManager.playPageHasAdvertiseFlag = true
                            // mapNotNull drops any play entry whose conversion yields null, so
                            // this list can be shorter than the response.
                            this@AdvertiseManager.playPageAdvertiseList = playPageAdvertiseList.mapNotNull { playEntity2AdvertiseInfoEntity(it) }
                        }
                    }
                    // let only skips a null list. An empty list is still handed to the DAO insert.
                    homePageAdvertiseList?.let {
                        AdvertiseDatabase.getInstance().homeAdvertiseDao()
                            .insertAdvertiseInfo(it)
                    }
                    // Each detail banner's cover is preloaded through Glide while being converted,
                    // so the image is cached before the page shows it.
                    if (detailPageAdvertiseList != null && detailPageAdvertiseList.isNotEmpty()){
                        this@AdvertiseManager.detailPageAdvertiseList = detailPageAdvertiseList.map {detailEntity ->
                            GlideUtil.preLoadUrl(detailEntity.cover_url)
                            detailEntity2AdvertiseInfoEntity(detailEntity)
                        }
                        AdvertiseDatabase.getInstance().detailAdvertiseDao()
                            .insertAdvertiseInfo(detailPageAdvertiseList)
                    }
                    playPageAdvertiseList?.let {
                        AdvertiseDatabase.getInstance().playAdvertiseDao()
                            .insertAdvertiseInfo(it)
                    }
                    val openList = responseEntity.open_list

                    if (openList != null) {
                        AdvertiseDatabase.getInstance().splashAdvertiseDao()
                            .insertAdvertiseInfo(openList)

                        // Only the first open entry's cache_status decides the outcome. A value of
                        // 1 downloads its link_url on the cache pool. A value of 0, or an empty
                        // list, deletes the local splash video. Any other non-zero value, for
                        // example 2, does neither.
                        if (openList.isNotEmpty() && openList[0].cache_status != 0){//0表示不缓存，1表示缓存
                            if (openList[0].cache_status == 1){//1表示缓存
                                ExecutorsBelrafen.submitToCacheThreadPool{
                                    advertiseModel.downloadAdvertiseFile(openList[0].link_url)
                                }
                            }
                        }else{//表示不缓存，本地内存存在就删除
                            // The fixed file name under PATH_LOCAL_VIDEO is the local copy of the
                            // splash video that this branch removes.
                            val splashVideoFile = File(ConstantsFile.PATH_LOCAL_VIDEO + "local_splash_ad.mp4")
                            if (splashVideoFile.exists()){
                                splashVideoFile.delete()
                            }
                        }
                    }
                }
            }

            // Replaces both config lists and the interval on every success. A null list from the
            // server clears the held config.
            override fun onGetAdvertiseConfigSuccess(entity: AdvertiseConfigEntity) {
                moviePlayPageAdvertiseConfig = entity.movie_list
                homeAdvertiseConfig = entity.home_list
                intervalsTime = entity.intervals_time
                SPUtil.setIntervalsTime(intervalsTime)
            }

            override fun onSendAdvertiseReportSuccess(entity: Any) {
            }

            override fun onAdvertisePlayRecordReportSuccess(entity: Any) {
            }
        }
    }

    /**
     * Runs blocking DAO calls, so it is only called from the IO coroutine in initAdvertiseInfo.
     */
    private fun clearAdvertiseDatabase(){
        AdvertiseDatabase.getInstance().homeAdvertiseDao().deleteAll()
        AdvertiseDatabase.getInstance().detailAdvertiseDao().deleteAll()
        AdvertiseDatabase.getInstance().playAdvertiseDao().deleteAll()
        AdvertiseDatabase.getInstance().splashAdvertiseDao().deleteAll()
    }

    interface SplashAdvertiseListener {
        fun initSplashAdvertise(list: List<OpenEntity>?)
    }

    interface AdvertiseInfoListListener {
        fun advertiseInfo(movie: List<AdvertiseInfoEntity>)
        fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable)
    }

    interface AdvertiseInfoListener {
        fun advertiseInfo(movie: AdvertiseInfoEntity?)
        fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable)
    }

    /**
     * Every known type sends a one-element list holding "1". A type outside the when branches
     * sends an empty list. The position string chooses the slot on the server.
     */
    private fun requestAdvertise(
        @AdvertiseType advertiseType: String,
        @AdvertisePosition advertisePosition: String,
        advertiseInfoListListener: AdvertiseInfoListListener
    ) {
        val list = arrayListOf<String>()
        when (advertiseType) {
            "PLAY_IN_ADVERTISER" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)
            }
            "PLAY_PAUSE_ADVERTISER" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)
            }
            "HOME_PAGE_ADVERTISE" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)
            }
            "MINE_ADVERTISE" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)

            }
            "EXPLORE_PAGE_ADVERTISE" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)
            }
            "MOVIE_DETAIL_ADVERTISE" -> {
                val advertiseInfo = "1"
                list.add(advertiseInfo)
            }
        }
        // Each request carries its own listener, so two requests in flight each get their own response.
        advertiseModel.getAdvertise(list, advertisePosition, advertiseInfoListListener)
    }

    private fun requestAdvertiseConfig() {
        advertiseModel.getAdvertiseConfig()
    }

    /**
     * Replaces the play table and the memory list with the response and resets the cursor. An
     * empty response leaves playPageAdvertiseList empty, so the next getPlayPageAdvertiseData call
     * requests again and returns null.
     */
    private fun requestPlayPageAdvertise() {
        requestAdvertise("PLAY_IN_ADVERTISER", "PHONE_PLAY_IN_ADVERTISER",
            object : AdvertiseInfoListListener {
                override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                    advertiseScope.launch(Dispatchers.IO) {
                        AdvertiseDatabase.getInstance().playAdvertiseDao().deleteAll()
                        if (movie.isNotEmpty()) {
                            AdvertiseDatabase.getInstance().playAdvertiseDao().insertAdvertiseInfo(movie.map { advertiseInfoEntity2PlayEntity(it) })
                        }
                        playPageAdIndex = 0
                        playPageAdvertiseList = movie
                    }
                }

                override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                }
            })
    }

    /**
     * Hands the play-record values to the model unchanged. Its success callback above does
     * nothing.
     */
    fun advertisePlayRecordReport(
        adId: String,
        duration: Long,
        startTime: Long,
        @AdvertisePosition advertisePosition: String,
        playRecordTime: Long
    ) {
        advertiseModel.advertisePlayRecordReport(adId, duration, startTime, advertisePosition, playRecordTime)
    }

    /**
     * While teenager mode is on, the listener is never called. Types other than the three handled
     * below only trigger the config request.
     */
    fun getAdvertiseData(@AdvertiseType advertiserType: String, advertiserListListener: AdvertiseInfoListListener) {
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return
        }
        if (!initialized) {
            requestAdvertiseConfig()
        }
        when (advertiserType) {
            "MINE_ADVERTISE" -> {
                // Example for the mine slot: with responses A and then B, the first call delivers
                // A and the second call also delivers A while storing B.
                requestAdvertise("MINE_ADVERTISE", "PHONE_MY_PAGE_BANNER",
                    object : AdvertiseInfoListListener {
                        override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                            if (firstMineAdvertiseLoad) {
                                if (movie.isNotEmpty()) {
                                    mineAdvertiseList = movie
                                    firstMineAdvertiseLoad = false
                                }
                            }
                            advertiserListListener.advertiseInfo(mineAdvertiseList ?: ArrayList())
                            mineAdvertiseList = if (movie.isEmpty()) null else movie
                        }

                        override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                        }
                    })
            }

            "MOVIE_DETAIL_ADVERTISE" ->{
                // The listener gets the detail list from the init data or the previous request
                // right away, on Main. The fresh response only refreshes that cache and the table
                // for the next call, and a failure is ignored.
                advertiseScope.launch {
                    advertiserListListener.advertiseInfo(detailPageAdvertiseList ?: ArrayList())
                    requestAdvertise(advertiserType, "PHONE_PLAY_DETAIL_PAGE_BANNER",
                        object : AdvertiseInfoListListener {
                            override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                                detailPageAdvertiseList = movie
                                // The delete is kept as a job so that the insert below can wait
                                // for it. Without the join, both IO coroutines could run in either
                                // order, and the new rows might be wiped.
                                val clearJob = advertiseScope.launch(Dispatchers.IO) {
                                    AdvertiseDatabase.getInstance().detailAdvertiseDao().deleteAll()
                                }
                                if (movie.isNotEmpty()){
                                    val list = arrayListOf<DetailPageBannerEntity>()
                                    movie.forEach { entity ->
                                        GlideUtil.preLoadUrl(entity.cover_url)
                                        list.add(advertiseInfoEntity2DetailEntity(entity))
                                    }
                                    advertiseScope.launch(Dispatchers.IO) {
                                        clearJob.join()
                                        AdvertiseDatabase.getInstance().detailAdvertiseDao().insertAdvertiseInfo(list)
                                    }
                                }
                            }

                            override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {

                            }
                        })
                }
            }

            "EXPLORE_PAGE_ADVERTISE" -> {
                requestAdvertise("EXPLORE_PAGE_ADVERTISE", "PHONE_CLICK_CATEGORY_BANNER",
                    object : AdvertiseInfoListListener {
                        override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                            if (firstExploreAdvertiseLoad) {
                                if (movie.isNotEmpty()) {
                                    exploreAdvertiseList = movie
                                    firstExploreAdvertiseLoad = false
                                }
                            }
                            advertiserListListener.advertiseInfo(exploreAdvertiseList ?: ArrayList())
                            exploreAdvertiseList = if (movie.isEmpty()) null else movie
                        }

                        override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                        }
                    })
            }
        }
    }

    /**
     * The caller must make sure the home list is non-empty, for example through
     * homePageHasAdvertise. A null list throws at the !! and an empty list throws on the index.
     * Example with three ads: calls return ads 0, 1 and 2; the third call resets the cursor and
     * requests a new list.
     */
    fun getHomePageAdvertise(): AdvertiseInfoEntity {
        if (!initialized) {
            requestAdvertiseConfig()
        }
        advertiseModel.speedCoinLimit()
        val homeAdvertise = homePageAdvertiseList!![homeAdIndex]
        if (homePageAdvertiseList.isNullOrEmpty() || homeAdIndex == homePageAdvertiseList!!.size - 1) {
            homeAdIndex = 0
            requestAdvertise("HOME_PAGE_ADVERTISE", "PHONE_HOME_PAGE_BANNER",
                object : AdvertiseInfoListListener {
                    override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                        if (movie.isNotEmpty()) {
                            homeAdIndex = 0
                            homePageAdvertiseList = movie
                        }
                        // An empty response keeps the old list but clears the flag, so the next
                        // homePageHasAdvertise call drops the list.
                        this@AdvertiseManager.homePageHasAdvertiseFlag = movie.isNotEmpty()
                    }

                    override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                    }
                })
        } else {
            homeAdIndex++
        }
        return homeAdvertise
    }

    /**
     * Returns null in teenager mode, and also when no list is cached. In that case a play-list
     * request is started, so a later call can succeed. Otherwise it rotates like the home getter.
     * Example with two ads: it returns ad 0, then ad 1, and after ad 1 it refreshes.
     */
    fun getPlayPageAdvertiseData(): AdvertiseInfoEntity? {
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return null
        }
        if (!initialized) {
            requestAdvertiseConfig()
        }
        advertiseModel.speedCoinLimit()
        if (playPageAdvertiseList.isNullOrEmpty()) {
            requestPlayPageAdvertise()
            return null
        }
        val playPageAdvertise = playPageAdvertiseList!![playPageAdIndex]
        if (playPageAdIndex == playPageAdvertiseList!!.size - 1) {
            playPageAdIndex = 0
            requestPlayPageAdvertise()
        } else {
            playPageAdIndex++
        }
        return playPageAdvertise
    }

    /**
     * Only the first entry of each response is used. The one-call lag works as in the mine slot,
     * and unlike the other slots a failure is forwarded to the caller.
     */
    fun getPlayPagePauseAdvertiseData(advertiserListener: AdvertiseInfoListener) {
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return
        }
        if (!initialized) {
            requestAdvertiseConfig()
        }
        advertiseModel.speedCoinLimit()
        requestAdvertise("PLAY_PAUSE_ADVERTISER", "PHONE_PAUSE_ADVERTISER",
            object : AdvertiseInfoListListener {
                override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                    if (firstPauseAdvertiseLoad) {
                        if (movie.isNotEmpty()) {
                            pauseAdvertise = movie[0]
                            firstPauseAdvertiseLoad = false
                        }
                    }
                    advertiserListener.advertiseInfo(pauseAdvertise)
                    // This stores the current response for the next call, and an empty response
                    // stores null.
                    pauseAdvertise = if (movie.isNotEmpty()) movie[0] else null
                }

                override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                    advertiserListener.onGetAdvertiseFailure(errorCode, call, t)
                }
            })
    }

    /**
     * Returns the first home config entry, or null when there is no config or the list is empty.
     */
    fun homePageAdvertiseConfig(): Home? {
        if (homeAdvertiseConfig != null) {
            return homeAdvertiseConfig!!.firstOrNull()
        }
        return null
    }

    /**
     * The answer reflects only the current cache. When the list is missing, the request runs in
     * the background, so the first call usually returns false and a later call sees the list once
     * the response has arrived.
     */
    fun homePageHasAdvertise(): Boolean {
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return false
        }
        if (!homePageHasAdvertiseFlag) {
            homePageAdvertiseList = null
        }
        if (homePageAdvertiseList.isNullOrEmpty()) {
            requestAdvertise("HOME_PAGE_ADVERTISE", "PHONE_HOME_PAGE_BANNER",
                object : AdvertiseInfoListListener {
                    override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                        if (movie.isNotEmpty()) {
                            homeAdIndex = 0
                            homePageAdvertiseList = movie
                        }
                        this@AdvertiseManager.homePageHasAdvertiseFlag = movie.isNotEmpty()
                    }

                    override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                    }
                })
        }
        return !homePageAdvertiseList.isNullOrEmpty()
    }

    /**
     * The listener gets whatever the splash table holds when the IO read runs, which can be rows
     * stored during an earlier start. Fresh data comes back through the model's initAdvertiseInfo
     * callback above, which clears and rewrites the table.
     */
    fun initSplashAdvertise(advertiserListener: SplashAdvertiseListener?) {
        advertiseScope.launch {
            val advertiseInfo = withContext(Dispatchers.IO) {
                AdvertiseDatabase.getInstance().splashAdvertiseDao().getAllAdvertiseInfo()
            }
            advertiserListener?.initSplashAdvertise(advertiseInfo)
        }
        advertiseModel.initAdvertiseInfo()
        requestAdvertiseConfig()
    }

    fun moviePlayPageAdvertiseConfig(): List<Movie>? {
        return moviePlayPageAdvertiseConfig
    }

    /**
     * Returns the current flag at once, so the first call after a failed or empty init is false.
     * The response only sets the flag and adds rows to the play table. It never fills
     * playPageAdvertiseList, so the play getter still requests on its own.
     */
    fun playPageHasAdvertise(): Boolean {
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return false
        }
        if (!playPageHasAdvertiseFlag) {
            requestAdvertise("PLAY_IN_ADVERTISER", "PHONE_PLAY_IN_ADVERTISER",
                object : AdvertiseInfoListListener {
                    override fun advertiseInfo(movie: List<AdvertiseInfoEntity>) {
                        if (movie.isNotEmpty()) {
                            playPageHasAdvertiseFlag = true
                        }
                        advertiseScope.launch(Dispatchers.IO) {
                            AdvertiseDatabase.getInstance().playAdvertiseDao().insertAdvertiseInfo(movie.map { advertiseInfoEntity2PlayEntity(it) })
                        }
                    }

                    override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, t: Throwable) {
                    }
                })
        }
        return playPageHasAdvertiseFlag
    }

    /**
     * 发送广告报告
     * @param adId 广告id
     * @param advertisePosition [AdvertisePosition]
     */
    fun sendAdvertiseReport(
        adId: String,
        @AdvertisePosition advertisePosition: String,
        operateType: String,
        time: Long = System.currentTimeMillis(),
        playDuration: Int = 0, // named as the model's parameter it fills; callers pass it by this name
        channel: String? = "0",
        source: String? = "0",
        extra: String? = "0",
        cast_start_time: Long = 0,
        media_type: String? ="VERTICAL_SCREEN" // callers may pass null for the default
    ) {
        // The time argument defaults to the moment of the call, and playDuration defaults to 0.
        // Only media_type is coalesced here, so a null channel, source or extra reaches the model
        // as null.
        advertiseModel.sendAdvertiseReport(adId, advertisePosition, operateType, time, playDuration, channel, source, extra, cast_start_time,media_type ?: "VERTICAL_SCREEN")
    }
}
