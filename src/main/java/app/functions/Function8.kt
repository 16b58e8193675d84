/*
 * Eight-parameter generic interface extending l_2 that declares no invoke method.
 */
package app.functions

import R3.l_2

interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : l_2<R>
