/*
 * Gesture mode codes, seek scroll coefficient and hide delay used by BaseControlCover.
 */
@file:JvmName("BaseControlCoverKt")

package cn.belrafen.player.ui

const val HIDE_UI_DELAY_TIME = 5000L

const val NO_SCROLL = 0

const val INVALID_TOUCH = -1

const val SCROLL_FOR_LIGHT = 1

const val SCROLL_FOR_VOLUME = 2

const val SCROLL_FOR_PROGRESS = 3

const val PROCESS_SCROLL_SEEK_COEFFICIENT = 0.33f

const val LONG_PRESS_TYPE = 4
