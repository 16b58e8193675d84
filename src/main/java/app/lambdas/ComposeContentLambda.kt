/*
 * Stores the arguments of one call to D.y_2.a along with two change ints and a defaults int, so
 * that invoke can repeat that call later with whatever composer it is given. The second invoke
 * argument is cast to Number and converted, but its value is dropped.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

/**
 * Restart lambda: calls the composable again with the captured arguments
 * and the updated change flags.
 */
class ComposeContentLambda(
    val modifier: l0.p_2,
    val state: D.M_2,
    val contentPadding: androidx.compose.foundation.layout.c0_2,
    val reverseLayout: Boolean,
    val isVertical: Boolean,
    val flingBehavior: B.r0_2,
    val userScrollEnabled: Boolean,
    val beyondBoundsItemCount: Int,
    val horizontalAlignment: l0.c_2.a_2,
    val verticalArrangement: androidx.compose.foundation.layout.h_2,
    val verticalAlignment: l0.c_2.b_2,
    val horizontalArrangement: androidx.compose.foundation.layout.e_2,
    val content: Function1<Any?, Any?>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Z.s_2
        (p2 as Number).toInt()
        // The lowest bit of changed is set before Z.x_2.P, so a stored changed of 6 goes in as 7;
        // changed1 below goes in as stored.
        val flags = Z.x_2.P(this.changed or 1)
        val flags1 = Z.x_2.P(this.changed1)
        // Defaults skips Z.x_2.P and is passed last, after the composer and both flag values.
        D.y_2.a(
            modifier,
            state,
            contentPadding,
            reverseLayout,
            isVertical,
            flingBehavior,
            userScrollEnabled,
            beyondBoundsItemCount,
            horizontalAlignment,
            verticalArrangement,
            verticalAlignment,
            horizontalArrangement,
            content,
            composer,
            flags,
            flags1,
            this.defaults,
        )
        return Unit
    }

}
