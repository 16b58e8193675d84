/*
 * Builds, by kind, either a PersonViewModel for personId (kind 0) or, for any other kind, a
 * ScrollState initialised with that same number.
 */
package app.navigation

import androidx.compose.foundation.ScrollState
import com.solbetra.app.ui.person.PersonViewModel

class PersonScreenFactory(
    private val personId: Int,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> PersonViewModel(personId)
            else -> ScrollState(personId)
        }
    }
}
