/*
 * Holds no state; its public constructor does nothing.
 */
package cn.belrafen.light.function.push;

public final class PushManager {

    public PushManager() {

    }
}
