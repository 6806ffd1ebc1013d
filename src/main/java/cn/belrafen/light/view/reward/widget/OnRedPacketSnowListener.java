/*
 * Callback pair told when a red packet reward starts and stops.
 */
package cn.belrafen.light.view.reward.widget;

public interface OnRedPacketSnowListener {
    public abstract void onRewardStart();

    public abstract void onRewardStop();
}
