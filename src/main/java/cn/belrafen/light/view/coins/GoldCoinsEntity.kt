/*
 * Mutable state for one coin. GoldCoinsAnimator rewrites x, y and radius on every frame along
 * hideAnimPath.
 */
package cn.belrafen.light.view.coins

import android.graphics.Path
import java.io.Serializable

class GoldCoinsEntity :Serializable {
    var x = 0f
    var isText = false
    var y = 0f
    var distance = 0f
    var radius = 1f
    var hideAnimPath = Path()

}
