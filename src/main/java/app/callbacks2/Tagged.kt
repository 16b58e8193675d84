/*
 * Empty interface with no members, carrying the c0_2 annotation.
 */
package app.callbacks2

import Z.c0_2

@c0_2
interface Tagged
