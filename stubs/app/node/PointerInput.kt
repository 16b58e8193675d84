// Stand-in: node.PointerInput is a shrunk name of Compose's androidx.compose.ui.node.PointerInputModifierNode.
package node

typealias PointerInput = androidx.compose.ui.node.PointerInputModifierNode
