// Stand-in: node.FocusNodeHolder is a shrunk name of Compose's androidx.compose.ui.node.DelegatableNode.
package node

typealias FocusNodeHolder = androidx.compose.ui.node.DelegatableNode
