/*
 * Wraps the DAO for per-user, per-activity show counts so callers can insert, update, delete and
 * read those rows. Each write method builds a one-shot Observable whose subscribe body calls the
 * DAO on an RxJava io thread and then only completes, with completion and error callbacks
 * delivered on the Android main thread. Callers therefore return before the write happens, and
 * only deleteAll reports back, through its listener. query instead blocks on the caller's thread,
 * while querySync hands its rows to a listener. Every method reaches the database through
 * LoggerDatabase.Companion.getInstance(), and the manager keeps no state of its own beyond the
 * singleton.
 */
package com.belrafen.pumpkin_log.database.resource_show;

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

public class ResourceShowDBManager {
    /**
     * Tag for every log line this class writes; it is public and not final, so other code can read
     * or reassign it.
     */
    public static String TAG = "ResourceShowManager_tag";

    /**
     * Created lazily by getInstance and, being private and assigned nowhere else, never cleared.
     */
    private static ResourceShowDBManager instance;


    /**
     * The synchronized modifier locks on the class, so two threads calling this at once cannot
     * both see null and build two managers.
     */
    public synchronized static ResourceShowDBManager getInstance() {
        if (instance == null) {
            instance = new ResourceShowDBManager();
        }
        return instance;
    }

    /**
     * Removes the row whose currentTimes equals the entity's key; the DAO's DELETE binds only that
     * key, so the entity's user, activity and count play no part. The call returns at once and the
     * delete runs later on an io thread.
     */
    public void delete(ResourceShowEntity entity) {
        // Logging the caller's thread id here and again inside subscribe shows the hop from the
        // calling thread to the io thread.
        LogUtil.d(TAG, "delete   :   " + android.os.Process.myTid() + "");

        Observable.create(new ObservableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                  LogUtil.d(TAG, "delete subscribe   :   " + android.os.Process.myTid() + "");

                                  //sub thread
                                  LoggerDatabase.Companion.getInstance().getResourceShowDao().delete(entity);

                                  // Completing without any onNext is what reaches onComplete
                                  // downstream; if the DAO call throws first, Observable.create
                                  // routes the exception to onError instead and this line is
                                  // skipped.
                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       //main thread
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + android.os.Process.myTid() + "");
                    }

                    // Failures of the delete end here without being logged, unlike those of
                    // deleteAll and insert.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        //Successfully
                        LogUtil.d(TAG, "delete complete   :   " + android.os.Process.myTid() + "");
                    }
                });
    }


    /**
     * Monitor the listening of DELETE Success
     */
    public interface DeleteAllListener {
        void deleteSuccess();
    }

    /**
     * @param deleteAllListener delete Success
     */
    public void deleteAll(DeleteAllListener deleteAllListener) {
        // Returns at once; all rows are cleared in one statement on an io thread, and the listener
        // hears of it only after completion arrives on the main thread.
        LogUtil.d(TAG, "deleteAll   :   " + android.os.Process.myTid() + "");

        Observable.create(new ObservableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                  //子线程
                                  LogUtil.d(TAG, "subscribe   :   " + android.os.Process.myTid() + "");

                                  LoggerDatabase.Companion.getInstance().getResourceShowDao().deleteAll();

                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       //主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + android.os.Process.myTid() + "");

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "deleteAll error   :   " + e);
                    }

                    @Override
                    public void onComplete() {
                        //Successfully
                        LogUtil.d(TAG, "complete   :   " + android.os.Process.myTid() + "");

                        // A null listener is allowed, in which case the delete still runs and only
                        // the callback is skipped; if the delete throws, onError runs instead and
                        // deleteSuccess is never called.
                        if (deleteAllListener != null) {
                            deleteAllListener.deleteSuccess();
                        }
                    }
                });

    }

    /**
     * Adds a new row each time; nothing checks for an existing row with the same user and
     * activity, so repeated calls leave several rows that update later has to choose among.
     */
    public void insert(String activity_id, String user_id, int show_times) {

        LogUtil.d(TAG, "insert   :   " + android.os.Process.myTid() + "");

        Observable.create(new ObservableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                  //子线程
                                  LogUtil.d(TAG, "subscribe   :   " + android.os.Process.myTid() + "");
                                  ResourceShowEntity entity = new ResourceShowEntity();
                                  entity.setActivity_id(activity_id);
                                  entity.setUser_id(user_id);
                                  entity.setShow_times(show_times);
                                  // currentTimes is the primary key and the DAO inserts with OR
                                  // REPLACE, so two inserts whose clock readings fall in the same
                                  // millisecond, say both at 5000, share the key 5000 and the
                                  // second row replaces the first whole.
                                  entity.setCurrentTimes(System.currentTimeMillis());

                                  LoggerDatabase.Companion.getInstance().getResourceShowDao().insert(entity);

                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       //main
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + android.os.Process.myTid() + "");

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "insert error   :   " + e);
                    }

                    @Override
                    public void onComplete() {
                        //Successfully
                        LogUtil.d(TAG, "complete   :   " + android.os.Process.myTid() + "");
                    }
                });

    }


    /**
     * Runs on the calling thread and blocks it until every row for user_id has been read into the
     * list.
     */
    public List<ResourceShowEntity> query(String user_id) {
        List<ResourceShowEntity> resource_show_info = LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id);
        return resource_show_info;
    }

    /**
     * Receives the rows read by querySync.
     */
    public interface ResourceShowListener {
        void onResult(List<ResourceShowEntity> infos);
    }


    /**
     * Returns at once and does not pass the rows back itself; listener must not be null, since a
     * null listener throws inside subscribe after the query has run, and that exception reaches
     * onError where it is logged.
     */
    public void querySync(String user_id, ResourceShowListener listener) {
        LogUtil.d(TAG, "querySync   :   " + android.os.Process.myTid() + "");
        Observable.create(new ObservableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                  LogUtil.d(TAG, "querySync  subscribe   :   " + android.os.Process.myTid() + "");

                                  List<ResourceShowEntity> resource_show_info = LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id);
                                  //The callback runs on the io thread
                                  listener.onResult(resource_show_info);

                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       //main
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + android.os.Process.myTid() + "");

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.d(TAG, "querySync error   :   " + e);
                    }

                    @Override
                    public void onComplete() {
                        //Successfully
                        LogUtil.d(TAG, "querySync complete   :   " + android.os.Process.myTid() + "");
                    }
                });
    }

    /**
     * The entity takes the key (currentTimes) of the stored row with this user and activity, as the
     * DAO's UPDATE finds the row by that key.
     */
    public void update(String activity_id, String user_id, int show_times) {
        // Returns at once; the lookup of the row's key and the write both happen later on one io
        // thread, while an insert issued just before runs on its own io subscription, so the row
        // it adds may not exist yet when the lookup reads.
        LogUtil.d(TAG, "update   :   " + android.os.Process.myTid() + "");

        Observable.create(new ObservableOnSubscribe<String>() {
                              @Override
                              public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                  LogUtil.d(TAG, "update subscribe   :   " + android.os.Process.myTid() + "");

                                  //sub thread
                                  ResourceShowEntity entity = new ResourceShowEntity();
                                  entity.setActivity_id(activity_id);
                                  entity.setShow_times(show_times);
                                  entity.setUser_id(user_id);
                                  // The loop does not stop at the first match, so when several
                                  // rows share this user and activity the last one in cursor order
                                  // supplies the key. Example: user "u1" has rows (key 1000,
                                  // activity "a") and (key 2000, activity "b"); update("b", "u1",
                                  // 3) copies 2000 and the UPDATE writes show_times 3 to that row
                                  // only. If no row matches, the key stays at its default of 0 and
                                  // only a row keyed 0 could change.
                                  for (ResourceShowEntity row : LoggerDatabase.Companion.getInstance().getResourceShowDao().getResourceShowInfo(user_id)) {
                                      // getActivity_id returns "" in place of null, so calling
                                      // equals on a stored row cannot throw, and a null
                                      // activity_id argument matches no row.
                                      if (row.getActivity_id().equals(activity_id)) entity.setCurrentTimes(row.getCurrentTimes());
                                  }

                                  // The DAO's UPDATE binds currentTimes both as a new value and in
                                  // its WHERE clause, so the key found above is written back
                                  // unchanged.
                                  LoggerDatabase.Companion.getInstance().getResourceShowDao().update(entity);

                                  emitter.onComplete();
                              }
                          }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())       //主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        LogUtil.d(TAG, "onNext   :   " + s + "      tid :    " + android.os.Process.myTid() + "");

                    }

                    // Failures of the update end here without being logged.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        //Successfully
                        LogUtil.d(TAG, "update complete   :   " + android.os.Process.myTid() + "");

                    }
                });

    }

}
