/*
 * Holds one process-wide P2P status as an int. It is read and written through static accessors,
 * and no range is checked when it is set.
 */
package cn.belrafen.light.function.data_provider;

public final class PlayDataProvideKt {
    /**
     * P2P 是否可用
     */
    private static int p2pStatus;

    /**
     * P2P 是否可用
     */
    public static final int getP2pStatus() {
        return p2pStatus;
    }

    /**
     * P2P 是否可用
     */
    public static final void setP2pStatus(int status) {
        p2pStatus = status;
    }
}
