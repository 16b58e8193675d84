/*
 * Has seven type parameters, but invoke takes fixed nullable Float, r_2, s_2 and Int arguments.
 */
package app.functions

import R3.l_2
import Z.s_2
import r0.r_2

fun interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : l_2<R> { operator fun invoke(p1: Float?, p2: r_2?, p3: r_2?, p4: Float?, p5: Float?, p6: s_2?, p7: Int?): R }
