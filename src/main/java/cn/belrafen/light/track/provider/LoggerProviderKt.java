/*
 * Holds the constant log tag used by the logger provider.
 */
package cn.belrafen.light.track.provider;

import org.jetbrains.annotations.NotNull;

/**
 * LoggerProvider tag
 */
public final class LoggerProviderKt {
    @NotNull
    public static final String TAG = "LoggerProvider";
}
