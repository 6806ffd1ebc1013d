/*
 * Mutable holder of a nullable movie id plus collect and support flags.
 */
package cn.belrafen.light.entity

data class DotOrCollectEventEntity(var movieId:String?, var isCollect:Boolean, var isSupport: Boolean){
}
