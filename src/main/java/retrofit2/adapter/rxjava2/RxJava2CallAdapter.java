/*
 * Turns a Retrofit Call into the reactive type that the flags describe. adapt first picks an
 * asynchronous or blocking source of Response objects, then may wrap it so it emits Result objects
 * or bare bodies, then may move subscription onto a scheduler, and finally converts it to
 * Flowable, Single, Maybe, Completable or a plain Observable. The flags are fixed at construction,
 * so one adapter always yields the same shape for every call it adapts.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

final class RxJava2CallAdapter<R> implements CallAdapter<R, Object> {
    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    RxJava2CallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    public Type responseType() {
        return this.responseType;
    }

    public Object adapt(Call<R> call) {
        // isAsync picks enqueue-based delivery over CallExecuteObservable; either source emits Response objects.
        Observable<Response<R>> responseObservable = (Observable)(this.isAsync ? new CallEnqueueObservable(call) : new CallExecuteObservable(call));
        Observable<?> observable;
        // isResult is tested before isBody, so if both were true the Result wrapper would win.
        if (this.isResult) {
            observable = new ResultObservable(responseObservable);
        } else if (this.isBody) {
            observable = new BodyObservable(responseObservable);
        } else {
            observable = responseObservable;
        }

        // subscribeOn moves only the subscription, and with it the blocking execute or the
        // enqueue, onto this scheduler.
        if (this.scheduler != null) {
            observable = observable.subscribeOn(this.scheduler);
        }

        // Checked in the order Flowable, Single, Maybe, Completable; the first true flag decides.
        // LATEST keeps only the newest item when downstream has requested none.
        if (this.isFlowable) {
            return observable.toFlowable(BackpressureStrategy.LATEST);
        } else if (this.isSingle) {
            // singleOrError signals NoSuchElementException if the source completes empty, which a
            // body wrapper can cause when it emits nothing.
            return observable.singleOrError();
        } else if (this.isMaybe) {
            return observable.singleElement();
        } else {
            // onAssembly passes the plain Observable through RxJava's global assembly hooks.
            return this.isCompletable ? observable.ignoreElements() : RxJavaPlugins.onAssembly(observable);
        }
    }
}
