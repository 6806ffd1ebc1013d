/*
 * Turns every entity into a white DefaultBulletScreen, keeping only its self flag and content.
 */
package cn.belrafen.light.function.bullet_screen.instance

import cn.belrafen.light.entity.BulletScreenEntity

class BulletScreenParser {

    fun newInstance(entity: BulletScreenEntity): BulletScreen {
        return DefaultBulletScreen("#ffffff", entity.isSelf, entity.content)
    }
}
