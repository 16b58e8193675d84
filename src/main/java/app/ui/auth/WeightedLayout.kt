/*
 * Measures a single child with the incoming constraints, reports the child's own size, and places
 * the child shifted down by paddingDp rounded to whole pixels, for example 7.5 becoming 8.
 */
package app.ui.auth

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

internal class WeightedLayout(
    private val paddingDp: Float
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(layoutScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)

        // The reported height does not include the offset, so the shifted child can draw below the
        // layout's own bounds.
        return layoutScope.layout(
            width = placeable.width,
            height = placeable.height,
            alignmentLines = emptyMap(),
            placementBlock = { placeable.place(0, paddingDp.roundToInt()) }
        )
    }
}
