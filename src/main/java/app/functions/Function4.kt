/*
 * Four-argument function interface; fun interface lets a lambda implement it.
 */
package app.functions

import R3.l_2

fun interface Function4<in P1, in P2, in P3, in P4, out R> : l_2<R> { operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R }
