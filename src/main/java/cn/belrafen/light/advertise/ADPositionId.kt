/*
 * Position ids for the ad fetch methods, one per ad slot type.
 */
package cn.belrafen.light.advertise

const val SPLASH_POS_ID="6055100371045091"
const val BANNER_POS_ID="5095107325725880"
const val NATIVE_UNIFIED_POS_ID="4035805406209173"
const val NATIVE_EXPRESS_SUPPORT_VIDEO_POS_ID="5035003416602140"
