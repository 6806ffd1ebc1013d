/*
 * The base mobile-network tip cover, with no setup and no tip views. The init method does nothing
 * and both view builders return null. Subclasses change only what they override.
 */
package cn.belrafen.light.function.cover;

import android.content.Context;
import android.view.View;

import cn.belrafen.light.function.cover.tip.BaseMobileTipCover;

import org.jetbrains.annotations.Nullable;

public class MobileNetTipCover extends BaseMobileTipCover {
    public MobileNetTipCover(@Nullable Context context) {
        super(context);
    }

    @Override
    public void init() {
    }

    @Nullable
    @Override
    public View initTipPosterView() {
        return null;
    }

    @Nullable
    @Override
    public View initTipToastView() {
        return null;
    }
}
