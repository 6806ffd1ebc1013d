/*
 * Listener pair notified when a DLNA connection is established or lost.
 */
package cn.belrafen.base.util_lib.projectionscreen.listener;

public interface DLNAStateCallback {

    void onConnected();

    void onDisconnected();
}
