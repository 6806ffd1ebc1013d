package cn.belrafen.light.function.teenager;

import static cn.belrafen.light.function.teenager.AppRunModeKt.DEFAULT_MODE;
import static cn.belrafen.light.function.teenager.AppRunModeKt.OLD_MAN_MODE;
import static cn.belrafen.light.function.teenager.AppRunModeKt.TEENAGER_MODE;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lets lint reject int values other than the three run-mode codes. With runtime retention the
 * annotation is also visible through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@IntDef({DEFAULT_MODE, TEENAGER_MODE, OLD_MAN_MODE})
public @interface AppRunMode { }
