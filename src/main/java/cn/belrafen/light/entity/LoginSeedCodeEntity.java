/*
 * Holds five private nullable String fields, all null at creation; the class declares no methods.
 */
package cn.belrafen.light.entity;

import org.jetbrains.annotations.Nullable;

public final class LoginSeedCodeEntity {
    @Nullable
    private String date;
    @Nullable
    private String error_code;
    @Nullable
    private String error_info;
    @Nullable
    private String message;
    @Nullable
    private String timestamp;
}
