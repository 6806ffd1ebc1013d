/*
 * Copies advertisement fields between the shared AdvertiseInfoEntity and three per-screen entities
 * (home page banner, detail page banner and play), in both directions. Each function builds a new
 * instance by passing the same eleven fields by name, from ad_id to video_duration, so adding a
 * field to one of these types means updating every mapping here. The home and detail reverse
 * mappings take non-null input, while the play reverse mapping accepts null and returns null. The
 * JvmName annotation gives Java callers the class name InitAdvertiseInfoEntityKt for reaching
 * these top-level functions.
 */
@file:JvmName("InitAdvertiseInfoEntityKt")

package cn.belrafen.light.advertise.entity

//将AdvertiseInfoEntity并且实例转为HomePageBannerEntity
fun advertiseInfoEntity2HomeEntity(entity: AdvertiseInfoEntity): HomePageBannerEntity {
    // These eleven arguments cover every HomePageBannerEntity constructor parameter, so the banner
    // carries exactly the source's values.
    return HomePageBannerEntity(
        ad_id = entity.ad_id,
        cache_status = entity.cache_status,
        image_size = entity.image_size,
        jump_type = entity.jump_type,
        jump_url = entity.jump_url,
        cover_url = entity.cover_url,
        link_url = entity.link_url,
        resources_type = entity.resources_type,
        skip_video_duration = entity.skip_video_duration,
        title = entity.title,
        video_duration = entity.video_duration,
    )
}

//将AdvertiseInfoEntity并且实例转为DetailPageBannerEntity
fun advertiseInfoEntity2DetailEntity(entity: AdvertiseInfoEntity): DetailPageBannerEntity {
    // Named arguments tie each value to its field by name, so reordering the constructor
    // parameters cannot swap values such as jump_url and link_url.
    return DetailPageBannerEntity(
        ad_id = entity.ad_id,
        cache_status = entity.cache_status,
        image_size = entity.image_size,
        jump_type = entity.jump_type,
        jump_url = entity.jump_url,
        cover_url = entity.cover_url,
        link_url = entity.link_url,
        resources_type = entity.resources_type,
        skip_video_duration = entity.skip_video_duration,
        title = entity.title,
        video_duration = entity.video_duration,
    )
}

//将AdvertiseInfoEntity并且实例转为PlayAdvertiseEntity
fun advertiseInfoEntity2PlayEntity(entity: AdvertiseInfoEntity): PlayAdvertiseEntity {
    // Values are passed through unchanged, nulls included, and no defaults are substituted.
    return PlayAdvertiseEntity(
        ad_id = entity.ad_id,
        cache_status = entity.cache_status,
        image_size = entity.image_size,
        jump_type = entity.jump_type,
        jump_url = entity.jump_url,
        cover_url = entity.cover_url,
        link_url = entity.link_url,
        resources_type = entity.resources_type,
        skip_video_duration = entity.skip_video_duration,
        title = entity.title,
        video_duration = entity.video_duration,
    )
}

//将PlayAdvertiseEntity并且实例转为AdvertiseInfoEntity
fun playEntity2AdvertiseInfoEntity(entity: PlayAdvertiseEntity?): AdvertiseInfoEntity? {
    // A null PlayAdvertiseEntity short-circuits the safe call, so the function returns null
    // instead of building an entity.
    return entity?.let {
        // Inside let, it is the non-null receiver, so its fields are read without further checks.
        AdvertiseInfoEntity(
            ad_id = it.ad_id,
            cache_status = it.cache_status,
            image_size = it.image_size,
            jump_type = it.jump_type,
            jump_url = it.jump_url,
            cover_url = it.cover_url,
            link_url = it.link_url,
            resources_type = it.resources_type,
            skip_video_duration = it.skip_video_duration,
            title = it.title,
            video_duration = it.video_duration,
        )
    }
}

//将DetailPageBannerEntity并且实例转为AdvertiseInfoEntity
fun detailEntity2AdvertiseInfoEntity(
    entity: DetailPageBannerEntity
): AdvertiseInfoEntity {
    // Unlike the play variant, this takes a non-null entity, so callers must null-check before
    // calling.
    return AdvertiseInfoEntity(
        ad_id = entity.ad_id,
        cache_status = entity.cache_status,
        image_size = entity.image_size,
        jump_type = entity.jump_type,
        jump_url = entity.jump_url,
        cover_url = entity.cover_url,
        link_url = entity.link_url,
        resources_type = entity.resources_type,
        skip_video_duration = entity.skip_video_duration,
        title = entity.title,
        video_duration = entity.video_duration,
    )
}

//将HomePageBannerEntity并且实例转为AdvertiseInfoEntity
fun homeEntity2AdvertiseInfoEntity(
    entity: HomePageBannerEntity
): AdvertiseInfoEntity {
    // This is the reverse of advertiseInfoEntity2HomeEntity and copies the same eleven fields in
    // the other direction.
    return AdvertiseInfoEntity(
        ad_id = entity.ad_id,
        cache_status = entity.cache_status,
        image_size = entity.image_size,
        jump_type = entity.jump_type,
        jump_url = entity.jump_url,
        cover_url = entity.cover_url,
        link_url = entity.link_url,
        resources_type = entity.resources_type,
        skip_video_duration = entity.skip_video_duration,
        title = entity.title,
        video_duration = entity.video_duration,
    )
}
