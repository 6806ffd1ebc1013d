/*
 * Describes one related title with display strings, an id, int status codes and boolean flags. It
 * declares getters and no setters, so none of its fields can be changed through its own methods.
 * Values stay at their defaults (null strings, 0, false) unless they are written by code that
 * reaches the private fields directly.
 */
package cn.belrafen.light.entity;

import org.jetbrains.annotations.Nullable;

public final class SimilarMovieEntity {
     /**
      * Primitive flags default to false and ints to 0, and a caller cannot tell those defaults
      * apart from values actually received as false or 0.
      */
     private boolean deluxe_ready;
    private boolean drm_status;
    private boolean due_user_status;
    @Nullable
    private String effect_time_desc;
    private int exchange_status_int;
    @Nullable
    private String icon_color;
    @Nullable
    private String movie_actor;
    /**
     * movie_category, movie_desc, movie_title, movie_type and trailler_id are the fields that
     * SearchResultEntity.DataBean lacks; DataBean in turn has is_user_favorite, which this class
     * lacks.
     */
    @Nullable
    private String movie_category;
    @Nullable
    private String movie_country;
    @Nullable
    private String movie_desc;
    @Nullable
    private String movie_director;
    @Nullable
    private String movie_horizontal_pic_str;
    private int movie_id;
    @Nullable
    private String movie_image_url;
    @Nullable
    private String movie_index;
    @Nullable
    private String movie_name;
    @Nullable
    private String movie_score;
    private int movie_status_int;
    @Nullable
    private String movie_title;
    /**
     * An int code whose values are not defined here.
     */
    private int movie_type;
    private int movie_watch_count;
    @Nullable
    private String movie_year;
    @Nullable
    private String need_seed_desc_str;
    @Nullable
    private String need_seed_number_str;
    private boolean playback_speed_status;
    private boolean prevue_status;
    private int seed_movie_status_int;
    /**
     * The spelling trailler_id is part of both the field name and the getter name; keep it
     * unchanged when referring to either.
     */
    @Nullable
    private String trailler_id;

    public final boolean getDeluxe_ready() {
        return this.deluxe_ready;
    }

    public final boolean getDrm_status() {
        return this.drm_status;
    }

    public final boolean getDue_user_status() {
        return this.due_user_status;
    }

    @Nullable
    public final String getEffect_time_desc() {
        return this.effect_time_desc;
    }

    public final int getExchange_status_int() {
        return this.exchange_status_int;
    }

    @Nullable
    public final String getIcon_color() {
        return this.icon_color;
    }

    @Nullable
    public final String getMovie_actor() {
        return this.movie_actor;
    }

    @Nullable
    public final String getMovie_category() {
        return this.movie_category;
    }

    @Nullable
    public final String getMovie_country() {
        return this.movie_country;
    }

    @Nullable
    public final String getMovie_desc() {
        return this.movie_desc;
    }

    @Nullable
    public final String getMovie_director() {
        return this.movie_director;
    }

    @Nullable
    public final String getMovie_horizontal_pic_str() {
        return this.movie_horizontal_pic_str;
    }

    /**
     * Returns 0 if the field was never written.
     */
    public final int getMovie_id() {
        return this.movie_id;
    }

    @Nullable
    public final String getMovie_image_url() {
        return this.movie_image_url;
    }

    @Nullable
    public final String getMovie_index() {
        return this.movie_index;
    }

    @Nullable
    public final String getMovie_name() {
        return this.movie_name;
    }

    @Nullable
    public final String getMovie_score() {
        return this.movie_score;
    }

    public final int getMovie_status_int() {
        return this.movie_status_int;
    }

    @Nullable
    public final String getMovie_title() {
        return this.movie_title;
    }

    public final int getMovie_type() {
        return this.movie_type;
    }

    public final int getMovie_watch_count() {
        return this.movie_watch_count;
    }

    @Nullable
    public final String getMovie_year() {
        return this.movie_year;
    }

    @Nullable
    public final String getNeed_seed_desc_str() {
        return this.need_seed_desc_str;
    }

    @Nullable
    public final String getNeed_seed_number_str() {
        return this.need_seed_number_str;
    }

    public final boolean getPlayback_speed_status() {
        return this.playback_speed_status;
    }

    public final boolean getPrevue_status() {
        return this.prevue_status;
    }

    public final int getSeed_movie_status_int() {
        return this.seed_movie_status_int;
    }

    @Nullable
    public final String getTrailler_id() {
        // May return null, like every String getter in this class; none of them maps null to ""
        // the way PlayUrlEntity does.
        return this.trailler_id;
    }
}
