/*
 * Bullet-screen message that supplies its send_timestamp as the integer value
 * BulletScreenBinaryChop.Data asks for.
 */
package cn.belrafen.light.entity

import cn.belrafen.light.function.bullet_screen.create.BulletScreenBinaryChop

data class BulletScreenEntity(var content:String = "", var send_timestamp: Int = 0):BulletScreenBinaryChop.Data{
    /**
     * isSelf sits outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelf = false
    override fun getIntValue(): Int {
        return send_timestamp
    }

}
