/*
 * StringDef annotation limiting annotated strings to the six digit codes in AdvertiseTypeKt; the
 * named page constants there are not accepted.
 */
package cn.belrafen.light.advertise;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {
        AdvertiseTypeKt.ADVERTISETYPE_VIDEO_HORIZONTAL,
        AdvertiseTypeKt.ADVERTISETYPE_VIDEO_VERTICAL,
        AdvertiseTypeKt.ADVERTISETYPE_Video_ROUND,
        AdvertiseTypeKt.ADVERTISETYPE__PIC_HORIZONTAL,
        AdvertiseTypeKt.ADVERTISETYPE__PIC_ROUND,
        AdvertiseTypeKt.ADVERTISETYPE__PIC_VERTICAL
})
@Retention(RetentionPolicy.RUNTIME)
public @interface AdvertiseType {
}
