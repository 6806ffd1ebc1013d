/*
 * Holds one page of search results: a list of DataBean entries plus paging values (a next-page
 * flag, a total count and a page count). Each DataBean describes one title with display strings,
 * an id, several int status codes and boolean flags. The data list starts as an empty ArrayList,
 * but setData can replace it with null, which is why getData is marked nullable. The paging values
 * are independent fields; nothing here derives next_page from total_page or checks them against
 * the size of the list.
 */
package cn.belrafen.light.entity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class SearchResultEntity {
    @Nullable
    private ArrayList<DataBean> data = new ArrayList<>();
    /**
     * False until set.
     */
    private boolean next_page;
    /**
     * total and total_page are stored as given; no relation between them, or between them and the
     * list size, is computed here.
     */
    private int total;
    private int total_page;

    @Nullable
    public final ArrayList<DataBean> getData() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // entity.
        return this.data;
    }

    public final boolean getNext_page() {
        return this.next_page;
    }

    public final int getTotal() {
        return this.total;
    }

    public final int getTotal_page() {
        return this.total_page;
    }

    /**
     * Stores the given list as is, without copying, and accepts null.
     */
    public final void setData(@Nullable ArrayList<DataBean> value) {
        this.data = value;
    }

    public final void setNext_page(boolean value) {
        this.next_page = value;
    }

    public final void setTotal(int value) {
        this.total = value;
    }

    public final void setTotal_page(int value) {
        this.total_page = value;
    }

    /**
     * One result entry. Its fields match those of SimilarMovieEntity, except that it has
     * is_user_favorite and lacks that class's category, description, title, type and trailer
     * fields. The two classes share no common type, so data moves between them one field at a
     * time.
     */
    public static final class DataBean {
        private boolean deluxe_ready;
        private boolean drm_status;
        private boolean due_user_status;
        @Nullable
        private String effect_time_desc;
        /**
         * Status-style values such as this are ints whose meanings are not defined here; all of
         * them default to 0.
         */
        private int exchange_status_int;
        @Nullable
        private String icon_color;
        /**
         * Accessed through is_user_favorite() and set_user_favorite(int), which break the
         * getX/setX naming used by every other member here. Search for those two names when
         * changing this field.
         */
        private int is_user_favorite;
        @Nullable
        private String movie_actor;
        @Nullable
        private String movie_country;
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
        /**
         * Score and year are Strings, so sorting or comparing them as numbers requires parsing
         * them first.
         */
        @Nullable
        private String movie_score;
        private int movie_status_int;
        /**
         * An int count that defaults to 0 when not set.
         */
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
         * The boolean getters in this class use the get prefix, while PlayUrlEntity uses is, so
         * both spellings occur across these entities.
         */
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
        public final String getMovie_country() {
            return this.movie_country;
        }

        @Nullable
        public final String getMovie_director() {
            return this.movie_director;
        }

        @Nullable
        public final String getMovie_horizontal_pic_str() {
            return this.movie_horizontal_pic_str;
        }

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

        /**
         * Named like the field rather than getIs_user_favorite, and returns an int, not a boolean;
         * what each value means is left to callers.
         */
        public final int is_user_favorite() {
            return this.is_user_favorite;
        }

        public final void setDeluxe_ready(boolean value) {
            this.deluxe_ready = value;
        }

        public final void setDrm_status(boolean value) {
            this.drm_status = value;
        }

        public final void setDue_user_status(boolean value) {
            this.due_user_status = value;
        }

        public final void setEffect_time_desc(@Nullable String value) {
            this.effect_time_desc = value;
        }

        public final void setExchange_status_int(int value) {
            this.exchange_status_int = value;
        }

        public final void setIcon_color(@Nullable String value) {
            this.icon_color = value;
        }

        public final void setMovie_actor(@Nullable String value) {
            this.movie_actor = value;
        }

        public final void setMovie_country(@Nullable String value) {
            this.movie_country = value;
        }

        public final void setMovie_director(@Nullable String value) {
            this.movie_director = value;
        }

        public final void setMovie_horizontal_pic_str(@Nullable String value) {
            this.movie_horizontal_pic_str = value;
        }

        public final void setMovie_id(int value) {
            this.movie_id = value;
        }

        public final void setMovie_image_url(@Nullable String value) {
            this.movie_image_url = value;
        }

        public final void setMovie_index(@Nullable String value) {
            this.movie_index = value;
        }

        public final void setMovie_name(@Nullable String value) {
            this.movie_name = value;
        }

        public final void setMovie_score(@Nullable String value) {
            this.movie_score = value;
        }

        public final void setMovie_status_int(int value) {
            this.movie_status_int = value;
        }

        public final void setMovie_watch_count(int value) {
            this.movie_watch_count = value;
        }

        public final void setMovie_year(@Nullable String value) {
            this.movie_year = value;
        }

        public final void setNeed_seed_desc_str(@Nullable String value) {
            this.need_seed_desc_str = value;
        }

        public final void setNeed_seed_number_str(@Nullable String value) {
            this.need_seed_number_str = value;
        }

        public final void setPlayback_speed_status(boolean value) {
            this.playback_speed_status = value;
        }

        public final void setPrevue_status(boolean value) {
            this.prevue_status = value;
        }

        public final void setSeed_movie_status_int(int value) {
            this.seed_movie_status_int = value;
        }

        /**
         * Pairs with is_user_favorite(), although the name drops the is prefix.
         */
        public final void set_user_favorite(int value) {
            this.is_user_favorite = value;
        }
    }
}
