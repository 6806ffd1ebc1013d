package com.belrafen.base.player.entity;

import android.text.TextUtils;

/**
 * What the player plays: ids of the movie, season and episode, a start position in ms, and the
 * URL (the P2P one first, else the one from the service).
 */
public class DataSource {
    private String sid = "";
    private String seasonId = "";
    private String episodeId = "";
    private String title = "";
    private int startPos;
    private String playUrlFromService;
    private String playUrlFromP2p;
    private Object expandAttr;
    private AuthPlayData authPlayData;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSeasonId() { return seasonId; }
    public void setSeasonId(String seasonId) { this.seasonId = seasonId; }
    public String getEpisodeId() { return episodeId; }
    public void setEpisodeId(String episodeId) { this.episodeId = episodeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getStartPos() { return startPos; }
    public void setStartPos(int startPos) { this.startPos = startPos; }
    public String getPlayUrlFromService() { return playUrlFromService; }
    public void setPlayUrlFromService(String playUrlFromService) { this.playUrlFromService = playUrlFromService; }
    public String getPlayUrlFromP2p() { return playUrlFromP2p; }
    public void setPlayUrlFromP2p(String playUrlFromP2p) { this.playUrlFromP2p = playUrlFromP2p; }
    public Object getExpandAttr() { return expandAttr; }
    public void setExpandAttr(Object expandAttr) { this.expandAttr = expandAttr; }

    /**
     * Null unless a video id and a play auth were both given.
     */
    public AuthPlayData getAuthPlayData() { return authPlayData; }

    public void setAuthPlayData(String vid, String playAuth, String region) {
        authPlayData = TextUtils.isEmpty(vid) || TextUtils.isEmpty(playAuth)
                ? null : new AuthPlayData(vid, playAuth, region);
    }

    /** The URL to open: the P2P one when set, else the service one. */
    public String getPlayUrl() {
        return TextUtils.isEmpty(playUrlFromP2p) ? playUrlFromService : playUrlFromP2p;
    }

    public static class AuthPlayData {
        public final String vid;
        public final String playAuth;
        public final String region;

        AuthPlayData(String vid, String playAuth, String region) {
            this.vid = vid;
            this.playAuth = playAuth;
            this.region = region;
        }
    }
}
