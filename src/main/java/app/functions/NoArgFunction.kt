/*
 * Zero-argument function interface returning R, which NullFunction implements.
 */
package app.functions

import R3.l_2

fun interface NoArgFunction<out R> : l_2<R> { operator fun invoke(): R }
