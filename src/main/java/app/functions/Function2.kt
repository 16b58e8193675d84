/*
 * Two-argument function interface; fun interface lets a lambda implement it.
 */
package app.functions

import R3.l_2

fun interface Function2<in P1, in P2, out R> : l_2<R> { operator fun invoke(p1: P1, p2: P2): R }
