// Stand-in: androidx.compose.foundation.layout.s_2 is a shrunk name of compose-foundation's ColumnScope.
package androidx.compose.foundation.layout

typealias s_2 = ColumnScope
