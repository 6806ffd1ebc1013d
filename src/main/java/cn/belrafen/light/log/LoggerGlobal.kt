/*
 * Stores log records in a local database and uploads them in batches. Each send call hands its
 * entity to a pool thread, which serializes it and inserts a typed row through saveLogger. After
 * batchSize inserts, or on the periodic timer while rows are pending, a flush task goes onto
 * taskQueue, and the drain loop runs each task on a pool thread. A flush resends stored failed
 * frames, groups player rows by movie, posts one gzipped, encrypted frame and clears the rows.
 * saveLogger and flushLogs share the object's lock, and a flush does nothing until initLogger has
 * run.
 */
package cn.belrafen.light.log

import android.os.SystemClock
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen
import cn.belrafen.light.log.database.LoggerDatabase
import cn.belrafen.light.log.entity.ActionLog
import cn.belrafen.light.log.entity.FailedLoggerEntity
import cn.belrafen.light.log.entity.LogFrameEntity
import cn.belrafen.light.log.entity.LoggerEntity
import cn.belrafen.light.log.entity.MoviePlayerLoggerFrameEntity
import cn.belrafen.light.log.entity.PlayerActionLoggerEntity
import cn.belrafen.light.log.entity.StartUpLoggerEntity
import cn.belrafen.light.log.entity.UserActionLoggerEntity
import cn.belrafen.light.log.entity.createCommonLoggerEntity
import cn.belrafen.light.log.entity.getEntityToStringLog
import cn.belrafen.light.log.request.ActionLogRequest
import cn.belrafen.light.log.type.LoggerType
import cn.belrafen.light.logger.vclog.SendLogResult
import cn.belrafen.light.net.ApiControl
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.terminal.compress.Gzip
import com.google.gson.Gson
import com.belrafen.base.library.http.LogRetrofit
import com.belrafen.pumpkin_log.secret.Encrypt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * @ClassName LoggerGlobal 全局的日志统计的数据
 */
object LoggerGlobal {

    val TAG: String = "LoggerGlobal"

    private val gson = Gson()
    private val handler: CoroutineScope = MainScope()
    private var initialized = false
    /**
     * Rows to insert before a flush is queued; 2 until initLogger sets it.
     */
    private var batchSize = 2
    /**
     * Period of the flush-check timer; scheduleAtFixedRate rejects zero or less, so initLogger
     * must receive a positive value.
     */
    private var intervalMillis = 0
    private var serverTimeBase = 0L
    private var startRealtime = 0L
    /**
     * Rows inserted since the last queued or finished flush; written under the object's lock.
     */
    private var pendingCount = 0
    private val logRequest = LogRetrofit(ActionLogRequest::class.java, ApiControl.POST_LOG).api as ActionLogRequest
    /**
     * Holds at most 64 waiting flush tasks; drainTaskQueue is the only consumer.
     */
    private var taskQueue = java.util.concurrent.ArrayBlockingQueue<Runnable>(64)
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Merges player rows (type "1") into one frame per movieTag, in the order the tags first
     * appear. The first row of a tag supplies the frame, and every row of that tag becomes the
     * frame's playLog. Example: rows tagged A, B, A give frame A with two play logs and frame B
     * with one; a tag whose first row has no frame is dropped.
     */
    private fun toMoviePlayerFrames(list: List<LoggerEntity>): ArrayList<MoviePlayerLoggerFrameEntity> {
        val playerActions = list
            .filter { it.loggerType == "1" }
            .mapNotNull { gson.fromJson(it.loggerJson, PlayerActionLoggerEntity::class.java) }
            .toMutableList()
        // LinkedHashSet removes repeated tags but keeps first-seen order.
        val orderedTags = playerActions
            .map { it.movieTag }
            .toMutableList()
            .let { tags -> LinkedHashSet(tags) }
        val result = ArrayList<MoviePlayerLoggerFrameEntity>()
        orderedTags.forEach { tag ->
            val playerList = playerActions
                .filter { it.movieTag == tag }
                .toMutableList()
            if (playerList.isEmpty()) {
                return@forEach
            }
            val frame = playerList[0].moviePlayerLoggerEntity ?: return@forEach
            // Clearing the frame reference is needed: the first row's frame would otherwise
            // contain that row again through playLog, a cycle Gson cannot serialize.
            val playLogs = playerList.map { it ->
                it.moviePlayerLoggerEntity = null
                it.movieTag = null
                it
            }.toMutableList()
            frame.playLog = playLogs
            result.add(frame)
        }
        return result
    }

    private fun saveUserAction(userActionLoggerEntity: UserActionLoggerEntity) {
        val data = gson.toJson(userActionLoggerEntity)
        saveLogger(createLoggerEntity(LoggerJson = data))
    }

    private fun savePlayerAction(playerActionLoggerEntity: PlayerActionLoggerEntity?) {
        val data = gson.toJson(playerActionLoggerEntity)
        saveLogger(createLoggerEntity("1", data))
    }

    private fun saveStartUpAction(startUpLoggerEntity: StartUpLoggerEntity) {
        val data = gson.toJson(startUpLoggerEntity)
        saveLogger(createLoggerEntity("0", data))
    }

    /**
     * Type defaults to "2", used for user actions; player rows use "1" and startup rows "0". A
     * null JSON is stored as an empty string.
     */
    private fun createLoggerEntity(@LoggerType loggerType: String = "2", LoggerJson: String? = null) = LoggerEntity(loggerType = loggerType, loggerJson = LoggerJson ?: "")

    /**
     * Inserts a row and, once batchSize rows have built up, resets the count and queues a flush;
     * with batchSize 2 the second insert queues one. offer does not block: when 64 tasks are
     * already waiting the flush is not queued and the rows wait for the next trigger.
     */
    @Synchronized
    private fun saveLogger(loggerEntity: LoggerEntity) {
        LoggerDatabase.getInstance().loggerDao().insert(loggerEntity)
        pendingCount += 1
        if (pendingCount >= batchSize) {
            pendingCount = 0
            taskQueue.offer(Runnable { flushLogs() })
        }
    }

    /**
     * Timer callback: queues a flush only when rows were saved since the last one.
     */
    private fun scheduleFlushCheck() {
        if (pendingCount > 0) {
            val task = Runnable {
                flushLogs()
            }
            taskQueue.add(task)
        }
    }

    /**
     * Runs forever on one pool thread, blocking in take until a task arrives and then running it
     * on another pool thread.
     */
    private fun drainTaskQueue() {
        while (true) {
            val task = taskQueue.take()
            ExecutorsBelrafen.submitToCacheThreadPool {
                task.run()
            }
        }
    }

    /**
     * Holds the object's lock for the whole upload, including the blocking network call, so
     * saveLogger calls wait until it ends.
     */
    private fun flushLogs() {
        synchronized(this) {
            if (!initialized) return
            val list = ArrayList<ActionLog>()
            // Failed frames are resent before the empty check, so they are retried even when no
            // new rows exist.
            sendAllFailedLogger(LoggerDatabase.getInstance().failedLoggerDao().allLoggerInfo)
            val nomalLogger = LoggerDatabase.getInstance().loggerDao().allLoggerInfo ?: ArrayList()
            if (nomalLogger.isEmpty()) return
            val playerLogger = toMoviePlayerFrames(nomalLogger)
            // Frames become ActionLog entries through a JSON round trip, after their movieTag is
            // cleared.
            list.addAll(playerLogger.map {
                it.movieTag = null
                gson.fromJson(gson.toJson(it), ActionLog::class.java)
            })
            // Every row that is not a player row is parsed straight into an ActionLog.
            list.addAll(nomalLogger.filter { it.loggerType != "1" }.map {
                gson.fromJson(it.loggerJson, ActionLog::class.java)
            })
            val commonLoggerEntity = createCommonLoggerEntity()
            val logFrame = LogFrameEntity(
                commonLoggerEntity,
                list
            )
            LogUtil.d(TAG, "准备发送到服务器 :${gson.toJson(logFrame)}")
            // The frame's UTF-8 JSON is gzipped and then encrypted before upload.
            val data =
                Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(gson.toJson(logFrame).toByteArray(Charset.forName("UTF-8"))))
            // An IOException leaves the rows and pendingCount as they are, so the same rows go out
            // with the next flush.
            try {
                // A synchronous call, made while already on a pool thread.
                val execute = logRequest.submitLog(logData = data).execute() as Response<ResponseBody>
                val string = execute.body()?.string()
                LogUtil.d(TAG, "---发送日志结果--->$string")
                // Any result other than operate_code "200", including an empty body, keeps the
                // frame as a failed row for sendAllFailedLogger; the normal rows are removed in
                // both cases.
                if (Gson().fromJson(string, SendLogResult::class.java)?.operate_code == "200") {
                    LoggerDatabase.getInstance().loggerDao().deleteAll()
                } else {
                    LoggerDatabase.getInstance().failedLoggerDao().insert(FailedLoggerEntity(failedLogger = gson.toJson(logFrame)))
                    LoggerDatabase.getInstance().loggerDao().deleteAll()
                }
                pendingCount = 0
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * Resends each stored frame asynchronously and deletes its row only when onSuccess is called;
     * any other outcome keeps it for the next flush.
     */
    private fun sendAllFailedLogger(failedLoggerEntities: List<FailedLoggerEntity>?) {
        if (failedLoggerEntities == null || failedLoggerEntities.isEmpty()) return
        failedLoggerEntities.forEach { failedLogger ->
            // failedLogger already holds the frame's JSON, so it is compressed as it is.
            val data = Encrypt.encryptionLogInfoByByte(Gzip.compressByByte(failedLogger.failedLogger.toByteArray(Charset.forName("UTF-8"))))
            logRequest.submitLog(logData = data).enqueue(object : BaseRetrofitCallBack<ResponseBody>() {
                override fun onSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>, entity: ResponseBody) {
                    LoggerDatabase.getInstance().failedLoggerDao().delete(failedLogger)
                }
            })
        }
    }

    /**
     * May be called more than once: each call updates the settings, queues an immediate flush for
     * rows left in the database and replaces the timer, but only the first call starts the drain
     * loop.
     */
    fun initLogger(batchSize: Int, intervalMillis: Int) {
        val drainStarted = initialized
        initialized = true
        this.batchSize = batchSize
        this.intervalMillis = intervalMillis
        serverTimeBase = ServerDateUtils.getServerTime()
        startRealtime = SystemClock.elapsedRealtime()
        taskQueue.add(Runnable { flushLogs() })
        val existingScheduler = scheduler
        // A scheduler that is still running is shut down so that timers do not pile up.
        if (existingScheduler != null && existingScheduler.isShutdown) {
        } else {
            existingScheduler?.shutdownNow()
        }
        // The first check comes after one full interval, then one every intervalMillis.
        scheduler = Executors.newScheduledThreadPool(10).apply {
            scheduleAtFixedRate({ scheduleFlushCheck() }, this@LoggerGlobal.intervalMillis.toLong(), this@LoggerGlobal.intervalMillis.toLong(), TimeUnit.MILLISECONDS)
        }
        if (!drainStarted) {
            ExecutorsBelrafen.submitToCacheThreadPool {
                drainTaskQueue()
            }
        }
    }

    /**
     * Stops only the timer; the drain loop, the initialized flag and batch-size flushes stay
     * active.
     */
    fun release() {
        val existingScheduler = scheduler
        if (existingScheduler != null && existingScheduler.isShutdown) {
        } else {
            existingScheduler?.shutdownNow()
        }
    }

    /**
     * 发送统计日志信息
     */
    fun sendActionLogger(actionDetail: String) {
        // The second field is set empty; the database insert runs on a pool thread, not the
        // caller's.
        val userActionLoggerEntity = UserActionLoggerEntity(actionDetail, "")
        ExecutorsBelrafen.submitToCacheThreadPool {
            saveUserAction(userActionLoggerEntity)
        }
    }

    /**
     * 发生播放器相应的数据
     */
    fun sendPlayerActionLogger(entity: PlayerActionLoggerEntity?) {
        entity.getEntityToStringLog()
        // Saving runs on a pool thread, as for user actions.
        ExecutorsBelrafen.submitToCacheThreadPool {
            savePlayerAction(entity)
        }

    }

    fun sendStarUpLogger(startUpLoggerEntity: StartUpLoggerEntity) {
        getEntityToStringLog(startUpLoggerEntity)
        ExecutorsBelrafen.submitToCacheThreadPool {
            saveStartUpAction(
                startUpLoggerEntity
            )
        }
    }
}
