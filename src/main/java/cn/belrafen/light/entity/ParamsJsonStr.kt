/*
 * Groups a comment id, a movie id and a web URL as one value.
 */
package cn.belrafen.light.entity

data class ParamsJsonStr(
    val comment_id: String,
    val movie_id: String,
    val webUrl: String
)
