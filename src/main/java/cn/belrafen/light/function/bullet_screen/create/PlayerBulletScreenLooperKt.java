package cn.belrafen.light.function.bullet_screen.create;

/**
 * States are 0, 1 and 2, while the 988 and 989 codes sit outside that range.
 */
public final class PlayerBulletScreenLooperKt {
    /**
     * idea state(the default)
     */
    public static final int IDEA_STATE = 0;

    /**
     * start state
     */
    public static final int START_STATE = 1;

    /**
     * pause state
     */
    public static final int PAUSE_STATE = 2;

    /**
     * check data bullet return state
     */
    public static final int CHECK_BULLET_INDEX = 989;

    /**
     *  next bullet screen
     */
    public static final int NEXT_BULLET_SCREEN = 988;
}
