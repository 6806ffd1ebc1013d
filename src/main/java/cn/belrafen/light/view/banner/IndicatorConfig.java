/*
 * Holds an indicator's pixel sizes, colours and its state: the dot count and selected real
 * position, set by BaseIndicator from the Banner's page callbacks.
 */
package cn.belrafen.light.view.banner;

import android.content.res.Resources;

/**
 * Sizes (px), colours and state of an indicator: how many dots and which one is selected.
 */
public class IndicatorConfig {
    /**
     * Read once from the system resources when the class loads and shared by every instance, so dp
     * values turn into pixels.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Number of dots, that is the Banner's real page count.
     */
    private int indicatorSize;
    private int currentPosition;
    private int indicatorSpace = (int) (5 * DENSITY);
    private int normalWidth = (int) (5 * DENSITY);
    /**
     * The selected dot is drawn wider than the others.
     */
    private int selectedWidth = (int) (7 * DENSITY);
    private int normalColor = 0x88ffffff;
    private int selectedColor = 0x88000000;

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
