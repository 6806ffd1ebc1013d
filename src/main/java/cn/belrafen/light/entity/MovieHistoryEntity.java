/*
 * Mutable holder for a list of Data entries together with a nullable Boolean flag and Integer
 * count, shaped like the other list holders in this package but with its own entry type. The outer
 * accessors pass the list reference in and out without copying, so the holder and its callers
 * share one list. Each Data entry holds twenty-five nullable fields behind plain getters and
 * setters. Several values appear twice, once as an Integer and once as a String, and the class
 * keeps the two forms apart without syncing them.
 */
package cn.belrafen.light.entity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * No constructor is declared, so all three outer fields start null; a list that was never set and
 * an empty list are different cases for callers.
 */
public final class MovieHistoryEntity {
    @Nullable
    private ArrayList<Data> data;
    /**
     * A three-state Boolean; treat null as its own case rather than unboxing it directly.
     */
    @Nullable
    private Boolean next_page;
    /**
     * Not derived from data: a total of 0 next to a list of 5 entries is stored unchanged.
     */
    @Nullable
    private Integer total;

    /**
     * The live list is returned, so copy it first if this entity must stay unchanged.
     */
    @Nullable
    public final ArrayList<Data> getData() {
        return this.data;
    }

    @Nullable
    public final Boolean getNext_page() {
        return this.next_page;
    }

    @Nullable
    public final Integer getTotal() {
        return this.total;
    }

    /**
     * Keeps the passed reference as is; null resets the field.
     */
    public final void setData(@Nullable ArrayList<Data> data) {
        this.data = data;
    }

    public final void setNext_page(@Nullable Boolean next_page) {
        this.next_page = next_page;
    }

    public final void setTotal(@Nullable Integer total) {
        this.total = total;
    }

    /**
     * Static nested, so it can be created on its own; it is not the same type as the Data nested
     * in the collection and love holders, although many field names match.
     */
    public static final class Data {
        @Nullable
        private String icon_color;
        @Nullable
        private String movie_country;
        @Nullable
        private String movie_cover_image_url;
        /**
         * Duration, play length and start time are all plain Strings; no unit or format is parsed
         * or checked here, so comparing or adding them needs parsing by the caller.
         */
        @Nullable
        private String movie_duration;
        @Nullable
        private Integer movie_id;
        @Nullable
        private String movie_image_url;
        @Nullable
        private String movie_index;
        @Nullable
        private String movie_name;
        @Nullable
        private String movie_score;
        /**
         * Season and series values come in two forms, an Integer index and a separate _str text
         * field. Setting one does not update the other, so with movie_season_index set to 2 the
         * matching _str field stays null until it is set too.
         */
        @Nullable
        private Integer movie_season_id;
        @Nullable
        private Integer movie_season_index;
        @Nullable
        private String movie_season_index_str;
        /**
         * An Integer rather than a Boolean, so any number can be stored; the class does not limit
         * it to two values.
         */
        @Nullable
        private Integer movie_season_is_show;
        @Nullable
        private Integer movie_season_series_id;
        @Nullable
        private Integer movie_season_series_index;
        @Nullable
        private String movie_season_series_index_str;
        @Nullable
        private Integer movie_type;
        @Nullable
        private String movie_year;
        @Nullable
        private String need_seed_desc_str;
        @Nullable
        private String need_seed_number_str;
        @Nullable
        private String play_length;
        /**
         * The only Boolean in this Data type; null here is distinct from false.
         */
        @Nullable
        private Boolean prevue_status;
        @Nullable
        private Integer seed_movie_status_int;
        @Nullable
        private String start_time;
        /**
         * Set independently on each Data entry; nothing ensures that all entries in one list share
         * the same value.
         */
        @Nullable
        private Integer user_id;

        @Nullable
        public final String getIcon_color() {
            return this.icon_color;
        }

        @Nullable
        public final String getMovie_country() {
            return this.movie_country;
        }

        @Nullable
        public final String getMovie_cover_image_url() {
            return this.movie_cover_image_url;
        }

        @Nullable
        public final String getMovie_duration() {
            return this.movie_duration;
        }

        /**
         * Returns the boxed Integer; assigning it to an int unboxes it and throws
         * NullPointerException when the field is unset.
         */
        @Nullable
        public final Integer getMovie_id() {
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

        @Nullable
        public final Integer getMovie_season_id() {
            return this.movie_season_id;
        }

        @Nullable
        public final Integer getMovie_season_index() {
            return this.movie_season_index;
        }

        @Nullable
        public final String getMovie_season_index_str() {
            return this.movie_season_index_str;
        }

        @Nullable
        public final Integer getMovie_season_is_show() {
            return this.movie_season_is_show;
        }

        @Nullable
        public final Integer getMovie_season_series_id() {
            return this.movie_season_series_id;
        }

        @Nullable
        public final Integer getMovie_season_series_index() {
            return this.movie_season_series_index;
        }

        @Nullable
        public final String getMovie_season_series_index_str() {
            return this.movie_season_series_index_str;
        }

        @Nullable
        public final Integer getMovie_type() {
            return this.movie_type;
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

        @Nullable
        public final String getPlay_length() {
            return this.play_length;
        }

        @Nullable
        public final Boolean getPrevue_status() {
            return this.prevue_status;
        }

        @Nullable
        public final Integer getSeed_movie_status_int() {
            return this.seed_movie_status_int;
        }

        @Nullable
        public final String getStart_time() {
            return this.start_time;
        }

        @Nullable
        public final Integer getUser_id() {
            return this.user_id;
        }

        /**
         * Setters write one field with no validation, and the last call wins.
         */
        public final void setIcon_color(@Nullable String icon_color) {
            this.icon_color = icon_color;
        }

        public final void setMovie_country(@Nullable String movie_country) {
            this.movie_country = movie_country;
        }

        public final void setMovie_cover_image_url(@Nullable String movie_cover_image_url) {
            this.movie_cover_image_url = movie_cover_image_url;
        }

        public final void setMovie_duration(@Nullable String movie_duration) {
            this.movie_duration = movie_duration;
        }

        public final void setMovie_id(@Nullable Integer movie_id) {
            this.movie_id = movie_id;
        }

        public final void setMovie_image_url(@Nullable String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public final void setMovie_index(@Nullable String movie_index) {
            this.movie_index = movie_index;
        }

        public final void setMovie_name(@Nullable String movie_name) {
            this.movie_name = movie_name;
        }

        public final void setMovie_score(@Nullable String movie_score) {
            this.movie_score = movie_score;
        }

        public final void setMovie_season_id(@Nullable Integer movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public final void setMovie_season_index(@Nullable Integer movie_season_index) {
            this.movie_season_index = movie_season_index;
        }

        public final void setMovie_season_index_str(@Nullable String movie_season_index_str) {
            this.movie_season_index_str = movie_season_index_str;
        }

        public final void setMovie_season_is_show(@Nullable Integer movie_season_is_show) {
            this.movie_season_is_show = movie_season_is_show;
        }

        public final void setMovie_season_series_id(@Nullable Integer movie_season_series_id) {
            this.movie_season_series_id = movie_season_series_id;
        }

        public final void setMovie_season_series_index(@Nullable Integer movie_season_series_index) {
            this.movie_season_series_index = movie_season_series_index;
        }

        public final void setMovie_season_series_index_str(@Nullable String movie_season_series_index_str) {
            this.movie_season_series_index_str = movie_season_series_index_str;
        }

        public final void setMovie_type(@Nullable Integer movie_type) {
            this.movie_type = movie_type;
        }

        public final void setMovie_year(@Nullable String movie_year) {
            this.movie_year = movie_year;
        }

        public final void setNeed_seed_desc_str(@Nullable String need_seed_desc_str) {
            this.need_seed_desc_str = need_seed_desc_str;
        }

        public final void setNeed_seed_number_str(@Nullable String need_seed_number_str) {
            this.need_seed_number_str = need_seed_number_str;
        }

        public final void setPlay_length(@Nullable String play_length) {
            this.play_length = play_length;
        }

        public final void setPrevue_status(@Nullable Boolean prevue_status) {
            this.prevue_status = prevue_status;
        }

        public final void setSeed_movie_status_int(@Nullable Integer seed_movie_status_int) {
            this.seed_movie_status_int = seed_movie_status_int;
        }

        public final void setStart_time(@Nullable String start_time) {
            this.start_time = start_time;
        }

        /**
         * Accepts null, which returns the field to its unset state.
         */
        public final void setUser_id(@Nullable Integer user_id) {
            this.user_id = user_id;
        }
    }
}
