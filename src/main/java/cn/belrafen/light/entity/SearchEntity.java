/*
 * Models a search response. Gson's @SerializedName maps the snake_case JSON keys onto camelCase
 * fields, so for example "error_code" fills errorCode. The content list holds ContentDTO entries,
 * each with a movie name string, a search key and a type string.
 */
package cn.belrafen.light.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SearchEntity {
     /**
      * Gson fills this from the "content" array; it stays null when that key is absent.
      */
     @SerializedName("content")
    @Nullable
    private List<ContentDTO> content;
    @SerializedName("date")
    @Nullable
    private String date;
    /**
     * The status and error fields are all Strings, so any code comparison must be done on text.
     */
    @SerializedName("error_code")
    @Nullable
    private String errorCode;
    @SerializedName("error_info")
    @Nullable
    private String errorInfo;
    @SerializedName("international_code")
    @Nullable
    private String internationalCode;
    @SerializedName("message")
    @Nullable
    private String message;
    @SerializedName("timestamp")
    @Nullable
    private String timestamp;

    /**
     * Implements Serializable on its own, while the outer SearchEntity does not.
     */
    public static final class ContentDTO implements Serializable {
        
        /**
         * The JSON key comes from the annotation and not from the Java name. Renaming the field
         * keeps the mapping as long as the annotation value is unchanged.
         */
        @SerializedName("movie_name_str")
        @Nullable
        private String movieNameStr;
        @SerializedName("search_key")
        @Nullable
        private String searchKey;
        @SerializedName("type_str")
        @Nullable
        private String typeStr;

        @Nullable
        public final String getMovieNameStr() {
            return this.movieNameStr;
        }

        @Nullable
        public final String getSearchKey() {
            return this.searchKey;
        }

        @Nullable
        public final String getTypeStr() {
            return this.typeStr;
        }

        public final void setMovieNameStr(@Nullable String value) {
            this.movieNameStr = value;
        }

        public final void setSearchKey(@Nullable String value) {
            this.searchKey = value;
        }

        public final void setTypeStr(@Nullable String value) {
            this.typeStr = value;
        }
    }

}
