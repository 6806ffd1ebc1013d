/*
 * Eleven ad position names, each value equal to its constant name and all prefixed PHONE_. Every
 * one is listed in the AdvertisePosition StringDef, so a parameter with that annotation accepts
 * exactly this set.
 */
package cn.belrafen.light.advertise;

import org.jetbrains.annotations.NotNull;

/**
 * @note    广告位置
 */
@SuppressWarnings("ALL")
public final class AdvertisePositionKt {

    /**
     * Values are compared as exact, case-sensitive strings.
     */
    @NotNull
    public static final String PHONE_CLICK_CATEGORY_BANNER = "PHONE_CLICK_CATEGORY_BANNER";

    @NotNull
    public static final String PHONE_HOME_PAGE_BANNER = "PHONE_HOME_PAGE_BANNER";

    @NotNull
    public static final String PHONE_INCOME_PAGE_BOTTOM = "PHONE_INCOME_PAGE_BOTTOM";

    @NotNull
    public static final String PHONE_MY_PAGE_BANNER = "PHONE_MY_PAGE_BANNER";

    @NotNull
    public static final String PHONE_OPEN = "PHONE_OPEN";

    @NotNull
    public static final String PHONE_PAUSE_ADVERTISER = "PHONE_PAUSE_ADVERTISER";

    @NotNull
    public static final String PHONE_PLAY_DETAIL_PAGE_BANNER = "PHONE_PLAY_DETAIL_PAGE_BANNER";

    @NotNull
    public static final String PHONE_PLAY_IN_ADVERTISER = "PHONE_PLAY_IN_ADVERTISER";

    @NotNull
    public static final String PHONE_REGISTER_LOGIN_BANNER = "PHONE_REGISTER_LOGIN_BANNER";

    @NotNull
    public static final String PHONE_WITHDRAWAL_PAGE = "PHONE_WITHDRAWAL_PAGE";

    /**
     * Spelled as shown; any matching value must use this exact spelling.
     */
    @NotNull
    public static final String PHONE_SING_PAGE = "PHONE_SING_PAGE";

}
