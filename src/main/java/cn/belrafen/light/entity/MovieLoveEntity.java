/*
 * Mutable holder for a list of Data entries plus a nullable Boolean flag and Integer count, all
 * null until set. The outer getters and setters pass the list reference through, so this object
 * and its callers share one ArrayList. Its Data entries carry twenty-four nullable fields: the
 * same names and types as the collection holder's entries plus the Integer movie_vip_status. The
 * two Data classes are still separate types and cannot be assigned to each other. No method
 * computes or checks one field from another.
 */
package cn.belrafen.light.entity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Until setData runs, data is null, so check for null before calling size or iterating.
 */
public final class MovieLoveEntity {
    @Nullable
    private ArrayList<Data> data;
    /**
     * Boxed Boolean with a null state; Boolean.TRUE.equals(getNext_page()) reads it without
     * risking an unboxing exception.
     */
    @Nullable
    private Boolean next_page;
    /**
     * Independent of data: with total 25 and a list of 10, nothing here reports the gap.
     */
    @Nullable
    private Integer total;

    /**
     * Hands back the field's list directly, so changes made through it show up in this entity.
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
     * Keeps the caller's reference rather than a copy; null is accepted.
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
     * Static nested type with only the implicit constructor, so every field starts null.
     */
    public static final class Data {
        /**
         * The first of five Boolean fields; each is boxed, so its getter can return null.
         */
        @Nullable
        private Boolean deluxe_ready;
        @Nullable
        private Boolean drm_status;
        @Nullable
        private Boolean due_user_status;
        @Nullable
        private String effect_time_desc;
        @Nullable
        private Integer exchange_status_int;
        @Nullable
        private String icon_color;
        @Nullable
        private String movie_country;
        @Nullable
        private String movie_cover_image_url;
        @Nullable
        private Integer movie_id;
        @Nullable
        private String movie_image_url;
        @Nullable
        private String movie_index;
        @Nullable
        private String movie_name;
        /**
         * Text fields such as score, year and watch count are kept exactly as set; no trimming or
         * number parsing takes place.
         */
        @Nullable
        private String movie_score;
        @Nullable
        private Integer movie_status_int;
        @Nullable
        private Integer movie_type;
        /**
         * The one field this Data has beyond the collection holder's entry; an Integer with no
         * range check, null when unset.
         */
        @Nullable
        private Integer movie_vip_status;
        @Nullable
        private String movie_watch_count;
        @Nullable
        private String movie_year;
        @Nullable
        private String need_seed_desc_str;
        @Nullable
        private String need_seed_number_str;
        @Nullable
        private Boolean playback_speed_status;
        @Nullable
        private Boolean prevue_status;
        /**
         * Like movie_status_int and exchange_status_int, this Integer is stored as given. Switch
         * on the unboxed value only after a null check, since switching on a null Integer throws
         * NullPointerException.
         */
        @Nullable
        private Integer seed_movie_status_int;
        @Nullable
        private String trailler_id;

        @Nullable
        public final Boolean getDeluxe_ready() {
            return this.deluxe_ready;
        }

        @Nullable
        public final Boolean getDrm_status() {
            return this.drm_status;
        }

        @Nullable
        public final Boolean getDue_user_status() {
            return this.due_user_status;
        }

        @Nullable
        public final String getEffect_time_desc() {
            return this.effect_time_desc;
        }

        @Nullable
        public final Integer getExchange_status_int() {
            return this.exchange_status_int;
        }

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

        /**
         * Use equals to compare ids; == on two Integer values of 500 may be false, because only
         * -128 to 127 are cached by default.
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
        public final Integer getMovie_status_int() {
            return this.movie_status_int;
        }

        @Nullable
        public final Integer getMovie_type() {
            return this.movie_type;
        }

        @Nullable
        public final Integer getMovie_vip_status() {
            return this.movie_vip_status;
        }

        @Nullable
        public final String getMovie_watch_count() {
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

        @Nullable
        public final Boolean getPlayback_speed_status() {
            return this.playback_speed_status;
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
        public final String getTrailler_id() {
            return this.trailler_id;
        }

        /**
         * Each setter replaces one field and leaves the rest alone, so an entry can be filled in
         * any order.
         */
        public final void setDeluxe_ready(@Nullable Boolean deluxe_ready) {
            this.deluxe_ready = deluxe_ready;
        }

        public final void setDrm_status(@Nullable Boolean drm_status) {
            this.drm_status = drm_status;
        }

        public final void setDue_user_status(@Nullable Boolean due_user_status) {
            this.due_user_status = due_user_status;
        }

        public final void setEffect_time_desc(@Nullable String effect_time_desc) {
            this.effect_time_desc = effect_time_desc;
        }

        public final void setExchange_status_int(@Nullable Integer exchange_status_int) {
            this.exchange_status_int = exchange_status_int;
        }

        public final void setIcon_color(@Nullable String icon_color) {
            this.icon_color = icon_color;
        }

        public final void setMovie_country(@Nullable String movie_country) {
            this.movie_country = movie_country;
        }

        public final void setMovie_cover_image_url(@Nullable String movie_cover_image_url) {
            this.movie_cover_image_url = movie_cover_image_url;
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

        public final void setMovie_status_int(@Nullable Integer movie_status_int) {
            this.movie_status_int = movie_status_int;
        }

        public final void setMovie_type(@Nullable Integer movie_type) {
            this.movie_type = movie_type;
        }

        public final void setMovie_vip_status(@Nullable Integer movie_vip_status) {
            this.movie_vip_status = movie_vip_status;
        }

        public final void setMovie_watch_count(@Nullable String movie_watch_count) {
            this.movie_watch_count = movie_watch_count;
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

        public final void setPlayback_speed_status(@Nullable Boolean playback_speed_status) {
            this.playback_speed_status = playback_speed_status;
        }

        public final void setPrevue_status(@Nullable Boolean prevue_status) {
            this.prevue_status = prevue_status;
        }

        public final void setSeed_movie_status_int(@Nullable Integer seed_movie_status_int) {
            this.seed_movie_status_int = seed_movie_status_int;
        }

        /**
         * Stores the id as text without conversion; null clears it.
         */
        public final void setTrailler_id(@Nullable String trailler_id) {
            this.trailler_id = trailler_id;
        }
    }
}
