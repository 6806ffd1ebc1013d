/*
 * Delivery routes that Play.getPlayUrl chooses between for a stream.
 */
package cn.belrafen.player.util;

public enum PlayType {
    CDN, ALI_PCDN, XUNLEI_P2P, TITAN_P2P,
}
