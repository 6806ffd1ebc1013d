/*
 * StringDef annotation limiting annotated strings to the eleven ad position constants in
 * AdvertisePositionKt, checked by Android lint; runtime retention also keeps it readable by
 * reflection.
 */
package cn.belrafen.light.advertise;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every constant in AdvertisePositionKt appears here; a new position must be added in both places
 * to pass the check.
 */
@StringDef(value = {
        AdvertisePositionKt.PHONE_CLICK_CATEGORY_BANNER,
        AdvertisePositionKt.PHONE_HOME_PAGE_BANNER,
        AdvertisePositionKt.PHONE_INCOME_PAGE_BOTTOM,
        AdvertisePositionKt.PHONE_MY_PAGE_BANNER,
        AdvertisePositionKt.PHONE_OPEN,
        AdvertisePositionKt.PHONE_PAUSE_ADVERTISER,
        AdvertisePositionKt.PHONE_PLAY_DETAIL_PAGE_BANNER,
        AdvertisePositionKt.PHONE_PLAY_IN_ADVERTISER,
        AdvertisePositionKt.PHONE_REGISTER_LOGIN_BANNER,
        AdvertisePositionKt.PHONE_WITHDRAWAL_PAGE,
        AdvertisePositionKt.PHONE_SING_PAGE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface AdvertisePosition {
}
