/*
 * Marker annotation with no members, retained at runtime so reflection can read it.
 */
package cn.belrafen.light.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StartKind {
}
