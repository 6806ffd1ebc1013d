package cn.belrafen.light.function.teenager;

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService;

import org.jetbrains.annotations.NotNull;

/**
 * 用户类型
 */
public final class UserTypeGetterKt {
    /**
     * Returns "teen_mode" when the service reports that teenager mode is on; otherwise it returns
     * an empty string.
     */
    @NotNull
    public static final String getUserType() {
        /**
         * 青少年模式
         */
        return TeenagersConfigWithService.INSTANCE.isOpenTeenagersMode() ? "teen_mode" : "";
    }
}
