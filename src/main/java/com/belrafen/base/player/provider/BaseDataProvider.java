package com.belrafen.base.player.provider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrafen.base.player.entity.DataSource;

/**
 * Turns a DataSource into a playable one (for example by asking the server for its URL) before
 * the player opens it. Results go to the player on the main thread.
 */
public abstract class BaseDataProvider {

    public interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(DataSource dataSource);

        void onProviderDataError(Bundle bundle);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnProviderListener mListener;

    public void setOnProviderListener(OnProviderListener listener) {
        mListener = listener;
    }

    public abstract void handleSourceData(DataSource sourceData);

    public abstract void cancel();

    public abstract void destroy();

    protected final void onProviderDataStart() {
        mHandler.post(() -> {
            if (mListener != null) mListener.onProviderDataStart();
        });
    }

    protected final void onProviderMediaDataSuccess(DataSource dataSource) {
        mHandler.post(() -> {
            if (mListener != null) mListener.onProviderDataSuccess(dataSource);
        });
    }

    protected final void onProviderMediaDataError(Bundle bundle) {
        mHandler.post(() -> {
            if (mListener != null) mListener.onProviderDataError(bundle);
        });
    }
}
