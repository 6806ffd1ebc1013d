/*
 * Holds one movie record whose fields default to empty strings, zero or false. Equality and
 * hashing cover thirteen of its fifteen fields, leaving out praise_count and prevue_status, and
 * the two Int status flags are read as booleans through helper methods.
 */
package cn.belrafen.light.entity

class HomeDataEntity {
    val movie_desc: String = ""

    val movie_season_id: String = ""

    val horizontal_img: String = ""

    val vertical_img: String = ""

    val movie_score: String = ""

    val movie_name_img: String = ""

    val movie_type: String = ""

    val movie_name: String = ""

    /**
     * Both flags are var and take part in equals and hashCode, so changing one in place changes
     * the object's hash.
     */
    var collect_status = 0
    var praise_status = 0

    val movie_index: String = ""

    var movie_id: String = ""

    val movie_duration: Long = 0

    val praise_count = 0

    val prevue_status = false

    /**
     * Negates an OR of inequalities, so it returns true only when all thirteen compared fields
     * match; praise_count and prevue_status are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeDataEntity) return false

        return !(
                movie_id != other.movie_id ||
                        movie_name != other.movie_name ||
                        movie_duration != other.movie_duration ||
                        movie_desc != other.movie_desc ||
                        movie_season_id != other.movie_season_id ||
                        horizontal_img != other.horizontal_img ||
                        vertical_img != other.vertical_img ||
                        movie_score != other.movie_score ||
                        movie_name_img != other.movie_name_img ||
                        movie_type != other.movie_type ||
                        collect_status != other.collect_status ||
                        praise_status != other.praise_status ||
                        movie_index != other.movie_index
                )
    }

    /**
     * Returns true only for exactly 1; 0, 2 or any other value gives false.
     */
    fun isCollect():Boolean{
        return collect_status == 1
    }

    fun isPraise():Boolean{
        return praise_status == 1
    }

    /**
     * Folds the same thirteen fields as equals, multiplying by 31 at each step, so equal objects
     * hash equally; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = movie_id.hashCode()
        result = 31 * result + movie_name.hashCode()
        result = 31 * result + movie_duration.hashCode()
        result = 31 * result + movie_desc.hashCode()
        result = 31 * result + movie_season_id.hashCode()
        result = 31 * result + horizontal_img.hashCode()
        result = 31 * result + vertical_img.hashCode()
        result = 31 * result + movie_score.hashCode()
        result = 31 * result + movie_name_img.hashCode()
        result = 31 * result + movie_type.hashCode()
        result = 31 * result + collect_status
        result = 31 * result + praise_status
        result = 31 * result + movie_index.hashCode()
        return result
    }
}
