// Stand-in: app.saveable.SaverScope is a shrunk name of Compose's androidx.compose.runtime.saveable.SaverScope.
package app.saveable

typealias SaverScope = androidx.compose.runtime.saveable.SaverScope
