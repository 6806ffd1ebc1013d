/*
 * Provides two shared Gson instances built once in a static initializer. One writes characters
 * such as < and & without HTML escaping. The other serializes only fields marked @Expose.
 */
package com.belrafen.base.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson实例
 */
public class GsonInstance {
    private static final Gson gson;
    private static final Gson gsonExpose;

    static {
        gson = new GsonBuilder().disableHtmlEscaping().create();
        gsonExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGsonExpose() {
        return gsonExpose;
    }
}
