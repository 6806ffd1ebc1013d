/*
 * Contract for a parser that consumes an Android Intent, returning nothing.
 */
package cn.belrafen.light.util.module_jump.parser;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface ModuleIntentParser {


    void parser(@NotNull Intent intent);
}
