/*
 * One-argument function interface; fun interface lets a lambda implement it.
 */
package app.functions

import R3.l_2

fun interface Function1<in P1, out R> : l_2<R> { operator fun invoke(p1: P1): R }
