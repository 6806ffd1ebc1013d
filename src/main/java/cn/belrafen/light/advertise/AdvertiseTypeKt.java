/*
 * Two groups of string constants. The first six are digit codes: video horizontal "1", vertical
 * "2", round "3", then picture horizontal "4", vertical "5", round "6". Only these six belong to
 * the AdvertiseType StringDef. The six after them are page or placement names whose values equal
 * their constant names.
 */
package cn.belrafen.light.advertise;

import org.jetbrains.annotations.NotNull;

/**
 * @note    广告设备类型
 */
@SuppressWarnings("ALL")
public final class AdvertiseTypeKt {

    @NotNull
    public static final String ADVERTISETYPE_VIDEO_HORIZONTAL = "1";

    @NotNull
    public static final String ADVERTISETYPE_VIDEO_VERTICAL = "2";

    @NotNull
    public static final String ADVERTISETYPE_Video_ROUND = "3";

    /**
     * Picture codes continue after the video codes, so picture horizontal is "4" while video
     * horizontal is "1".
     */
    @NotNull
    public static final String ADVERTISETYPE__PIC_HORIZONTAL = "4";

    @NotNull
    public static final String ADVERTISETYPE__PIC_VERTICAL = "5";

    @NotNull
    public static final String ADVERTISETYPE__PIC_ROUND = "6";

    /**
     * From here on the values are names, not codes, and AdvertiseType does not include them.
     */
    @NotNull
    public static final String EXPLORE_PAGE_ADVERTISE = "EXPLORE_PAGE_ADVERTISE";

    @NotNull
    public static final String HOME_PAGE_ADVERTISE = "HOME_PAGE_ADVERTISE";

    @NotNull
    public static final String MINE_ADVERTISE = "MINE_ADVERTISE";

    @NotNull
    public static final String MOVIE_DETAIL_ADVERTISE = "MOVIE_DETAIL_ADVERTISE";

    @NotNull
    public static final String PLAY_IN_ADVERTISER = "PLAY_IN_ADVERTISER";

    @NotNull
    public static final String PLAY_PAUSE_ADVERTISER = "PLAY_PAUSE_ADVERTISER";

}
