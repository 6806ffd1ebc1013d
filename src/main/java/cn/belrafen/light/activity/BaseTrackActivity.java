package cn.belrafen.light.activity;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import cn.belrafen.light.track.core.ITrackNode;
import cn.belrafen.light.track.core.IPageTrackNode;
import cn.belrafen.light.track.core.Track;
import cn.belrafen.light.track.core.TrackParams;
import cn.belrafen.light.track.util.TrackUtilsKt;

/**
 * A page that takes part in event tracking. Its params are its own trackParams, then cur_page
 * from getCurPage(), then from the page that started it (the referrer snapshot in the intent):
 * that page's cur_page as from_page, and the keys of referrerKeyMap().
 */
public abstract class BaseTrackActivity extends BaseActivity implements IPageTrackNode {

    private final TrackParams trackParams = new TrackParams();

    @NotNull
    public TrackParams getTrackParams() {
        return trackParams;
    }

    /** The page id sent as cur_page; null when the page sets it in trackParams itself. */
    @Nullable
    public String getCurPage() {
        return null;
    }

    /** Referrer key to this page's key; null uses Track.referrerKeyMap. */
    @Nullable
    @Override
    public Map<String, String> referrerKeyMap() {
        return null;
    }

    @Nullable
    @Override
    public ITrackNode referrerSnapshot() {
        Intent intent = getIntent();
        TrackParams snapshot = intent == null ? null : TrackUtilsKt.getReferrerSnapshot(intent);
        return snapshot == null ? null : new SnapshotNode(snapshot);
    }

    @Override
    public void fillTrackParams(@NotNull TrackParams params) {
        params.merge(trackParams);
        params.setIfNull("cur_page", getCurPage());
        ITrackNode referrer = referrerSnapshot();
        if (referrer == null) {
            return;
        }
        TrackParams referrerParams = new TrackParams();
        referrer.fillTrackParams(referrerParams);
        params.setIfNull("from_page", referrerParams.get("cur_page"));
        Map<String, String> keyMap = referrerKeyMap();
        if (keyMap == null) {
            keyMap = Track.Companion.getReferrerKeyMap();
        }
        if (keyMap != null) {
            for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                if (entry.getValue() != null) {
                    params.setIfNull(entry.getValue(), referrerParams.get(entry.getKey()));
                }
            }
        }
    }

    /** The params handed over by the page that started this one. */
    private static final class SnapshotNode implements ITrackNode {
        private final TrackParams snapshot;

        SnapshotNode(TrackParams snapshot) {
            this.snapshot = snapshot;
        }

        @Nullable
        @Override
        public ITrackNode getParent() {
            return null;
        }

        @Override
        public void fillTrackParams(@NotNull TrackParams params) {
            params.merge(snapshot);
        }
    }
}
