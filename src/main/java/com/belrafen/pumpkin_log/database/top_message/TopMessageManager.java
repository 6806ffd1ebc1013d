/*
 * Singleton front for the top-message table, reaching the DAO through LoggerDatabase's shared
 * instance on each call. insert, deleteAll and querySync run the DAO on an RxJava io thread and
 * deliver the Observer callbacks on the main thread, while delete, query and update call the DAO
 * directly on the caller's thread. Each async call subscribes fire-and-forget: the Disposable is
 * not kept, nothing is emitted, and results reach callers only through TopMessageListener.
 */
package com.belrafen.pumpkin_log.database.top_message;

import android.os.Process;

import cn.belrafen.base.util_lib.LogUtil;

import com.belrafen.pumpkin_log.database.LoggerDatabase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 顶部消息管理
 */

public class TopMessageManager {
    /**
     * Log tag shared by every log call here; TrackRemindInfoManager uses the same string.
     */
    public static String TAG = "DownloadPlayInfoManager_tag";


    private static TopMessageManager instance;

    /**
     * Synchronized on the class, so two threads calling for the first time cannot create two
     * instances; the static field is never cleared.
     */
    public synchronized static TopMessageManager getInstance() {
        if (instance == null) {
            instance = new TopMessageManager();
        }
        return instance;
    }

    /***
     * 根据show_time删除一条message
     * @param showTime
     */
    public void delete(int showTime) {
        // Only the key is set, because the DAO deletes by show_time alone; this runs on the
        // calling thread.
        TopMessageEntity model = new TopMessageEntity();
        model.setShow_time(showTime);
        LoggerDatabase.Companion.getInstance().getTopMessageDao().delete(model);
    }

    /***
     * 异步删除所有message
     */
    public void deleteAll() {
        LogUtil.d(TAG, "deleteAll   :   " + Process.myTid());
        // The DAO call sits inside subscribe, so it starts only when subscribe at the end of this
        // chain runs, and the method returns to the caller at once.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe   :   " + Process.myTid());
                LoggerDatabase.Companion.getInstance().getTopMessageDao().deleteAll();
                // Only onComplete is signalled, so the Observer's onNext never runs and only
                // completion is logged.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())//执行在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在 android 主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + Process.myTid());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "complete   :   " + Process.myTid());
                    }
                });
    }

    /***
     * 异步插入一条message
     * @param message
     */
    public void insert(String message) {
        LogUtil.d(TAG, "insert   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe   :   " + Process.myTid());
                // show_time stays 0, so the DAO's nullif(?, 0) gives each insert a new key;
                // inserting the same text twice makes two rows.
                TopMessageEntity model = new TopMessageEntity();
                model.setMessage(message);
                LoggerDatabase.Companion.getInstance().getTopMessageDao().insert(model);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())//执行在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在 android 主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + Process.myTid());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "complete   :   " + Process.myTid());
                    }
                });
    }

    /***
     * 同步查询所有message
     * @return
     */
    public List<TopMessageEntity> query() {
        // Runs the full-table query on the caller's thread and returns an empty list when there
        // are no rows.
        return LoggerDatabase.Companion.getInstance().getTopMessageDao().getTopMessage();
    }

    /***
     * 异步查询所有message
     * @param listener
     */
    public void querySync(TopMessageListener listener) {
        LogUtil.d(TAG, "querySync   :   " + Process.myTid());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "querySync  subscribe   :   " + Process.myTid());
                // The listener is called inside subscribe, so it runs on the io thread, not the
                // main thread, because observeOn only moves the Observer below. An exception from
                // the DAO or the listener skips onComplete and goes to onError.
                listener.onResult(LoggerDatabase.Companion.getInstance().getTopMessageDao().getTopMessage());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())//执行在io线程
                .observeOn(AndroidSchedulers.mainThread())//回调在 android 主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + Process.myTid());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "querySync complete   :   " + Process.myTid());
                    }
                });
    }





    /***
     * 根据show_time同步更新一条message
     * @param showTime
     * @param message
     */
    public void update(int showTime, String message) {
        // The key picks which row is updated; if no row has showTime, nothing changes. This runs
        // on the caller's thread.
        TopMessageEntity model = new TopMessageEntity();
        model.setShow_time(showTime);
        model.setMessage(message);
        LoggerDatabase.Companion.getInstance().getTopMessageDao().update(model);
    }

    /**
     * 查询结果回调接口
     */
    public interface TopMessageListener {
        /**
         * Receives every top-message row from querySync, called on the io thread.
         */
        void onResult(List<TopMessageEntity> daoList);

    }
}
