/*
 * Carries what is needed to start playback of one media item: URL, auth key, resolution, size and
 * length strings, movie, season and series identifiers, begin and end positions, and several
 * feature flags. Values go in through the setters and come back out through the getters. Most
 * String getters turn null into an empty string so callers can use the result without a null
 * check, but getMovie_season_index and getMovie_series_index return the stored value as is.
 * Primitive fields read as 0 or false when never set.
 */
package cn.belrafen.light.entity;

public class PlayUrlEntity {
    private String aliyun_secret_video_id;
    private String default_icon;
    private int default_rate;
    private boolean drm_status;
    private String media_name;
    private String media_resolution;
    private String media_size;
    private String media_thumbnail;
    private String media_url;
    private int movie_id;
    private String movie_name;
    private int movie_season_id;
    /**
     * Unlike most String fields here, its getter does not turn null into "", so this can reach
     * callers as null.
     */
    private String movie_season_index;
    private int movie_series_id;
    /**
     * Like movie_season_index, returned raw by its getter and so possibly null.
     */
    private String movie_series_index;
    private boolean multi_bit_status;
    private String p_client_ip;
    private String play_auth_key;
    private String play_length;
    private String region;
    private String selected_icon;
    private boolean show_deluxe_tag;
    private int subtitle_status;
    private boolean take_screenshots;
    /**
     * Begin and end positions are plain ints that default to 0; no ordering between the two is
     * enforced here.
     */
    private int video_play_begin_position;
    private int video_play_end_position;

    public String getAliyun_secret_video_id() {
        // Reads the field once into a local and maps null to "". For example, on a fresh instance
        // this returns "" rather than null, so calling length() or equals() on the result cannot
        // throw a NullPointerException. The other null-to-empty getters below work the same way.
        String value = this.aliyun_secret_video_id;
        return value == null ? "" : value;
    }

    public String getDefault_icon() {
        String value = this.default_icon;
        return value == null ? "" : value;
    }

    /**
     * Returns 0 if setDefault_rate was never called.
     */
    public int getDefault_rate() {
        return this.default_rate;
    }

    public String getMedia_name() {
        String value = this.media_name;
        return value == null ? "" : value;
    }

    public String getMedia_resolution() {
        String value = this.media_resolution;
        return value == null ? "" : value;
    }

    public String getMedia_size() {
        String value = this.media_size;
        return value == null ? "" : value;
    }

    public String getMedia_thumbnail() {
        String value = this.media_thumbnail;
        return value == null ? "" : value;
    }

    public String getMedia_url() {
        String value = this.media_url;
        return value == null ? "" : value;
    }

    public int getMovie_id() {
        return this.movie_id;
    }

    public String getMovie_name() {
        String value = this.movie_name;
        return value == null ? "" : value;
    }

    public int getMovie_season_id() {
        return this.movie_season_id;
    }

    public String getMovie_season_index() {
        // Returns the raw field, so null is possible here, unlike getMovie_name just above.
        return this.movie_season_index;
    }

    public int getMovie_series_id() {
        return this.movie_series_id;
    }

    public String getMovie_series_index() {
        // Returns the raw field and may return null; guard before using it as text.
        return this.movie_series_index;
    }

    public String getP_client_ip() {
        String value = this.p_client_ip;
        return value == null ? "" : value;
    }

    public String getPlay_auth_key() {
        String value = this.play_auth_key;
        return value == null ? "" : value;
    }

    public String getPlay_length() {
        String value = this.play_length;
        return value == null ? "" : value;
    }

    public String getRegion() {
        String value = this.region;
        return value == null ? "" : value;
    }

    public String getSelected_icon() {
        String value = this.selected_icon;
        return value == null ? "" : value;
    }

    public int getSubtitle_status() {
        return this.subtitle_status;
    }

    public int getVideo_play_begin_position() {
        return this.video_play_begin_position;
    }

    public int getVideo_play_end_position() {
        return this.video_play_end_position;
    }

    /**
     * The boolean getters in this class use the is prefix and return false when never set.
     */
    public boolean isDrm_status() {
        return this.drm_status;
    }

    public boolean isMulti_bit_status() {
        return this.multi_bit_status;
    }

    public boolean isShow_deluxe_tag() {
        return this.show_deluxe_tag;
    }

    public boolean isTake_screenshots() {
        return this.take_screenshots;
    }

    /**
     * Setters store the argument unchanged, including null. The empty-string substitution happens
     * only when reading through the getters, so the field itself can still hold null.
     */
    public void setAliyun_secret_video_id(String value) {
        this.aliyun_secret_video_id = value;
    }

    public void setDefault_icon(String value) {
        this.default_icon = value;
    }

    public void setDefault_rate(int value) {
        this.default_rate = value;
    }

    public void setDrm_status(boolean value) {
        this.drm_status = value;
    }

    public void setMedia_name(String value) {
        this.media_name = value;
    }

    public void setMedia_resolution(String value) {
        this.media_resolution = value;
    }

    public void setMedia_size(String value) {
        this.media_size = value;
    }

    public void setMedia_thumbnail(String value) {
        this.media_thumbnail = value;
    }

    public void setMedia_url(String value) {
        this.media_url = value;
    }

    public void setMovie_id(int value) {
        this.movie_id = value;
    }

    public void setMovie_name(String value) {
        this.movie_name = value;
    }

    public void setMovie_season_id(int value) {
        this.movie_season_id = value;
    }

    public void setMovie_season_index(String value) {
        this.movie_season_index = value;
    }

    public void setMovie_series_id(int value) {
        this.movie_series_id = value;
    }

    public void setMovie_series_index(String value) {
        this.movie_series_index = value;
    }

    public void setMulti_bit_status(boolean value) {
        this.multi_bit_status = value;
    }

    public void setP_client_ip(String value) {
        this.p_client_ip = value;
    }

    public void setPlay_auth_key(String value) {
        this.play_auth_key = value;
    }

    public void setPlay_length(String value) {
        this.play_length = value;
    }

    public void setRegion(String value) {
        this.region = value;
    }

    public void setSelected_icon(String value) {
        this.selected_icon = value;
    }

    public void setShow_deluxe_tag(boolean value) {
        this.show_deluxe_tag = value;
    }

    public void setSubtitle_status(int value) {
        this.subtitle_status = value;
    }

    public void setTake_screenshots(boolean value) {
        this.take_screenshots = value;
    }

    public void setVideo_play_begin_position(int value) {
        this.video_play_begin_position = value;
    }

    public void setVideo_play_end_position(int value) {
        this.video_play_end_position = value;
    }
}
