// Stand-in: ui.modifier.local.PressKey is a shrunk name of Compose's androidx.compose.ui.modifier.ModifierLocal.
package ui.modifier.local

typealias PressKey = androidx.compose.ui.modifier.ModifierLocal<*>
