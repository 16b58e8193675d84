// Stand-in: drawing.DrawContext is a shrunk name of Compose's androidx.compose.ui.graphics.drawscope.ContentDrawScope.
package drawing

typealias DrawContext = androidx.compose.ui.graphics.drawscope.ContentDrawScope
