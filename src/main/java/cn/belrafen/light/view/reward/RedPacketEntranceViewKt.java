/*
 * Static state shared within the package for a red packet entrance: a size built from 220 and 80
 * dp through getDp2Float, an x/y position, and the red packet being shown.
 */
package cn.belrafen.light.view.reward;

import cn.belrafen.light.entity.RedPacketEntity;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;

import org.jetbrains.annotations.Nullable;

public final class RedPacketEntranceViewKt {
    static float entranceWidth = ScreenUtilsLibraryKt.getDp2Float(220);
    static float entranceHeight = ScreenUtilsLibraryKt.getDp2Float(80);
    static float entranceX;
    static float entranceY;
    /*当前显示的红包*/
    @Nullable
    static RedPacketEntity currentRedPacket = null;
}
