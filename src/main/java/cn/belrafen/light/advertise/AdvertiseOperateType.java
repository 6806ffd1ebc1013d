/*
 * StringDef annotation limiting annotated strings to the seven constants in
 * AdvertiseOperateTypeKt, checked by Android lint; runtime retention also keeps it readable by
 * reflection.
 */
package cn.belrafen.light.advertise;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A new operate type must be added both here and in AdvertiseOperateTypeKt.
 */
@StringDef(value = {
        AdvertiseOperateTypeKt.CLICK,
        AdvertiseOperateTypeKt.CLICK_PLAY,
        AdvertiseOperateTypeKt.CLICK_SKIP,
        AdvertiseOperateTypeKt.EFFECTIVE_PLAY,
        AdvertiseOperateTypeKt.FORCED_SHUTDOWN,
        AdvertiseOperateTypeKt.PLAY_COMPLETE,
        AdvertiseOperateTypeKt.SHOW
})
@Retention(RetentionPolicy.RUNTIME)
public @interface AdvertiseOperateType {
}
