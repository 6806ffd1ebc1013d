/*
 * Tells the view library which state-view classes to use. The retry and loading states get the
 * app's own views. The error view returns null, so the library's own choice applies there.
 * Changing a returned class changes that state's look for every screen the library builds.
 */
package cn.belrafen.light.function;

import cn.belrafen.light.view.LightningLoadingView;
import cn.belrafen.light.view.LightningStateRetryView;

import com.belrafen.basic.view.ViewLibrary;
import com.belrafen.basic.view.state_view.StateErrorView;
import com.belrafen.basic.view.state_view.StateLoadingView;
import com.belrafen.basic.view.state_view.StateRetryView;

import org.jetbrains.annotations.Nullable;

public final class ViewLibraryManager implements ViewLibrary.ViewConfigSetter {
    @Nullable
    @Override
    public Class<? extends StateErrorView> defaultStateErrorView() {
        /**
         * 使用默认的就行
         */
        return null;
    }

    @Nullable
    @Override
    public Class<? extends StateRetryView> defaultStateRetryView() {
        // Every retry state built by the library will use this class.
        return LightningStateRetryView.class;
    }

    @Nullable
    @Override
    public Class<? extends StateLoadingView> defaultStateLoadingView() {
        return LightningLoadingView.class;
    }
}
