/*
 * Singleton front for the track-remind table, fetching the DAO from LoggerDatabase's shared
 * instance on every call. insert and deleteAll hand the DAO call to an RxJava chain that runs it
 * on an io thread and logs outcomes on the main thread, while delete, query and update call the
 * DAO directly on the caller's thread. query returns null when no row has the id.
 */
package com.belrafen.pumpkin_log.database.track_remind;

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

/**
 * 索引提醒管理
 */

public class TrackRemindInfoManager {
    /**
     * Same log tag string as TopMessageManager, so logs from both classes share one tag.
     */
    public static String TAG = "DownloadPlayInfoManager_tag";


    private static TrackRemindInfoManager instance;

    /**
     * A class-level lock keeps the lazy first creation to a single instance even with concurrent
     * callers.
     */
    public synchronized static TrackRemindInfoManager getInstance() {
        if (instance == null) {
            instance = new TrackRemindInfoManager();
        }
        return instance;
    }

    /***
     * 根据movieId删除一条索引提醒
     * @param movieId
     */
    public void delete(int movieId) {
        // Only the key matters: the DAO deletes where movie_id equals it, and a missing id deletes
        // nothing.
        TrackRemindInfoEntity model = new TrackRemindInfoEntity();
        model.setMovie_id(movieId);
        LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().delete(model);
    }

    /***
     * 异步删除所有索引提醒信息
     */
    public void deleteAll() {
        LogUtil.d(TAG, "deleteAll   :   " + Process.myTid());
        // The delete runs on an io thread and the callbacks run on the main thread. Nothing is
        // emitted, and onError logs a failure.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe   :   " + Process.myTid());
                LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().deleteAll();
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
                        LogUtil.d(TAG, "deleteAll onError   :   " + e);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "complete   :   " + Process.myTid());
                    }
                });
    }

    /***
     * 异步插入索引提醒
     * @param movieId
     */
    public void insert(int movieId) {
        LogUtil.d(TAG, "insert   :   " + Process.myTid());
        // Returns right away; the insert starts on an io thread once subscribe at the end of the
        // chain runs, and the Disposable is not kept, so it cannot be cancelled.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                LogUtil.d(TAG, "subscribe   :   " + Process.myTid());
                TrackRemindInfoEntity model = new TrackRemindInfoEntity();
                model.setMovie_id(movieId);
                // OR REPLACE in the DAO means that inserting an id already stored leaves one row,
                // with no duplicate and no error.
                LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().insert(model);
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
                        // A DAO failure arrives here on the main thread and is only logged.
                        LogUtil.d(TAG, "insert onError   :   " + e);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "complete   :   " + Process.myTid());
                    }
                });
    }

    /***
     * 同步查询对应Id的索引提醒
     * @param id
     * @return
     */
    public TrackRemindInfoEntity query(int id) {
        // Runs on the caller's thread and returns null when no row has this id.
        return LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().getTrackRemindInfo(id);
    }



    /***
     * 同步更新一条索引提醒
     * @param movieId
     */
    public void update(int movieId) {
        TrackRemindInfoEntity model = new TrackRemindInfoEntity();
        model.setMovie_id(movieId);
        // Matches the row by movieId and writes the same id back on the caller's thread; if no row
        // matches, nothing changes.
        LoggerDatabase.Companion.getInstance().getTrackRemindInfoDao().update(model);
    }
}
