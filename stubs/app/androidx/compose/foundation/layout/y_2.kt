// Stand-in: androidx.compose.foundation.layout.y_2 is a shrunk name of compose-foundation's ColumnScope.
package androidx.compose.foundation.layout

typealias y_2 = ColumnScope
