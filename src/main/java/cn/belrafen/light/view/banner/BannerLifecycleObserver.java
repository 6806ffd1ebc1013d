/*
 * Lifecycle callbacks for a banner; each one receives the lifecycle owner passed by
 * BannerLifecycleObserverAdapter.
 */
package cn.belrafen.light.view.banner;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface BannerLifecycleObserver extends LifecycleObserver {
    void onStart(LifecycleOwner lifecycleOwner);
    void onDestroy(LifecycleOwner lifecycleOwner);
    void onStop(LifecycleOwner lifecycleOwner);
}
