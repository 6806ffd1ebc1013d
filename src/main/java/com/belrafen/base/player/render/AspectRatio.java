package com.belrafen.base.player.render;

/**
 * FIT_PARENT keeps the video's shape inside the container; FILL_PARENT stretches it to fill.
 */
public enum AspectRatio {
    AspectRatio_FIT_PARENT,
    AspectRatio_FILL_PARENT
}
