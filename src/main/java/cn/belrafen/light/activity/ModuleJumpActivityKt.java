/*
 * Holds one string constant, "ModuleJump_Function"; there is no behaviour.
 */
package cn.belrafen.light.activity;

import org.jetbrains.annotations.NotNull;

/**
 * @note    模块跳转功能标签
 */
@SuppressWarnings("ALL")
public final class ModuleJumpActivityKt {

    @NotNull
    public static final String MODULE_JUMP_TAG = "ModuleJump_Function";

}
