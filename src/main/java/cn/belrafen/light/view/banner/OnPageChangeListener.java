package cn.belrafen.light.view.banner;

/**
 * Page callbacks of the Banner. Positions are real data indexes, not the padded adapter positions.
 */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
