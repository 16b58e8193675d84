package app.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.profile.AddProfileButton
import app.profile.Profile

/**
 * The picker's grid tiles in the form the grid lambda (ControlsActionHandler kind 3) calls them: in
 * manage mode a tap edits the profile, else it picks it, or asks its PIN first.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ProfileTile(profile: Profile, onSelect: (Profile) -> Unit, managing: MutableState<*>, editing: MutableState<*>, pinFor: MutableState<*>) {
    app.profile.ProfileTile(profile, managing.value == true) {
        when {
            managing.value == true -> (editing as MutableState<Any?>).value = profile
            profile.pinHash.isNullOrBlank() -> onSelect(profile)
            else -> (pinFor as MutableState<Any?>).value = profile
        }
    }
}

/** The grid's last tile: opens the editor for a new profile. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddProfileTile(creating: MutableState<*>) = AddProfileButton { (creating as MutableState<Any?>).value = true }
