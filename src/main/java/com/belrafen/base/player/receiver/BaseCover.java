package com.belrafen.base.player.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrafen.base.player.assist.PlayerAssist;

/**
 * A view layer over the video that also receives the player's events. The view is made on first
 * use (getView, findViewById or when the cover is added to a player), after the subclass is fully
 * built; onCoverViewCreated follows right after.
 */
public abstract class BaseCover {
    private final Context mContext;
    private View mCoverView;
    private PlayerAssist mHost;

    public BaseCover(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
    }

    public final View getView() {
        if (mCoverView == null) {
            mCoverView = onCreateCoverView(mContext);
            mCoverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onCoverAttachedToWindow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onCoverDetachedToWindow();
                }
            });
            onCoverViewCreated();
        }
        return mCoverView;
    }

    public final <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    protected abstract View onCreateCoverView(Context context);

    public void onCoverViewCreated() {
    }

    public void onCoverAttachedToWindow() {
    }

    public void onCoverDetachedToWindow() {
    }

    /** Called when the cover is added to a player. */
    public void onReceiverBind() {
    }

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    /** Covers of a higher layer lie above those of a lower one. */
    public int getCoverLayer() {
        return 0;
    }

    /** Within a layer, a higher priority lies above. */
    public int getCoverPriority() {
        return 0;
    }

    /** Null while the cover is not added to a player. */
    public PlayerStateGetter getPlayerStateGetter() {
        return mHost;
    }

    /** Set by the player when the cover is added (null when removed). */
    public final void bindHost(PlayerAssist host) {
        mHost = host;
    }

    protected final void requestPause(Bundle bundle) {
        if (mHost != null) mHost.pause();
    }

    protected final void requestResume(Bundle bundle) {
        if (mHost != null) mHost.resume();
    }

    /** Seeks to the position (ms) in int_data. */
    protected final void requestSeek(Bundle bundle) {
        if (mHost != null && bundle != null) mHost.seekTo(bundle.getInt("int_data"));
    }

    protected final void requestSeek(int position) {
        if (mHost != null) mHost.seekTo(position);
    }

    protected final void requestSpeedPlay(float speed) {
        if (mHost != null) mHost.setSpeed(speed);
    }

    /** Sends an event to the player's other covers (their onReceiverEvent). */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mHost != null) mHost.dispatchReceiverEvent(this, eventCode, bundle);
    }
}
