/*
 * Holds a coin count and a status flag for a received red packet, and implements Serializable.
 */
package cn.belrafen.light.entity;

import java.io.Serializable;

public final class ReceiveRedPacketEntity implements Serializable {
    private int coin_num;
    private boolean status;

    public ReceiveRedPacketEntity() {
        // status starts as true, so an instance on which setStatus is never called reports true,
        // while coin_num starts at 0.
        this.status = true;
    }

    public final int getCoin_num() {
        return this.coin_num;
    }

    public final boolean getStatus() {
        return this.status;
    }

    public final void setCoin_num(int value) {
        this.coin_num = value;
    }

    public final void setStatus(boolean value) {
        this.status = value;
    }
}
