/*
 * Runs one MediaPlayer through opening, preparing, starting, pausing, stopping and release, and
 * reports each step to bound covers and added listeners through dispatchPlayerEvent. play either
 * opens the URL at once or first waits for a BaseDataProvider to deliver the final DataSource;
 * each open frees the previous MediaPlayer through releaseMedia. The state field holds one of the
 * STATE_ values and decides which calls may touch mediaPlayer; a start position or a seek asked
 * for before preparing is held in startPosition and applied in onPrepared. The drawing Surface is
 * kept apart from the MediaPlayer, so the render view and the player can come into being in either
 * order. The render view, the cover views and the gesture handling all live in one root
 * FrameLayout, which exists only after the first attachContainer.
 */
package com.belrafen.base.player.assist;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.BundlePool;
import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.provider.BaseDataProvider;
import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.base.player.render.AspectRatio;
import com.belrafen.base.player.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One player (android.media.MediaPlayer) with its render view, its covers and its listeners.
 * It is moved between containers: attachContainer puts its own FrameLayout (render view, then
 * the cover views by layer and priority) into the container.
 *
 * Player events sent to covers and listeners (Bundle keys in brackets):
 * -99001 data source set, -99004 start, -99005 pause, -99006 resume, -99007 stop,
 * -99009 destroy (release), -99010 buffering start, -99011 buffering end (long_data start time,
 * long_arg1 end time), -99013 seek to (int_data target, int_arg1 position before),
 * -99014 seek complete, -99015 first video frame rendered, -99016 play complete,
 * -99018 prepared, -99019 timer update (int_arg1 position, int_arg2 duration, int_arg3 buffer %),
 * -99050 data provider start (the provider has the media data and opening begins).
 * Errors go to covers' onErrorEvent as -88011 (int_arg1 what, int_arg2 extra).
 */
public class PlayerAssist implements PlayerStateGetter {
    /**
     * The values rise with the stage of playback, so checks such as state >= STATE_PREPARED mean
     * prepared or any later state. STATE_ERROR is -1, so it fails every such check.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;
    /**
     * Used both for MediaPlayer errors and for errors from a data provider.
     */
    public static final int ERROR_EVENT_COMMON = -88011;

    /**
     * Runs timerRunnable on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered, so covers get events in the order they were added; a key can hold only
     * one cover, and addReceiver replaces it.
     */
    private final LinkedHashMap<String, BaseCover> receivers = new LinkedHashMap<>();
    private final List<SinglePlayerEventListenerLibrary> listeners = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    private DataSource dataSource;
    private BaseDataProvider provider;
    private boolean looping;
    /**
     * Set by pause while the player is still opening. onPrepared reads it once; play and resume
     * clear it.
     */
    private boolean pauseWhenPrepared;
    /**
     * True only between the seek to the start position in onPrepared and that seek's completion,
     * so the seek does not produce -99014. releaseMedia clears it.
     */
    private boolean startSeek;
    /**
     * In ms. openMedia sets it from the source's getStartPos, which overwrites any earlier value.
     * seekTo and setStartPosition can change it before preparing, and onPrepared uses it and then
     * resets it to 0.
     */
    private int startPosition;
    /**
     * Last percent from the buffering listener, reported by the timer; releaseMedia resets it to
     * 0.
     */
    private int bufferPercentage;
    private long bufferStartTime;
    /**
     * Kept here so that each new MediaPlayer made in openMedia gets the current volume.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /**
     * Applied in startMedia only when it differs from 1, so normal speed never calls
     * setPlaybackParams.
     */
    private float speed = 1f;
    /**
     * Zero until the size listener reports, and applyAspectRatio keeps MATCH_PARENT while either
     * side is 0.
     */
    private int videoWidth;
    private int videoHeight;
    private int renderType;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    /**
     * Sum, in ms, of closed playing spans; playStartMark is the elapsedRealtime at the last start.
     * play resets the sum.
     */
    private long lookTime;
    private long playStartMark;

    /**
     * Created once, by the first attachContainer. While it is null, addReceiver and setRenderType
     * only store their input.
     */
    private FrameLayout root;
    private View renderView;
    /**
     * The Surface to draw into, or null. It is handed to mediaPlayer whenever both exist, either
     * by setSurface or by openMedia.
     */
    private Surface surface;
    private GestureDetector gestureDetector;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain: once playback leaves STARTED, this run does not post itself again.
            if (state != STATE_STARTED) return;
            int current = getCurrentPosition();
            int duration = getDuration();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", current);
            bundle.putInt("int_arg2", duration);
            bundle.putInt("int_arg3", bufferPercentage);
            // Covers that implement OnTimerUpdateListener get a direct call before the -99019
            // event reaches everyone.
            for (BaseCover cover : covers()) {
                if (cover instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) cover).onTimerUpdate(current, duration, bufferPercentage);
                }
            }
            dispatchPlayerEvent(-99019, bundle);
            // One tick per second. startMedia removes any pending run before posting, so only one
            // chain runs at a time.
            handler.postDelayed(this, 1000);
        }
    };

    // ------------------------------------------------------------------ play

    public void play(DataSource source, BaseDataProvider dataProvider, boolean updateRender, boolean loop) {
        // Frees the old MediaPlayer and sets state to IDLE before anything new is set up.
        releaseMedia();
        // The old provider is detached, then cancelled and destroyed, so its late results cannot
        // call into this player.
        if (provider != null) {
            provider.setOnProviderListener(null);
            provider.cancel();
            provider.destroy();
        }
        dataSource = source;
        provider = dataProvider;
        looping = loop;
        pauseWhenPrepared = false;
        // Play time is counted per call of play, so getLookTime covers only the current source.
        lookTime = 0;
        if (updateRender && root != null) {
            createRenderView();
        }
        // Sent even for a null source, so covers can reset; with a null source nothing opens and
        // state stays IDLE.
        dispatchPlayerEvent(-99001, null);
        if (source == null) return;
        if (dataProvider == null) {
            openMedia(source);
            return;
        }
        // Each callback checks that this provider is still the current one. Results from a
        // provider that a later play or releasePointer replaced are dropped.
        dataProvider.setOnProviderListener(new BaseDataProvider.OnProviderListener() {
            @Override
            public void onProviderDataStart() {
                if (provider == dataProvider) dispatchPlayerEvent(-99050, null);
            }

            @Override
            public void onProviderDataSuccess(DataSource result) {
                if (provider != dataProvider) return;
                // The resolved source replaces the one passed to play, so getDataSource returns
                // what actually opened.
                dataSource = result;
                openMedia(result);
            }

            @Override
            public void onProviderDataError(Bundle bundle) {
                if (provider == dataProvider) dispatchErrorEvent(ERROR_EVENT_COMMON, bundle);
            }
        });
        dataProvider.handleSourceData(source);
    }

    /** Opens the current data source again, through its provider when it had one. */
    public void replayDataSource() {
        // Keeps the looping flag and the render view. lookTime starts again from 0.
        if (dataSource != null) play(dataSource, provider, false, looping);
    }

    private void openMedia(DataSource source) {
        // Called again here because the provider path reaches openMedia without going through
        // play's own release.
        releaseMedia();
        startPosition = source.getStartPos();
        String url = source.getPlayUrl();
        // A missing URL is reported like a failed setDataSource: what 1, extra 0.
        if (url == null) {
            onError(1, 0);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            // With looping set, completion leaves state at STARTED and keeps the play time
            // running.
            if (looping) return;
            stopLookTime();
            state = STATE_PLAYBACK_COMPLETE;
            dispatchPlayerEvent(-99016, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener after it.
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            // The seek to the start position is part of opening, not a user seek.
            if (startSeek) {
                startSeek = false;
                return;
            }
            dispatchPlayerEvent(-99014, null);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        // A new video size re-fits the render view to the root.
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            applyAspectRatio();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Wall-clock times. -99011 carries the start and end of a stall, so a stall from
                // 1000 to 3500 lasted 2500 ms.
                bufferStartTime = System.currentTimeMillis();
                dispatchPlayerEvent(-99010, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                Bundle bundle = BundlePool.obtain();
                bundle.putLong("long_data", bufferStartTime);
                bundle.putLong("long_arg1", System.currentTimeMillis());
                dispatchPlayerEvent(-99011, bundle);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                dispatchPlayerEvent(-99015, null);
            }
            return false;
        });
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            player.setVolume(leftVolume, rightVolume);
            // If no Surface exists yet, setSurface hands it over later, when the render view
            // creates one.
            if (surface != null) player.setSurface(surface);
            // Set before prepareAsync so that a pause during preparing takes the pauseWhenPrepared
            // path.
            state = STATE_INITIALIZED;
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from setDataSource or prepareAsync become the common error event.
            onError(1, 0);
        }
    }

    private void onPrepared() {
        state = STATE_PREPARED;
        // Covers may change the start position while handling -99018 (see setStartPosition).
        dispatchPlayerEvent(-99018, null);
        // A cover handling -99018 may have called play, stop, release or resume. Then mediaPlayer
        // is null or state has moved on, and this call stops here. A pause there only sets
        // pauseWhenPrepared, which is read below.
        if (mediaPlayer == null || state != STATE_PREPARED) return;
        // Example: getStartPos 30000 makes this seek to 30000 ms. startSeek hides that seek's
        // completion from covers.
        if (startPosition > 0) {
            startSeek = true;
            mediaPlayer.seekTo(startPosition);
            startPosition = 0;
        }
        // The start seek has already run, so a later resume plays from the start position; state
        // is PAUSED although the MediaPlayer never started.
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            state = STATE_PAUSED;
            dispatchPlayerEvent(-99005, null);
            return;
        }
        startMedia();
        dispatchPlayerEvent(-99004, null);
    }

    private void startMedia() {
        // state becomes STARTED before applySpeed and the timer, because the timer stops at once
        // in any other state.
        mediaPlayer.start();
        state = STATE_STARTED;
        if (speed != 1f) applySpeed();
        playStartMark = SystemClock.elapsedRealtime();
        // Removing the pending run first keeps a pause-and-resume from starting a second timer
        // chain.
        handler.removeCallbacks(timerRunnable);
        handler.post(timerRunnable);
    }

    private void onError(int what, int extra) {
        // stopLookTime adds time only while state is STARTED, so it must run before state changes;
        // pause, stop, completion and releaseMedia keep the same order.
        stopLookTime();
        state = STATE_ERROR;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", what);
        bundle.putInt("int_arg2", extra);
        dispatchErrorEvent(ERROR_EVENT_COMMON, bundle);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            stopLookTime();
            mediaPlayer.pause();
            state = STATE_PAUSED;
            dispatchPlayerEvent(-99005, null);
        } else if (state == STATE_INITIALIZED || state == STATE_PREPARED || (state == STATE_IDLE && dataSource != null)) {
            // Not started yet: it will stop at the prepared state, paused.
            pauseWhenPrepared = true;
        }
    }

    /** Starts again from the paused, prepared or completed state. */
    public void resume() {
        // From PLAYBACK_COMPLETE, MediaPlayer.start plays again from the beginning. STOPPED is not
        // in this list, so after stop only play or replayDataSource can restart.
        if (state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_PLAYBACK_COMPLETE) {
            startMedia();
            dispatchPlayerEvent(-99006, null);
        } else if (state == STATE_INITIALIZED || state == STATE_IDLE) {
            // Before prepared, resume only cancels a pending pause; playback then starts in
            // onPrepared.
            pauseWhenPrepared = false;
        }
    }

    public void seekTo(int position) {
        // Before preparing, after stop or after an error, the position is only stored. Example:
        // seekTo(5000) while INITIALIZED makes onPrepared seek to 5000 ms.
        if (mediaPlayer == null || state < STATE_PREPARED || state == STATE_STOPPED) {
            startPosition = position;
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", position);
        bundle.putInt("int_arg1", getCurrentPosition());
        // -99013 goes out before the seek, with the target and the position it leaves.
        dispatchPlayerEvent(-99013, bundle);
        mediaPlayer.seekTo(position);
    }

    public void stop() {
        // Only a prepared or later player can be stopped; earlier states return without an event.
        if (mediaPlayer != null && state >= STATE_PREPARED) {
            stopLookTime();
            mediaPlayer.stop();
            state = STATE_STOPPED;
            dispatchPlayerEvent(-99007, null);
        }
    }

    /** Frees the MediaPlayer, the provider and the data source. Covers and listeners stay. */
    public void releasePointer() {
        // Covers and listeners stay bound; -99009 follows once everything is freed.
        releaseMedia();
        if (provider != null) {
            provider.setOnProviderListener(null);
            provider.cancel();
            provider.destroy();
            provider = null;
        }
        dataSource = null;
        dispatchPlayerEvent(-99009, null);
    }

    private void releaseMedia() {
        // Cancels the timer and closes the current play span before state drops to IDLE.
        handler.removeCallbacks(timerRunnable);
        stopLookTime();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
        bufferPercentage = 0;
        startSeek = false;
    }

    private void stopLookTime() {
        if (state == STATE_STARTED) {
            // Example: started at 10000 and stopped at 25000 adds 15000 ms.
            lookTime += SystemClock.elapsedRealtime() - playStartMark;
        }
    }

    public void setStartPosition(int position) {
        // Matters only until onPrepared uses it; the next openMedia replaces it with the source's
        // start position.
        startPosition = position;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    public float getVolume() {
        // Returns the left channel only.
        return leftVolume;
    }

    public void setSpeed(float value) {
        speed = value;
        // When not playing, the value is stored and startMedia applies it at the next start.
        if (state == STATE_STARTED) applySpeed();
    }

    private void applySpeed() {
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    // ------------------------------------------------------------------ state

    public DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        // 0 before preparing, when there is no player, and in the ERROR state.
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    /** Time actually spent playing the current data source, in ms. */
    public int getLookTime() {
        // Adds the open span without changing lookTime. Example: lookTime 15000 and 4000 ms since
        // the last start give 19000.
        long running = state == STATE_STARTED ? SystemClock.elapsedRealtime() - playStartMark : 0;
        return (int) (lookTime + running);
    }

    // ------------------------------------------------------------------ views

    /** 0: TextureView, anything else: SurfaceView. Takes effect with the next render view. */
    public void setRenderType(int type) {
        // The same type returns early; without a root only the type is stored, and the first
        // attachContainer builds the view.
        if (renderType == type) return;
        renderType = type;
        if (root != null) createRenderView();
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
        applyAspectRatio();
    }

    public void attachContainer(ViewGroup container, boolean updateRender) {
        // The first attach builds the root, hooks up gestures, adds the views of covers already
        // registered and forces a render view.
        if (root == null) {
            root = new FrameLayout(container.getContext());
            root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                // The root's size is 0 until layout, so a size change re-fits the render view.
                // post defers the fit until the layout pass has finished.
                if (r - l != or - ol || b - t != ob - ot) v.post(this::applyAspectRatio);
            });
            initGesture();
            updateRender = true;
            for (BaseCover cover : covers()) addCoverView(cover);
        } else if (renderView == null) {
            updateRender = true;
        }
        if (root.getParent() != container) {
            // A View can have only one parent, so the root leaves its old container before it
            // joins the new one.
            if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The render view is rebuilt only when asked for or missing, so moving between containers
        // otherwise keeps the current view.
        if (updateRender) createRenderView();
    }

    /** Takes the player's views out of the given container, or out of whatever holds them. */
    public void detachContainer(ViewGroup container) {
        if (root == null || root.getParent() == null) return;
        // A null container removes the root from any parent; a container that does not hold the
        // root leaves it in place.
        if (container != null && root.getParent() != container) return;
        ((ViewGroup) root.getParent()).removeView(root);
    }

    private void createRenderView() {
        if (renderView != null) root.removeView(renderView);
        // Detaches the old view's Surface before the new view can report its own.
        setSurface(null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (renderType == 0) {
            TextureView textureView = new TextureView(root.getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface textureSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Callbacks from a render view that has since been replaced are ignored.
                    if (renderView != textureView) return;
                    // This listener owns the Surface that wraps the texture and releases it
                    // whenever it is replaced or the texture goes away.
                    if (textureSurface != null) textureSurface.release();
                    textureSurface = new Surface(texture);
                    setSurface(textureSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (renderView == textureView) setSurface(null);
                    if (textureSurface != null) {
                        if (surface == textureSurface) setSurface(null);
                        textureSurface.release();
                        textureSurface = null;
                    }
                    // Returning true lets the TextureView release its SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(root.getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The holder's Surface belongs to the SurfaceView, so it is passed on but
                    // never released here.
                    if (renderView == surfaceView) setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (renderView == surfaceView) setSurface(null);
                }
            });
            renderView = surfaceView;
        }
        // Index 0 keeps the render view below every cover view.
        root.addView(renderView, 0, params);
        applyAspectRatio();
    }

    private void setSurface(Surface value) {
        surface = value;
        if (mediaPlayer != null) mediaPlayer.setSurface(value);
    }

    private void applyAspectRatio() {
        if (renderView == null || root == null) return;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();
        // Only FIT_PARENT with known video and root sizes is scaled; everything else fills the
        // root.
        if (aspectRatio == AspectRatio.AspectRatio_FIT_PARENT && videoWidth > 0 && videoHeight > 0
                && rootWidth > 0 && rootHeight > 0) {
            // Fit: the side that limits the scale fills the container, the other keeps the shape.
            if ((long) videoWidth * rootHeight > (long) rootWidth * videoHeight) {
                height = (int) ((long) rootWidth * videoHeight / videoWidth);
            } else {
                // Example: video 640x480 in a root 1920x1080. 640*1080 is not more than 1920*480,
                // so width = 1080*640/480 = 1440 and height fills.
                width = (int) ((long) rootHeight * videoWidth / videoHeight);
            }
        }
        ViewGroup.LayoutParams params = renderView.getLayoutParams();
        // Setting the params only on change avoids a layout request on every call.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            renderView.setLayoutParams(params);
        }
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(root.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureCovers()) l.onDown(e);
                // Returning true from onDown is what lets the GestureDetector see the rest of the
                // gesture.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (OnTouchGestureListener l : gestureCovers()) l.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Covers get a single tap only after the double-tap window has passed, even though
                // the method they receive is onSingleTapUp.
                for (OnTouchGestureListener l : gestureCovers()) l.onSingleTapUp(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureCovers()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener l : gestureCovers()) l.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
        root.setOnTouchListener((v, event) -> {
            boolean handled = gestureDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Every touch sequence that ends, whether by lifting or by cancelling, gives covers
            // onEndGesture after the detector has run.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                for (OnTouchGestureListener l : gestureCovers()) l.onEndGesture();
            }
            return handled;
        });
    }

    private List<OnTouchGestureListener> gestureCovers() {
        // Built again on each event from the current receivers, so covers added later get gestures
        // too.
        List<OnTouchGestureListener> list = new ArrayList<>();
        for (BaseCover cover : covers()) {
            if (cover instanceof OnTouchGestureListener) list.add((OnTouchGestureListener) cover);
        }
        return list;
    }

    // ------------------------------------------------------------------ receivers and events

    public void addReceiver(String key, BaseCover cover) {
        // An existing cover under the same key is unbound and its view removed first.
        removeReceiver(key);
        receivers.put(key, cover);
        cover.bindHost(this);
        cover.onReceiverBind();
        // Without a root the view waits; the first attachContainer adds the views of all
        // registered covers.
        if (root != null) addCoverView(cover);
    }

    private void removeReceiver(String key) {
        BaseCover old = receivers.remove(key);
        if (old == null) return;
        if (root != null) root.removeView(old.getView());
        old.bindHost(null);
    }

    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) removeReceiver(key);
    }

    /** Cover views sit above the render view, ordered by layer, then priority (higher on top). */
    private void addCoverView(BaseCover cover) {
        View view = cover.getView();
        // Takes the view out of any other parent, since a View may have only one parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        int index = root.getChildCount();
        for (int i = 0; i < root.getChildCount(); i++) {
            BaseCover other = coverOf(root.getChildAt(i));
            // Inserts before the first child with a greater order, so among equal orders the cover
            // added later sits on top. The render view has no cover and is skipped.
            if (other != null && order(other) > order(cover)) {
                index = i;
                break;
            }
        }
        root.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private BaseCover coverOf(View view) {
        for (BaseCover cover : receivers.values()) {
            if (cover.getView() == view) return cover;
        }
        return null;
    }

    private static long order(BaseCover cover) {
        // Layer in the high 32 bits and priority in the low ones, so for non-negative priorities
        // the layer always decides first. Example: layer 1 with priority 5 gives 4294967301, above
        // layer 0 with any such priority.
        return ((long) cover.getCoverLayer() << 32) + cover.getCoverPriority();
    }

    private List<BaseCover> covers() {
        // A copy, so a cover can add or remove receivers while events are dispatched.
        return new ArrayList<>(receivers.values());
    }

    public void addEventListener(SinglePlayerEventListenerLibrary listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeEventListener(SinglePlayerEventListenerLibrary listener) {
        listeners.remove(listener);
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        // Covers hear each event before listeners; the listener list is copied for the same reason
        // as covers().
        for (BaseCover cover : covers()) cover.onPlayerEvent(eventCode, bundle);
        for (SinglePlayerEventListenerLibrary l : new ArrayList<>(listeners)) l.onPlayerEvent(eventCode, bundle);
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        // Errors go to covers only, never to the listeners.
        for (BaseCover cover : covers()) cover.onErrorEvent(eventCode, bundle);
    }

    /** A receiver event from one cover goes to every other cover. */
    public void dispatchReceiverEvent(BaseCover from, int eventCode, Bundle bundle) {
        for (BaseCover cover : covers()) {
            // The sending cover is skipped, so a cover never receives its own event.
            if (cover != from) cover.onReceiverEvent(eventCode, bundle);
        }
    }
}
