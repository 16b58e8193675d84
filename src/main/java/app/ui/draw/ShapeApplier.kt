package app.ui.draw

import graphics.GraphicsLayerScope
import graphics.Shape

/**
 * Applies shadow elevation, shape, clip and shadow colors to a [GraphicsLayerScope].
 */
class ShapeApplier(
    val radius: Float,
    val shape: Shape,
    val clip: Boolean,
    val ambientColor: Long,
    val spotColor: Long
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // radius is converted with scope.toPixels before becoming shadowElevation, so it is not
        // given in pixels.
        scope.shadowElevation = scope.toPixels(radius)
        scope.shape = shape
        scope.clip = clip
        scope.ambientShadowColor = ambientColor
        scope.spotShadowColor = spotColor
    }
}
