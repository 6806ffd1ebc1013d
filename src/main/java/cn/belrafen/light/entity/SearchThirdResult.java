/*
 * Wraps a content object that can hold up to two outside results, one PumpkinSearchResult and one
 * YouKuSearchResult, each of which may be null. A caller reaches them through getContent()
 * followed by getPumpkin_movie() or getYouku_movie(). Every step on that path can return null, so
 * each level must be checked. The two result types share desc and movie_image, and
 * YouKuSearchResult also has an icon and a play URL.
 */
package cn.belrafen.light.entity;

import org.jetbrains.annotations.Nullable;

public final class SearchThirdResult {
     /**
      * Null until setContent is called.
      */
     @Nullable
    private SearchThirdContent content;

    /**
     * Holds only a description and an image string, with no play URL, unlike YouKuSearchResult.
     */
    public static final class PumpkinSearchResult {
        
        @Nullable
        private String desc;
        @Nullable
        private String movie_image;

        @Nullable
        public final String getDesc() {
            return this.desc;
        }

        @Nullable
        public final String getMovie_image() {
            return this.movie_image;
        }

        public final void setDesc(@Nullable String value) {
            this.desc = value;
        }

        public final void setMovie_image(@Nullable String value) {
            this.movie_image = value;
        }
    }

    /**
     * Adds icon and play_url to the two fields it shares with PumpkinSearchResult. The two classes
     * are unrelated types, so shared handling has to be written once for each.
     */
    public static final class YouKuSearchResult {
        
        @Nullable
        private String desc;
        @Nullable
        private String icon;
        @Nullable
        private String movie_image;
        /**
         * Nullable like every field here; check it before using it as a link.
         */
        @Nullable
        private String play_url;

        @Nullable
        public final String getDesc() {
            return this.desc;
        }

        @Nullable
        public final String getIcon() {
            return this.icon;
        }

        @Nullable
        public final String getMovie_image() {
            return this.movie_image;
        }

        @Nullable
        public final String getPlay_url() {
            return this.play_url;
        }

        public final void setDesc(@Nullable String value) {
            this.desc = value;
        }

        public final void setIcon(@Nullable String value) {
            this.icon = value;
        }

        public final void setMovie_image(@Nullable String value) {
            this.movie_image = value;
        }

        public final void setPlay_url(@Nullable String value) {
            this.play_url = value;
        }
    }

    @Nullable
    public final SearchThirdContent getContent() {
        return this.content;
    }

    public final void setContent(@Nullable SearchThirdContent value) {
        this.content = value;
    }
    /**
     * Either field may be null independently of the other, so content with only one source filled
     * is allowed by this class.
     */
    public static final class SearchThirdContent {
        @Nullable
        private PumpkinSearchResult pumpkin_movie;
        @Nullable
        private YouKuSearchResult youku_movie;

        @Nullable
        public final PumpkinSearchResult getPumpkin_movie() {
            return this.pumpkin_movie;
        }

        @Nullable
        public final YouKuSearchResult getYouku_movie() {
            return this.youku_movie;
        }

        public final void setPumpkin_movie(@Nullable PumpkinSearchResult value) {
            this.pumpkin_movie = value;
        }

        public final void setYouku_movie(@Nullable YouKuSearchResult value) {
            this.youku_movie = value;
        }
    }

}
