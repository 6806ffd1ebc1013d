/*
 * Holds a single boolean removal result, which reads false until setDel_result stores true.
 */
package cn.belrafen.light.entity;

public final class RemoveDeviceResultEntity {
    private boolean del_result;

    public final boolean getDel_result() {
        return this.del_result;
    }

    public final void setDel_result(boolean value) {
        this.del_result = value;
    }
}
