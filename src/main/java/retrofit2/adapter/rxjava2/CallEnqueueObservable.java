/*
 * Exposes a Retrofit call as an Observable that sends the request asynchronously with enqueue,
 * emits the one Response, then completes. Each subscription clones the call and pairs it with a
 * callback that is also the subscriber's Disposable, so disposing cancels that clone's request.
 * Errors thrown by the observer's own handlers go to RxJavaPlugins rather than being delivered
 * twice.
 */
package retrofit2.adapter.rxjava2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloned so every subscriber gets its own request, since a Retrofit Call can be run only
        // once.
        Call<T> call = this.call.clone();
        a_2<T> callback = new a_2(call, observer);
        // onSubscribe runs before enqueue so the observer can dispose first; in that case the
        // request is never sent.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }
    }

    private static final class a_2<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        boolean terminated = false;

        a_2(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        public void onResponse(Call<T> call, Response<T> response) {
            if (!this.disposed) {
                try {
                    this.observer.onNext(response);
                    if (!this.disposed) {
                        // Set before onComplete so that an exception thrown from onComplete goes
                        // to RxJavaPlugins instead of a second terminal onError.
                        this.terminated = true;
                        this.observer.onComplete();
                    }
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    if (this.terminated) {
                        RxJavaPlugins.onError(t);
                        return;
                    }

                    if (!this.disposed) {
                        try {
                            this.observer.onError(t);
                        } catch (Throwable inner) {
                            Exceptions.throwIfFatal(inner);
                            // Both the original failure and the one thrown by onError are reported
                            // together, since the observer can take no further signals.
                            RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                        }
                    }
                }

            }
        }

        public void onFailure(Call<T> call, Throwable t) {
            // A failure on a cancelled call is dropped, because cancelling only happens through
            // dispose and the subscriber is already gone.
            if (!call.isCanceled()) {
                try {
                    this.observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(new Throwable[]{t, inner}));
                }
            }

        }

        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
