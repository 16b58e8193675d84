// Stand-in: app.callbacks.SelectionEvent is a shrunk name of Compose's androidx.compose.ui.input.key.KeyEvent.
package app.callbacks

typealias SelectionEvent = androidx.compose.ui.input.key.KeyEvent
