/*
 * Joins l_2 and Kotlin's FunctionBase in one interface annotated D_2, with no members.
 */
package app.functions

import R3.D_2
import R3.l_2
import kotlin.jvm.internal.FunctionBase as g_2

@D_2
interface FunctionMarker<out R> : l_2<R>, g_2<@UnsafeVariance R>
