/*
 * Bundles the detail-page banner, home-page banner, open and play advertisement lists, any of
 * which may be null.
 */
package cn.belrafen.light.advertise.entity

import androidx.room.Entity

@Entity
data class InitAdvertiseInfoEntity(
    val detail_page_banner_list: List<DetailPageBannerEntity>?,
    val home_page_banner_list: List<HomePageBannerEntity>?,
    val open_list: List<OpenEntity>?,
    val play_advertiser_list: List<PlayAdvertiseEntity>?,
)
