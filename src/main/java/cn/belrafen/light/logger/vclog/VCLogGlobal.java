/*
 * Collects app analytics records into per-category local stores grouped by a tag. A single
 * background loop turns each tag's records into one frame, which it gzips, encrypts and posts to
 * the log server. Callers wake the loop by putting a Boolean on the queue: init puts true, meaning
 * every tag not yet sent goes out now, and the repeating timer puts false, meaning only the tags
 * the store reports as due. init stores configuration in static fields, builds the operators,
 * submits the loop once and starts the timer, and each loop pass cleans up and restarts that
 * timer. Player and player-error logs skip the queue and go out as direct asynchronous requests.
 */
package cn.belrafen.light.logger.vclog;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.base.util_lib.thread.ExecutorsBelrafen;
import cn.belrafen.light.logger.Constants;
import cn.belrafen.light.util.ChannelUtil;
import cn.belrafen.light.logger.vclog.database.operator.ADLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.CommonLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.DownloadLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.MoviePlayerLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.PlayerActionLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.StartUpLogOperator;
import cn.belrafen.light.logger.vclog.database.operator.UserActionLogOperator;
import cn.belrafen.light.logger.vclog.logCollect.CommonLogCollect;
import cn.belrafen.light.logger.vclog.logCollect.MoviePlayerLogCollect;
import cn.belrafen.light.logger.vclog.logCollect.UserActionLogCollect;
import cn.belrafen.light.logger.vclog.request.RequestManage;
import cn.belrafen.light.logger.vclog.util.Token;
import cn.belrafen.terminal.compress.Gzip;

import com.google.gson.Gson;
import com.belrafen.pumpkin_log.secret.Encrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日志类
 */

public class VCLogGlobal implements Runnable {

    /**
     * Fully qualified class name, used as the tag for every debug line written here.
     */
    public final static String TAG = VCLogGlobal.class.getName();
    public final static String DIVIDER = "|";
    public static boolean IS_SENDING = false;           // 是否處於发送狀態
    public static String CDNpassword = "YOUR_CDN_PASSWORD";
    /**
     * Threshold compared with LOG_NUMBER in run: once the count reaches it, even a timer wake-up
     * flushes the current common collector before sending.
     */
    public static int CFG_MAX_LOG_NUM;                  // 日誌数量配置
    /**
     * Seconds between timer wake-ups; it is multiplied by 1000 to get the millisecond period, so
     * 30 gives 30000 ms. A value of zero or below makes scheduleAtFixedRate throw
     * IllegalArgumentException inside init.
     */
    public static int CFG_MAX_WAIT_TIME;                // 日誌存储時間限制配置
    /**
     * Stored at init next to CFG_CLIENT_CUR_ELAPSETIME, the monotonic clock reading taken at the
     * same moment; getServerTimeStamp reads ServerDateUtils, not these fields.
     */
    public static long CFG_SERVER_TIMESTAMP;            // 服務器時間戳配置
    public static long CFG_CLIENT_CUR_ELAPSETIME;       // 初始化時的開機時間戳
    /**
     * Flushed with save(true) by the timer and at the start of a send pass. init sets it to null,
     * so nothing is flushed until it is assigned again.
     */
    public static CommonLogCollect commonLogCollect;
    public static MoviePlayerLogCollect moviePlayerLogCollect;
    /**
     * Set to 0 by init. The timer flushes only while it is above zero, and run compares it with
     * CFG_MAX_LOG_NUM.
     */
    public static int LOG_NUMBER;                  //統計日誌數
    public static boolean DEBUG = false;

    /**
     * Eager singleton built when the class loads; the private constructor leaves getInstance as
     * the only way in.
     */
    private static VCLogGlobal instance;

    static {
        instance = new VCLogGlobal();
    }

    public CommonLogOperator commonLogOperator;
    public ADLogOperator adLogOperator;
    public DownloadLogOperator downloadLogOperator;
    public MoviePlayerLogOperator moviePlayerLogOperator;
    public PlayerActionLogOperator playerActionLogOperator;
    public StartUpLogOperator startUpLogOperator;
    public UserActionLogOperator userActionLogOperator;
    /**
     * Each element is one wake-up for run: true means send all unsent tags, false means send the
     * due ones. checkAndSend uses add, which throws IllegalStateException once 64 wake-ups are
     * waiting, for example while the loop is blocked in a slow upload.
     */
    public ArrayBlockingQueue<Boolean> queue = new ArrayBlockingQueue<Boolean>(64);

    private List<String> recordSendTags = new ArrayList<>();
    /**
     * Set by release. From then on resetSendTime no longer restarts the timer, and run marks tags
     * that have a header but no actions as SENT.
     */
    private boolean isRelease = false;
    /**
     * Makes sure run is submitted to the thread pool only once, even when init is called again.
     */
    private boolean isRunLoopStarted = false;
    /**
     * Passed to every operator at init and read by run to stamp the channel number into each frame
     * header.
     */
    public Context mContext = null;

    /**
     * Replaced on every init and after every loop pass; the old one is shut down first so only one
     * timer wakes the loop.
     */
    private ScheduledExecutorService mLoopTimerExcutor = null;  // 啟動定时器

    private VCLogGlobal() {
    }

    public static VCLogGlobal getInstance() {
        return instance;
    }

    /**
     * 發送播放错误日志
     *
     * @param user_id：         用戶ID
     * @param device_type：     设备類型
     * @param device_id：       设备号
     * @param movie_id：        影片ID
     * @param media_resolution：播放清晰度
     * @param play_url：        影片地址
     * @param vid：             影片vid，为空时不传
     * @param video_auth：      播放凭证，为空时不传
     * @param errorCode：       错误码
     * @param errorMessage：    错误詳情
     */
    public static void sendPlayerErrorLog(String user_id, String device_type, String device_id, String movie_id, String media_resolution, String play_url, String vid, String video_auth, String errorCode, String errorMessage) {
        // Form parameters for one error report; video_id and video_auth are left out when
        // TextUtils.isEmpty is true, that is for null or "".
        Map<String, String> param = new HashMap<>();
        param.put("token", "YOUR_PLAYER_ERROR_LOG_TOKEN");
        param.put("user_id", user_id);
        param.put("device_type", device_type);
        param.put("device_id", device_id);
        // Local wall-clock milliseconds, not the server time the queued logs use.
        param.put("device_timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("movie_id", movie_id);
        param.put("media_resolution", media_resolution);
        param.put("play_url", play_url);
        if (!TextUtils.isEmpty(vid)) {
            param.put("video_id", vid);
        }
        if (!TextUtils.isEmpty(video_auth)) {
            param.put("video_auth", video_auth);
        }

        param.put("error_code", errorCode);
        param.put("error_message", errorMessage);
        // Asynchronous request with empty callbacks: the outcome is discarded, and a failed report
        // is neither retried nor stored.
        RequestManage.getRequestLog().submitPlayerErrorLog(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 發送播放日志
     *
     * @param jsonStr：JSON格式的串
     */
    public static void sendPlayerLog(String jsonStr) {
        // Token built without an argument, unlike sendToServer, which passes the server timestamp.
        String token = Token.getToken();
        RequestManage.getRequestLog().submitPlayerLog(token, jsonStr).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Only enqueues; all work happens on the run thread. Wake-ups added before init wait in the
     * queue until init submits the loop.
     */
    public void checkAndSend(final boolean isReal) {
        queue.add(isReal);
        LogUtil.d(TAG, "checkAndSend");
    }

    public long getServerTimeStamp() {
        return ServerDateUtils.INSTANCE.getServerTime();
    }

    /**
     * 初始化全局接口,此接口訪問完成后，日志将启动后台的发送服務
     *
     * @param context：         上下文
     * @param max_log_num：     发送日志最大值
     * @param max_wait_time：   等待时间
     * @param server_timestamp：服務器時間戳
     */
    public synchronized void init(Context context, int max_log_num, int max_wait_time, long server_timestamp) {
        // Synchronized with release and resetSendTime, so replacing the timer never interleaves
        // with stopping it.
        mContext = context;
        LOG_NUMBER = 0;
        LogUtil.d(TAG, "---init---max_log_num--->" + max_log_num + "\n" +
                "---max_wait_time--->" + max_wait_time + "\n" +
                "---SystemClock.elapsedRealtime()--->" + SystemClock.elapsedRealtime() + "\n" +
                "---serverTimeStamp--->" + server_timestamp);
        CFG_MAX_LOG_NUM = max_log_num;
        CFG_MAX_WAIT_TIME = max_wait_time;
        CFG_SERVER_TIMESTAMP = server_timestamp;
        CFG_CLIENT_CUR_ELAPSETIME = SystemClock.elapsedRealtime();

        // Operators are rebuilt on every init; the running loop reads the new ones on its next
        // pass because these fields are read anew each time.
        commonLogOperator = new CommonLogOperator(mContext);
        adLogOperator = new ADLogOperator(mContext);
        downloadLogOperator = new DownloadLogOperator(mContext);
        moviePlayerLogOperator = new MoviePlayerLogOperator(mContext);
        playerActionLogOperator = new PlayerActionLogOperator(mContext);
        startUpLogOperator = new StartUpLogOperator(mContext);
        userActionLogOperator = new UserActionLogOperator(mContext);
        // Clears collectors left from an earlier init so the timer and the loop do not flush them.
        commonLogCollect = null;
        moviePlayerLogCollect = null;

        LogUtil.d(TAG, "init:");

        // Only the first call to init submits the run loop, which consumes the queue.
        if (!isRunLoopStarted) {
            isRunLoopStarted = true;
            ExecutorsBelrafen.INSTANCE.submitToCacheThreadPool(this);
        }
        // Queues an immediate full send, so every tag left unsent from earlier sessions is
        // processed once the loop takes it.
        checkAndSend(true);

        // 关闭當前timer，重新開啟
        if (mLoopTimerExcutor != null && !mLoopTimerExcutor.isShutdown())
            mLoopTimerExcutor.shutdownNow();
        // 開啟timer，每隔CFG_MAX_WAIT_TIME秒去检查是否存在需要发送的日志
        mLoopTimerExcutor = Executors.newScheduledThreadPool(10);
        // First tick after one full period, then every CFG_MAX_WAIT_TIME seconds. Each tick
        // flushes pending records and wakes the loop with false. The catch matters because a task
        // scheduled at a fixed rate that throws is never run again.
        mLoopTimerExcutor.scheduleAtFixedRate(() -> {
            try {
                if (commonLogCollect != null && LOG_NUMBER > 0) {
                    commonLogCollect.save(true);
                }
                LogUtil.d(TAG, "init:");
                checkAndSend(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, CFG_MAX_WAIT_TIME * 1000L, CFG_MAX_WAIT_TIME * 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 日誌統一釋放資源
     *
     * @param mContext：上下文
     */
    public synchronized void release(Context mContext) {
        // Only the timer stops. The loop thread stays alive and still handles wake-ups already
        // queued or added later.
        isRelease = true;
        // 關閉啟動定时器
        if (mLoopTimerExcutor != null && !mLoopTimerExcutor.isShutdown())
            mLoopTimerExcutor.shutdownNow();
        if (LOG_NUMBER > 0) {
            LogUtil.d(TAG, "How TO DO!!!");
        }
    }

    /**
     * 清除所有失败的日志
     */
    public void removeAllSendFailedLog() {
        // For each tag the common store reports as failed, deletes that tag's rows from every
        // category, deleting the common row last.
        ArrayList<String> tags = commonLogOperator.getAllTagsSendFailed();
        for (String failedTag : tags) {
            adLogOperator.deleteByTag(failedTag);
            downloadLogOperator.deleteByTag(failedTag);
            startUpLogOperator.deleteByTag(failedTag);
            userActionLogOperator.deleteByTag(failedTag);
            moviePlayerLogOperator.deleteByTag(failedTag);
            playerActionLogOperator.deleteByTag(failedTag);
            commonLogOperator.deleteByTag(failedTag);
        }
    }

    /**
     * 清除所有发送成功的日志
     */
    public void removeAllSentLog() {
        // Same cascade as above for the tags the common store reports as ready to remove. run
        // calls it after every pass.
        ArrayList<String> tags = commonLogOperator.getAllTagsToRemove();
        for (String tagSentSuccess : tags) {
            adLogOperator.deleteByTag(tagSentSuccess);
            downloadLogOperator.deleteByTag(tagSentSuccess);
            startUpLogOperator.deleteByTag(tagSentSuccess);
            userActionLogOperator.deleteByTag(tagSentSuccess);
            moviePlayerLogOperator.deleteByTag(tagSentSuccess);
            playerActionLogOperator.deleteByTag(tagSentSuccess);
            commonLogOperator.deleteByTag(tagSentSuccess);
        }
    }

    @Override
    public void run() {
        // Runs forever on the pool thread; take blocks until a wake-up arrives. An interrupt is
        // only printed, and the loop goes on waiting.
        while (true) {
            try {
                Boolean isReal = queue.take();

                // Example: with CFG_MAX_LOG_NUM 20, a timer wake-up at LOG_NUMBER 25 flushes the
                // collector, while one at LOG_NUMBER 5 skips the flush and only sends tags already
                // due.
                if (LOG_NUMBER >= CFG_MAX_LOG_NUM || isReal) {
                    LogUtil.d(TAG, "commonLogCollect:" + (commonLogCollect == null ? "null" : "has"));
                    if (commonLogCollect != null) {
                        LogUtil.d(TAG, "commonLogCollect._tag:" + commonLogCollect._tag);
                        commonLogCollect.save(true);
                    }
                }
                // Still null before init, and then the whole pass is skipped, including cleanup,
                // timer reset and sleep.
                if (commonLogOperator != null) {

                    ArrayList<String> tags;
                    if (isReal) {
                        tags = commonLogOperator.getAllTagsWithoutSent();
                    } else {
                        tags = commonLogOperator.getAllTagsToSend();
                    }

                    if (null != tags && tags.size() > 0) {
                        // With 50 or more tags nothing is uploaded in this pass; only failed tags
                        // are deleted. With 49, each tag is packed and sent in turn.
                        if (tags.size() >= 50) {
                            removeAllSendFailedLog();
                        } else {
                            for (String tag : tags) {

                                // One frame per tag: T holds the header taken from the common log,
                                // and A holds every action record gathered below.
                                LogFrame logFrame = new LogFrame();
                                ArrayList wholeActions = new ArrayList<>();
                                /**列出目前的有什么信息**/
                                ArrayList<CommonLog> logList = commonLogOperator.getLogListByTag(tag);
                                if (null != logList && logList.size() != 0) {
                                    // Only the first common row becomes the header, and the
                                    // channel number is written into its T_5 before sending.
                                    CommonLog commonLog = logList.get(0);
                                    commonLog.setT_5(ChannelUtil.getChannelNo(mContext));
                                    logFrame.setT(commonLog);
                                    /**列出当前启动时间**/
                                    wholeActions.addAll(startUpLogOperator.getAllLogByTag(tag));
                                    /**列出播放前廣告**/
                                    wholeActions.addAll(adLogOperator.getAllLogByTag(tag));
                                    /**列出下载任务**/
                                    wholeActions.addAll(downloadLogOperator.getAllLogByTag(tag));
                                    /**列出操作行為**/
                                    wholeActions.addAll(userActionLogOperator.getAllLogByTag(tag));

                                    // For each movie sub-session, the first movie row becomes the
                                    // entry and the player action rows are attached as P. A movie
                                    // with no player action rows is left out of the frame.
                                    ArrayList<String> movieTags = moviePlayerLogOperator.getAllMovieTagsToSend(tag);
                                    for (String movieTag : movieTags) {
                                        ArrayList<ActionLog> actionLogList = moviePlayerLogOperator.getAllLogByMovieTag(tag, movieTag);
                                        if (actionLogList != null && actionLogList.size() != 0) {
                                            ActionLog actionLog = actionLogList.get(0);
                                            ArrayList playLogList = playerActionLogOperator.getAllLogByMovieTag(tag, movieTag);
                                            LogUtil.d(TAG, "playLogList  size   :" + playLogList.size());
                                            if (playLogList.size() > 0) {
                                                actionLog.setP(playLogList);
                                                wholeActions.add(actionLog);
                                            }
                                        }
                                    }
                                    /**
                                     * 如果无法发送，修改状态
                                     */
                                    if (wholeActions.size() > 0) {

                                        LogUtil.d(TAG, "wholeActions:" + wholeActions);
                                        logFrame.setA(wholeActions);

                                        try {
                                            //網絡没有连接，不去发送日誌
                                            if (!NetworkUtil.INSTANCE.isNetWorkConnected()) {
                                                // Without a network the tag is marked FAILTOSEND and
                                                // continue moves on to the next tag, skipping
                                                // compression.
                                                commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                                                LogUtil.d(TAG, "没有网络无法发送日志");
                                                continue;
                                            }

                                            // Payload steps in order: JSON from the frame, UTF-8
                                            // bytes, gzip, encryption, then upload.
                                            LogUtil.d(TAG, "准备发送到服务器 :" + LogJSON.generateJSON(logFrame));
                                            //将日志内容压缩
                                            byte[] data = Gzip.compressByByte(LogJSON.generateJSON(logFrame).getBytes("UTF-8"));
                                            // An empty result skips the tag without changing its
                                            // status, so it is picked up again on a later pass.
                                            if (data == null || data.length <= 0) {
                                                continue;
                                            }
                                            LogUtil.d(TAG, "data:" + data.length);
                                            data = Encrypt.encryptionLogInfoByByte(data);
                                            LogUtil.d(TAG, "compress data length:" + data.length);
                                            if (data.length == 0) {
                                                continue;
                                            }
                                            // Blocking call on this thread: tags are uploaded one
                                            // after another, and the next wake-up is taken only
                                            // after the whole pass is done.
                                            sendToServer(tag, data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Any exception while packing or sending marks the tag
                                            // FAILTOSEND, so the later failed-tag cleanup can
                                            // delete it.
                                            commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                                            LogUtil.d(TAG, "发送日志动作 出现异常");
                                        }

                                    } else {
                                        // A tag whose header exists but which has no actions is
                                        // marked SENT only after release. Before release it keeps
                                        // its status and comes back on the next query.
                                        if (isRelease) {
                                            commonLogOperator.updateStatus(tag, LOG_STATUS.SENT);
                                            LogUtil.d(TAG, "发送日志动作 isRelease");
                                        }
                                    }

                                }

                            }

                        }

                    }
                    // Runs after every pass, even an empty one: delete what is done, restart the
                    // timer so the next tick is a full period away, then pause 300 ms before
                    // taking the next wake-up.
                    removeAllSentLog();
                    resetSendTime();
                    Thread.sleep(300);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送日志到服務器
     *
     * @param jsonString 日誌内容
     */
    public boolean sendToServer(final String tag, final byte[] jsonString) {
        // Success is decided only by operate_code "200" in the JSON body, not by the HTTP status.
        // Any other code, or an exception such as a null body, marks the tag FAILTOSEND. run
        // ignores the returned value.
        LogUtil.d(TAG, "sendToServer tag:" + tag);
        // Only logged; the request target comes from RequestManage.
        String logBaseUrl = Constants.POST_LOG;
        String token = Token.getToken(getServerTimeStamp());
        LogUtil.d(TAG, "---logBaseUrl--->" + logBaseUrl);
        // The token is derived from the current server timestamp, and "v1" is passed as the third
        // argument of submitLog.
        Call<ResponseBody> call = RequestManage.getRequestLog().submitLog(token, jsonString, "v1");
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody responseBody = response.body();
            String result = responseBody.string();
            LogUtil.d(TAG, "---发送日志结果--->" + result);
            SendLogResult logResult = new Gson().fromJson(result, SendLogResult.class);
            if (logResult.getOperate_code().equals("200")) {
                LogUtil.d(TAG, "发送到服务器成功:");
                commonLogOperator.updateStatus(tag, LOG_STATUS.SENT);
                return true;
            } else {
                LogUtil.d(TAG, "发送到服务器失败 :" + response.code());
                commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "发送到服务器异常:");
            commonLogOperator.updateStatus(tag, LOG_STATUS.FAILTOSEND);
            return false;
        }
    }

    /**
     * 重置發送時間
     */
    private synchronized void resetSendTime() {
        // After release the timer is never restarted, so from then on only explicit checkAndSend
        // calls wake the loop.
        if (isRelease) {
            return;
        }
        if (mLoopTimerExcutor != null && !mLoopTimerExcutor.isShutdown())
            mLoopTimerExcutor.shutdownNow();
        // 開啟timer，每隔CFG_MAX_WAIT_TIME秒去检查是否存在需要发送的日志
        mLoopTimerExcutor = Executors.newScheduledThreadPool(10);
        mLoopTimerExcutor.scheduleAtFixedRate(() -> {
            try {
                if (commonLogCollect != null && LOG_NUMBER > 0) {
                    commonLogCollect.save(true);
                }
                LogUtil.d(TAG, "init:");
                checkAndSend(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, CFG_MAX_WAIT_TIME * 1000L, CFG_MAX_WAIT_TIME * 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Status codes stored as strings in the common log rows; run and sendToServer write SENT and
     * FAILTOSEND.
     */
    public static class LOG_STATUS {
        public static final String NEW = "0";
        public static final String NEEDSEND = "1";
        public static final String SENT = "2";
        public static final String FAILTOSEND = "3";
    }

    /**
     * String codes for the log categories.
     */
    public static class LOG_TYPE {
        public static final String STARTUP = "0";
        public static final String MOVIEPLAY = "1";
        public static final String USERACTION = "2";
        public static final String DOWNLOAD = "3";
        public static final String ADVERTISE = "4";
        public static final String TRAILERPLAY = "5";
        public static final String LIVE = "6";
        public static final String PIP_PLAY = "8";
        public static final String PIP_LIVE = "9";
    }


    /**
     * Replaces the context run uses for the channel number; the operators were built from the
     * context given to init and are not rebuilt here.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置动作日志
     *
     * @param actionName 动作名称
     */
    public void setActionLog(String actionName) {
        // Keeps the name for getActionLog, then records it with an empty x and an empty position.
        this.actionLog = actionName;
        setActionLog(actionName, "", "");
    }

    /**
     * Kotlin callers (LoggerManager) assign the property actionLog, which needs this
     * getter beside setActionLog(String). It gives the last action name set that way.
     */
    private String actionLog;

    /**
     * Returns only what the one-argument setActionLog stored; the other overloads leave it
     * unchanged.
     */
    public String getActionLog() {
        return actionLog;
    }

    /**
     * 设置动作日志
     *
     * @param currentPage 当前页面
     * @param nextPage    下一个页面
     * @param button      按钮，用于统计按钮的点击
     * @param movieId     影片id
     */
    public void setActionLog(String currentPage, String nextPage, String button, String movieId) {
        // Any button containing forward or backward becomes drag, otherwise psfailed becomes tag,
        // otherwise click. For example "seek_forward" gives drag and "play_psfailed" gives tag. A
        // null button throws here, and nothing catches it.
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        String action = !button.contains("forward") && !button.contains("backward")
                ? button.contains("psfailed") ? "tag" : "click"
                : "drag";
        userActionLogCollect.actionDetail_a_1 = currentPage + "|" + nextPage + "|" + action + "|" + button + "|" + movieId;
        // Start and end come from two separate reads of server time, so they describe one instant
        // and may differ slightly.
        userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        userActionLogCollect.actionStatus_a_5 = "";
        userActionLogCollect.save();
    }

    /**
     * 设置到播放页面的动作日志
     *
     * @param currentPage 当前页面
     * @param nextPage    下一个页面
     * @param button      按钮，用于统计按钮的点击
     * @param category_id 分类id
     * @param movieId     影片id
     * @param position    位置
     */
    public void setActionToPlayLog(String currentPage, String nextPage, String button, String category_id, String movieId, String position) {
        UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
        /**
         * 判断行为类型
         */
        String action;
        // The same classification as the four-argument overload: forward and backward are checked
        // before psfailed, so "forward_psfailed" gives drag.
        if (button.contains("forward") || button.contains("backward")) {
            action = "drag";
        } else if (button.contains("psfailed")) {
            action = "tag";
        } else {
            action = "click";
        }
        /**
         * 根据数据组装详细信息
         */
        if (movieId != null && !"".equals(movieId)) {
            userActionLogCollect.actionDetail_a_1 = currentPage + "|" + nextPage + "|" + action + "|" + button + "|" + category_id + "|" + movieId;
        } else {
            userActionLogCollect.actionDetail_a_1 = currentPage + "|" + nextPage + "|" + action + "|" + button + "|" + category_id;
        }
        userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        userActionLogCollect.actionStatus_a_4 = "0";
        // position is stored as given, so the collector receives whatever the caller passed, null
        // included.
        userActionLogCollect.actionStatus_a_5 = position;
        userActionLogCollect.save();
    }

    /**
     * 设置动作日志
     *
     * @param actionName 动作名称
     * @param x          页面X坐标
     */
    public void setActionLog(String actionName, String x) {
        // Delegates with an empty position.
        setActionLog(actionName, x, "");
    }

    /**
     * 设置动作日志
     *
     * @param actionName 动作名称
     * @param x          页面X坐标
     * @param position   位置
     */
    public void setActionLog(String actionName, String x, String position) {

        // Unlike the page overloads, every failure here, including in save, is caught and logged,
        // and the record is dropped.
        try {
            UserActionLogCollect userActionLogCollect = new UserActionLogCollect();
            LogUtil.d("PlayerActionLogger", "actionName:" + actionName + " & x = " + x);
            // Example: actionName "menu" with x "3" gives "menu|3"; with x null or "" the detail
            // is just "menu".
            if (x != null && !"".equals(x)) {
                userActionLogCollect.actionDetail_a_1 = actionName + "|" + x;
            } else {
                userActionLogCollect.actionDetail_a_1 = actionName;
            }
            LogUtil.d("VCLogGlobal_setActionLog", "actionDetail_a_1   :   " + userActionLogCollect.actionDetail_a_1);
            userActionLogCollect.actionStartTime_a_2 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            userActionLogCollect.actionEndTime_a_3 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            userActionLogCollect.actionStatus_a_4 = "0";
            userActionLogCollect.actionStatus_a_5 = position;
            userActionLogCollect.save();
        } catch (Exception e) {
            LogUtil.d("VCLogGlobal_setActionLog", "exception   :   " + e.toString());
            LogUtil.d(TAG, "setActionLog Exception："+e.toString());
        }

    }


}
