/*
 * Buffers app log records in a local database and uploads them in batches as one compressed,
 * encrypted frame. Each public send method reads the current userId and hands an insert to a
 * thread pool. saveLogger counts inserts and, at maxLogNum, puts a send task on logQueue, and a
 * scheduler started by initLogger queues a send every maxWaitTime milliseconds if anything is
 * pending. One consumer loop takes tasks from logQueue and runs each on another pool, where
 * sendLoggerToServer holds the object's lock, resends stored failures, builds a frame from every
 * stored row and submits it. initLogger must run first: sends are skipped while initialized is
 * false, and nothing drains logQueue until initLogger starts the consumer.
 */
package com.belrafen.pumpkin_log

import android.annotation.SuppressLint
import android.os.SystemClock

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import cn.belrafen.terminal.compress.Gzip

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.LogRetrofit
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.ActionLog
import com.belrafen.pumpkin_log.entity.DownloadLoggerEntity
import com.belrafen.pumpkin_log.entity.FailedLoggerEntity
import com.belrafen.pumpkin_log.entity.LogFrameEntity
import com.belrafen.pumpkin_log.entity.LoggerEntity
import com.belrafen.pumpkin_log.entity.MoviePlayerLoggerFrameEntity
import com.belrafen.pumpkin_log.entity.PlayerActionLoggerEntity
import com.belrafen.pumpkin_log.entity.SendLogResult
import com.belrafen.pumpkin_log.entity.StartUpLoggerEntity
import com.belrafen.pumpkin_log.entity.UserActionLoggerEntity
import com.belrafen.pumpkin_log.entity.createCommonLoggerEntity
import com.belrafen.pumpkin_log.entity.getEntityToStringLog
import com.belrafen.pumpkin_log.secret.Encrypt
import cn.belrafen.light.log.type.LoggerType

import java.nio.charset.Charset
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * 描述:Global options for logger
 */
@SuppressLint("StaticFieldLeak")
object LoggerGlobal {

    val TAG = "LoggerGlobalTag"
    // 初始的默认满多少条发送一次
    private var maxLogNum = 2
    // 保存入库的数量
    private var logCount = 0
    // 多久发送一次  时间 单位是：毫秒
    private var maxWaitTime: Int = 0
    // 默认没有初始化
    private var initialized = false
    private var startTime: Long = 0
    private var startElapsedTime: Long = 0
    /**
     * Shared by all serialization here; HTML escaping is disabled, so characters such as < and =
     * stay literal in stored and sent JSON.
     */
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    // 创建一个阻塞队列,
    private val logQueue = ArrayBlockingQueue<Runnable>(64)
    /**
     * Example: 8 processors give corePoolSize 17 and maxPoolSize 34.
     */
    private val corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1
    private val maxPoolSize = if (corePoolSize > 64) {
        64
    } else {
        corePoolSize * 2
    }
    /**
     * Runs the insert tasks from the public send methods; with an unbounded LinkedBlockingQueue,
     * tasks wait in the queue once the core threads are busy.
     */
    private val executor = ThreadPoolExecutor(
        corePoolSize,
        maxPoolSize,
        60, TimeUnit.SECONDS,
        LinkedBlockingQueue(), ThreadPoolExecutor.CallerRunsPolicy()
    )
    /**
     * Null until the first initLogger, replaced on every initLogger call and shut down by release.
     */
    private var scheduler: ScheduledExecutorService? = null
    /**
     * Built once, when the object is first used, from NetLibrary.logBaseUrl at that moment.
     */
    private val logApi = LogRetrofit(Request::class.java, NetLibrary.logBaseUrl).api


    /**
     *  @param startUpLoggerEntity 启动日志的entity
     *  @param userId userId 用户的Id
     *  描述: 保存启动日志
     */
    private fun insertStartUpLogger(startUpLoggerEntity: StartUpLoggerEntity, userId: String) {
        // Startup records are stored with type code "0"; other callers use "1" for player, "3" for
        // download and "7" for interface, plus the default "2", and only "1" is grouped specially
        // when sending.
        saveLogger(buildLogger("0", gson.toJson(startUpLoggerEntity)), userId)
    }

    /**
     * @param loggerType 常量定义在 [LoggerType]
     * @param loggerJson 本地Entity 对象转化为Json 字符串
     */
    private fun buildLogger(@LoggerType loggerType: String = "2", loggerJson: String? = null): LoggerEntity {
        // loggerType defaults to "2", and a null JSON is stored as an empty string.
        return LoggerEntity(loggerType = loggerType, loggerJson = loggerJson ?: "")
    }


    /**
     * 服务器接口需要登录用户userId
     */
    private fun sendCurrentUserLogs() {
        sendLoggerToServer(NetLibrary.userId.toString())
    }

    /**
     * 未达到最大数量时，时间到达最大等待时间，触发
     */
    private fun scheduleFlush() {
        // Queues a send only when inserts have happened since the last reset; saveLogger resets
        // logCount at the threshold, and submitLogFrame resets it after any parsed reply.
        if (logCount > 0) {
            logQueue.put(Runnable {
                // Uses NetLibrary.userId at flush time, not the id each record was saved with.
                flushWithUserId()
            })
        }
    }

    /**
     * 获取用户信息的ID
     */
    private fun flushWithUserId() {
        sendLoggerToServer(NetLibrary.userId.toString())
    }


    /**
     *  描述: 这个方法 一直在轮询 从队列取出任务将log发送到服务器
     */
    private fun runQueueConsumer() {
        // 开始发送到服务器
        while (true) {
            LogUtil.d(TAG, "---sendToServerQueue while循环---")
            // take blocks until a task arrives, so this loop never ends; handing each task to the
            // cache pool sends the loop straight back to take, though sends still run one at a
            // time because sendLoggerToServer holds the object's lock.
            val runnable = logQueue.take()
            ExecutorsBelrafen.submitToCacheThreadPool {
                runnable.run()
            }
        }
    }


    /**
     *  @param loggerList 获取到的本地的列表
     *  描述: 本地播放日志Entity - 获取到的日志列表转化为 逻辑中的Entity
     */
    private fun groupPlayerLoggers(loggerList: List<LoggerEntity>): ArrayList<MoviePlayerLoggerFrameEntity> {

        // 电影中的播放日志
        val moviePlayerLoggerList: MutableList<PlayerActionLoggerEntity> = loggerList.filter {
            // Only type "1" rows are player records; each row's JSON is parsed back into
            // PlayerActionLoggerEntity.
            it.loggerType == "1"
        }.map<LoggerEntity, PlayerActionLoggerEntity> {
            gson.fromJson(
                it.loggerJson,
                PlayerActionLoggerEntity::class.java
            )
        }.toMutableList()

        val moviePlayerTagList = moviePlayerLoggerList.toMutableList().map {
            it.movieTag
        }

        // distinct keeps first-seen order, so frames follow the order in which each tag first
        // appears, and a null movieTag forms its own group.
        var moviePlayerTagSet = moviePlayerTagList.distinct().toMutableList()
        // 组装成逻辑中的Entity，每个tag过滤后立即处理
        val moviePlayerLogger = moviePlayerTagSet.asSequence().map {
            // Example: rows tagged A, B, A give two groups, A with two entries and B with one, and
            // each group becomes one frame.
            moviePlayerLoggerList.toMutableList().filter { player ->
                // 按照电影的tag 过滤获取
                player.movieTag == it
            }.toMutableList()
        }.mapNotNull { loggerList ->
            // 日志列表不为空的情况下  取出第一条获取 LoggerFrameEntity
            loggerList.firstOrNull()?.moviePlayerLoggerEntity?.also {
                // 封装成LoggerFrameEntity
                it.playLog = loggerList.map { logger ->
                    logger.moviePlayerLoggerEntity = null
                    // The frame is the first entry's moviePlayerLoggerEntity, read before this
                    // clearing, so it keeps its values while each entry in playLog drops the
                    // nested entity and the tag; mapNotNull drops a group whose first entry has no
                    // nested entity.
                    logger.movieTag = null
                    logger
                }.toMutableList()
            }
        }.toCollection(ArrayList())
        return moviePlayerLogger
    }

    /**
     *  @param userActionLoggerEntity UserActionLoggerEntity的 entity
     *  @param userId userId 用户的Id
     *  描述: 保存用户行为日志
     */
    private fun insertUserActionLogger(
        userActionLoggerEntity: UserActionLoggerEntity,
        userId: String
    ) {
        // Uses buildLogger's default type "2".
        saveLogger(buildLogger(loggerJson = gson.toJson(userActionLoggerEntity)), userId)
    }


    /**
     *  @param failedLoggerList 从数据库获取到的失败的日志列表
     *  描述: 重新发送发送失败的日志
     */
    private fun resendFailedLoggers(failedLoggerList: List<FailedLoggerEntity>?) {
        failedLoggerList?.also { list ->
            if (list.isNotEmpty()) {
                // One request is sent per failed row, in the order the DAO returned them.
                list.forEach {
                    // 传递一个Entity - 最后都要压缩和加密
                    // failedLogger already holds the frame's JSON, so it is compressed as it is.
                    val gzipLogInfo = Gzip.compressByByte(
                        it.failedLogger
                            .toByteArray(Charset.forName("UTF-8"))
                    )
                    val encryptGzipLoggerByte: ByteArray =
                        Encrypt.encryptionLogInfoByByte(gzipLogInfo)
                    // A null frame means a resend that fails again is not written to the failed
                    // table a second time; its row stays until a resend succeeds.
                    if (submitLogFrame(encryptGzipLoggerByte, null)) {
                        // Deletes only this failed row; submitLogFrame itself clears the whole
                        // logger table on any parsed reply.
                        LoggerDatabase.getInstance().failedLoggerDao().delete(it)
                    }
                }
            }
        }
    }


    /**
     *  @param downloadLoggerEntity DownloadLoggerEntity 下载日志的Enitty
     * @param userId userId 用户的Id
     *  描述: 保存下载相关的用户日志
     */
    private fun insertDownloadLogger(downloadLoggerEntity: DownloadLoggerEntity?, userId: String) {
        saveLogger(buildLogger("3", gson.toJson(downloadLoggerEntity)), userId)
    }

    /**
     *  @param userActionLoggerEntity UserActionLoggerEntity的 entity - 复用了 UserActionLoggerEntity
     *  @param userId userId 用户的Id
     *  描述: 保存界面日志 - 复用了 UserActionLoggerEntity
     */
    private fun insertInterfaceLogger(
        userActionLoggerEntity: UserActionLoggerEntity?,
        userId: String
    ) {
        saveLogger(buildLogger("7", gson.toJson(userActionLoggerEntity)), userId)
    }

    /**
     *  @param dataLogByte 压缩加密后的日志数据
     *  描述: 这里是最终发送到服务器的接口
     */
    private fun submitLogFrame(dataLogByte: ByteArray, logFrameEntity: LogFrameEntity?): Boolean {
        // The token is derived from the server time at the moment of the call, and "v1" is passed
        // with the payload.
        val submitLog: Call<ResponseBody> = logApi.submitLog(
            Token.getToken(ServerDateUtils.getServerTime()),
            dataLogByte, "v1"
        )
        try {
            // execute is synchronous, so this blocks the calling thread, which holds the object's
            // lock when called from sendLoggerToServer.
            val response: Response<ResponseBody> = submitLog.execute()
            // A missing body, a non-JSON reply or a network error all end in the catch below,
            // which returns false and leaves both tables and logCount unchanged.
            val result = response.body()!!.string()
            LogUtil.d(
                TAG,
                "---发送日志结果--->$result"
            )
            val json = Gson().fromJson(
                result,
                SendLogResult::class.java
            )
            // operate_code in the reply body decides success, not the HTTP status, which is only
            // logged.
            if (json.operate_code == "200") { // 上传日志成功
                LogUtil.d(TAG, "发送到服务器成功:")
                // 将日志全部删除
                LoggerDatabase.getInstance().loggerDao().deleteAll()
            } else {
                // Any other code stores the frame's JSON as one failed row when a frame was given,
                // so resendFailedLoggers can send it later as it is; logger rows are cleared in
                // both branches.
                LogUtil.d(TAG, "发送到服务器失败 :${response.code()}")
                // 出现接口返回参数错误等不是200的情况下，需要记录然后重试
                logFrameEntity?.also { frameEntity ->
                    LoggerDatabase.getInstance().failedLoggerDao().insert(
                        FailedLoggerEntity(
                            failedLogger = gson.toJson(
                                frameEntity
                            )
                        )
                    )
                }
                // 将日志全部删除
                LoggerDatabase.getInstance().loggerDao().deleteAll()
            }
            // Reset after every parsed reply, whether it succeeded or not.
            logCount = 0
            // True only for "200"; resendFailedLoggers uses this to decide whether to delete a
            // failed row.
            return json.operate_code == "200"
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "发送到服务器异常:")
        }
        return false
    }


    /**
     *  @param logger  LoggerEntity 日志的Enitity
     *  @param userId userId 用户的Id
     *  描述: 保存日志到数据库
     */
    @Synchronized
    private fun saveLogger(logger: LoggerEntity, userId: String) {
        // Runs under the object's lock, the same one sendLoggerToServer takes, so an insert waits
        // while an upload is running.
        LoggerDatabase.getInstance().loggerDao().insert(logger)
        logCount++
        if (logCount >= maxLogNum) {
            // Example with maxLogNum 2: the second insert makes logCount 2, which resets it to 0
            // and queues one send, so every second insert queues a send.
            logCount = 0
            // put blocks once 64 tasks are waiting, so the inserting thread stalls until the
            // consumer takes one.
            logQueue.put(Runnable {
                // Passes the userId of the insert that reached the threshold.
                sendLoggerFor(userId)
            })
        }
    }


    /**
     *  @param userId 用户的Id
     *  描述: 将该 userId 的日志发送到服务器
     */
    private fun sendLoggerFor(userId: String) {
        sendLoggerToServer(userId)
    }

    /**
     *  @param userId 用户的UserId
     *  描述: 将执行发送到服务器
     */
    private fun sendLoggerToServer(userId: String) {
        synchronized(this) {
            try {
                LogUtil.d(TAG, "sendLoggerToServer")
                if (initialized) {
                    val actionLogList: MutableList<ActionLog> = arrayListOf()
                    // Reads every stored row, whichever userId saved it; the frame is tagged with
                    // the userId passed in.
                    val allLogger = LoggerDatabase.getInstance().loggerDao().getAllLoggerInfo() as ArrayList<LoggerEntity>
                    // 列表结果保存在数据库的发送失败的日志
                    resendFailedLoggers(LoggerDatabase.getInstance().failedLoggerDao().getAllLoggerInfo())
                    // Stored failures are resent before this check, so a flush with no new rows
                    // still retries them.
                    if (allLogger.isEmpty()) {
                        LogUtil.d(TAG, "allLogger.isEmpty  return")
                        return
                    }
                    // 电影播放日志
                    val groupPlayerLoggers = groupPlayerLoggers(allLogger)
                    // Each player frame loses its movieTag and is round-tripped through JSON into
                    // ActionLog, so only fields whose names ActionLog also has carry over.
                    actionLogList.addAll(groupPlayerLoggers.toMutableList().map {
                        // Entity 对象转Json
                        it.movieTag = null
                        gson.fromJson(
                            gson.toJson(it),
                            ActionLog::class.java
                        )
                    }.toList())

                    // 其他日志
                    val otherLoggerList = allLogger.filter {
                        // Every non-player row is parsed straight into ActionLog, so player frames
                        // come first in the list, followed by the rest in the order the DAO
                        // returned them.
                        it.loggerType != "1"
                    }.toMutableList().map {
                        gson.fromJson(
                            it.loggerJson, ActionLog::class.java
                        )
                    }
                    actionLogList.addAll(otherLoggerList)
                    // 公共LoggerEntity的参数
                    val commonLoggerEntity = createCommonLoggerEntity(userId)
                    // 组装参数
                    val logFrameEntity = LogFrameEntity(
                        t = commonLoggerEntity,
                        a = actionLogList
                    )
                    LogUtil.d(TAG, "准备发送到服务器 :${gson.toJson(logFrameEntity)}")
                    // gzip和加密
                    val gzipLogInfo = Gzip.compressByByte(
                        gson.toJson(logFrameEntity).toByteArray(Charset.forName("UTF-8"))
                    )
                    // Same compress-then-encrypt order as resendFailedLoggers, so stored failures
                    // and fresh frames reach the server in one format.
                    val encryptGzipLoggerByte = Encrypt.encryptionLogInfoByByte(gzipLogInfo)
                    // The Boolean result is ignored here, because submitLogFrame already clears
                    // rows and records a failure itself.
                    submitLogFrame(encryptGzipLoggerByte, logFrameEntity)
                } else {
                    LogUtil.d(TAG, "日志未初始化 不进行日志上传")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                // Catching Error as well keeps a failure such as running out of memory from
                // escaping this task.
                e.printStackTrace()
            } finally {
                LogUtil.d(TAG, "finally")
            }
        }
    }


    /**
     *  @param playerActionLoggerEntity PlayerActionLoggerEntity 播放器行为
     *  @param userId userId 用户的Id
     *  描述: 保存播放器行为
     */
    private fun insertPlayerActionLogger(
        playerActionLoggerEntity: PlayerActionLoggerEntity?,
        userId: String
    ) {
        saveLogger(buildLogger("1", gson.toJson(playerActionLoggerEntity)), userId)
    }


    /**
     *  @param aMaxLogNum 本地满多少条触发 日志发送（同userid） 的最大条目 （仅限满足此条目）
     *  @param aMaxWaitTime 最多多久触发 日志发送 （不论是上个userid还是最后的userid） 单位为毫秒
     *  描述: 初始化配置
     */
    fun initLogger(aMaxLogNum: Int, aMaxWaitTime: Int) {
        LogUtil.d(TAG,"---initLogger   maxLogNum--->$aMaxLogNum    maxWaitTime--->$aMaxWaitTime")
        // The queue consumer loop is started once, by the first initLogger call.
        val consumerStarted = initialized
        // consumerStarted holds the value from before this line, so only the first call starts the
        // consumer loop; later calls just update the settings.
        initialized = true
        maxLogNum = aMaxLogNum
        maxWaitTime = aMaxWaitTime
        startTime = ServerDateUtils.getServerTime()
        startElapsedTime = SystemClock.elapsedRealtime()
        // 开始发送到服务器
        // The consumer loop starts before this send is queued, so a full queue drains and the put
        // returns.
        if (!consumerStarted) {
            ExecutorsBelrafen.submitToCacheThreadPool {
                runQueueConsumer()
            }
        }
        // Every call queues one immediate send, using the userId current when the send runs.
        logQueue.put(Runnable {
            sendCurrentUserLogs()
        })
        // Any running scheduler is shut down before a new one is made, so repeated calls leave one
        // periodic flush; the safe call skips a null scheduler.
        if (scheduler == null || !scheduler!!.isShutdown) {
            scheduler?.shutdownNow()
        }
        scheduler = Executors.newScheduledThreadPool(10)
        // maxWaitTime must be positive, because scheduleAtFixedRate rejects a period of zero or
        // less; the first flush check comes one period after init.
        scheduler?.scheduleAtFixedRate(
            {
                scheduleFlush()
            },
            maxWaitTime.toLong(),
            maxWaitTime.toLong(),
            TimeUnit.MILLISECONDS
        )
    }

    /**
     *  描述: 释放掉使用的资源
     */
    fun release() {
        // Stops only the periodic flush; the consumer loop, the executor and queued tasks keep
        // running, and a later initLogger creates a new scheduler.
        if (scheduler != null && !scheduler!!.isShutdown) {
            scheduler?.shutdownNow()
        }
    }

    /**
     *  @param actionDetail 用户交互日志内容
     *  @param position 用户当前页面路径，如：ui.c
     *  描述: 保存用户交互日志
     */
    fun sendActionLogger(actionDetail: String, position: String) {
        val actionLoggerEntity = UserActionLoggerEntity(
            actionDetail = actionDetail,
            position = position
        )
        val entityToStringLog = actionLoggerEntity.getEntityToStringLog()
        // The userId is read on the calling thread, so the record keeps the id current at call
        // time even if it changes before the insert runs.
        val userId = NetLibrary.userId.toString()
        executor.execute(Runnable {
            insertUserActionLogger(actionLoggerEntity, userId = userId)
        })
    }


    /**
     *  @param downloadLoggerEntity  DownloadLoggerEntity 下载日志的Entity
     *  描述: 保存下载相关的用户日志
     */
    fun sendDownloadLogger(downloadLoggerEntity: DownloadLoggerEntity?) {
        val userId = NetLibrary.userId.toString()
        executor.execute(Runnable {
            insertDownloadLogger(downloadLoggerEntity, userId = userId)
        })
    }

    /**
     *  @param userActionLoggerEntity  UserActionLoggerEntity 界面日志的Entity - 用的是 UserActionLoggerEntity
     *  描述: 保存界面日志
     */
    fun sendInterfaceLogger(userActionLoggerEntity: UserActionLoggerEntity?) {
        // Sets actionType "7" on the caller's entity before it is serialized; a null entity skips
        // this but is still queued and serialized.
        userActionLoggerEntity?.also { it.actionType = "7" }
        userActionLoggerEntity.getEntityToStringLog()
        val userId = NetLibrary.userId.toString()
        executor.execute(Runnable {
            insertInterfaceLogger(userActionLoggerEntity, userId = userId)
        })
    }

    /**
     *  @param playerActionLoggerEntity PlayerActionLoggerEntity 播放器的用户行为日志
     *  描述: 保存播放器上报的数据
     */
    fun sendPlayerActionLogger(playerActionLoggerEntity: PlayerActionLoggerEntity?) {
        // A null entity is still queued and stored under type "1".
        playerActionLoggerEntity.getEntityToStringLog()
        val userId = NetLibrary.userId.toString()
        executor.execute(Runnable {
            insertPlayerActionLogger(playerActionLoggerEntity, userId = userId)
        })
    }


    /**
     *  @param startUpLoggerEntity  StartUpLoggerEntity 启动日志
     *  描述: 保存启动数据
     */
    fun sendStarUpLogger(startUpLoggerEntity: StartUpLoggerEntity) {
        LogUtil.d(TAG, gson.toJson(startUpLoggerEntity))
        val userId = NetLibrary.userId.toString()
        // Same pattern as the other send methods; the record is stored under type "0".
        executor.execute(Runnable {
            insertStartUpLogger(startUpLoggerEntity, userId = userId)
        })
    }

}
