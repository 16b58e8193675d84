/*
 * Eleven-parameter generic interface extending l_2 that declares no invoke method.
 */
package app.functions

import R3.l_2

interface Function11<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, out R> : l_2<R>
