/*
 * Builds view models by passing the requested class through h_2.x and returning c_2.q of the
 * result, ignoring extras.
 */
package viewmodel.lifecycle

import android.support.v4.media.session.h_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.X_2

import I1.d_2

import kotlin.jvm.internal.e_2

import app.input.c_2

object ViewModelFactory : X_2 {
    override fun b(
        modelClass: e_2,
        extras: d_2
    ): ViewModel =
        c_2.q(h_2.x(modelClass))
}
