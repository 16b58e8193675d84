// Stand-in: app.node.FocusNodeHolder is a shrunk name of Compose's androidx.compose.ui.node.DelegatableNode.
package app.node

typealias FocusNodeHolder = androidx.compose.ui.node.DelegatableNode
