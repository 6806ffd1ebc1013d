/*
 * Holds a list of device id strings and a deletion type code for a device removal.
 */
package cn.belrafen.light.entity;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class RemoveDeviceEntity {
    @Nullable
    private ArrayList<String> device_id_list;
    @Nullable
    private Integer del_type = 0;

    @Nullable
    public final Integer getDel_type() {
        return this.del_type;
    }

    @Nullable
    public final ArrayList<String> getDevice_id_list() {
        return this.device_id_list;
    }

    public final void setDel_type(@Nullable Integer value) {
        this.del_type = value;
    }

    public final void setDevice_id_list(@Nullable ArrayList<String> value) {
        this.device_id_list = value;
    }
}
