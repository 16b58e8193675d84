/*
 * Bundles several unrelated callbacks into one Function1 that picks its behaviour from actionType
 * and reuses its seven Any? fields by casting them differently per kind. Kind 0 handles a tap on
 * the player surface, kind 1 installs accessibility actions on a bottom sheet, kind 2 throws
 * IllegalStateException, and any other kind fills a lazy grid with profile tiles. In most branches
 * the field names do not match what the fields hold, so callers must pass exactly the types each
 * branch casts to, or invoke fails with ClassCastException.
 */
package app.player2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.profiles.AddProfileTile
import app.profiles.ProfileTile
import app.profile.Profile as UserProfile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ControlsActionHandler(
    val Profile: Any?,
    val subscriptions: Any?,
    val active: Any?,
    val profileId: Any?,
    val targetProfileId: Any?,
    val callback: Any?,
    val actionType: Int,
) : Function1<Any?, Unit> {

    /**
     * Builds the grid variant with actionType 3: targetProfileId is the profile list state,
     * callback the select handler, Profile, subscriptions and active go to each ProfileTile, and
     * profileId goes to AddProfileTile.
     */
    constructor(
        targetProfileId: MutableState<*>,
        callback: Function1<*, *>,
        Profile: MutableState<*>,
        subscriptions: MutableState<*>,
        active: MutableState<*>,
        profileId: MutableState<*>,
    ) : this(Profile, subscriptions, active, profileId, targetProfileId, callback, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        when (actionType) {
            // Profile is the input lock and subscriptions is set when a tap arrives while locked;
            // active is the menu, profileId a flag cleared on a normal tap, targetProfileId the
            // overlay and callback the state passed to onControlsShown.
            0 -> {
                // Tap on the player surface
                if (PlayerUtils.isInputLocked(Profile as MutableState<Boolean>)) {
                    (subscriptions as MutableState<Boolean>).value = true
                } else {
                    val menuState = active as MutableState<PlaybackState>
                    // A tap while a menu is open only closes the menu and leaves the overlay as it
                    // is.
                    if (menuState.value != PlaybackState.NONE) {
                        menuState.value = PlaybackState.NONE
                    } else {
                        (profileId as MutableState<Boolean>).value = false
                        val overlayState = targetProfileId as MutableState<Boolean>
                        // Inverts what isOverlayVisible reports rather than the raw value, so a
                        // reported visible overlay becomes false and a hidden one true.
                        overlayState.value = !PlayerUtils.isOverlayVisible(overlayState)
                        if (overlayState.value) {
                            // Only the hidden-to-shown change calls onControlsShown; hiding calls
                            // nothing.
                            PlayerUtils.onControlsShown(callback as MutableState<*>)
                        }
                    }
                }
            }
            // Here subscriptions, active and profileId hold the String? labels for Dismiss, Expand
            // and Collapse, targetProfileId is the dismiss lambda, Profile the SheetState and
            // callback the scope for sheet animations.
            1 -> {
                // Accessibility actions of the bottom sheet
                val receiver = p0 as SemanticsPropertyReceiver
                val onDismiss = targetProfileId as () -> Unit
                // Dismiss is registered in every state, and each action lambda returns true to
                // report it was handled.
                receiver[SemanticsActions.Dismiss] = AccessibilityAction(subscriptions as String?) {
                    onDismiss()
                    true
                }
                val sheetState = Profile as SheetState
                val scope = callback as CoroutineScope
                // Adds at most one of Expand or Collapse: Expand when partially expanded, Collapse
                // in any other state if the sheet has a partial state, and neither for a sheet
                // that lacks one.
                if (sheetState.currentValue == SheetValue.PartiallyExpanded) {
                    receiver[SemanticsActions.Expand] = AccessibilityAction(active as String?) {
                        // expand and partialExpand suspend while animating, so they are launched
                        // in the given scope instead of running in the semantics callback.
                        scope.launch { sheetState.expand() }
                        true
                    }
                } else if (sheetState.hasPartiallyExpandedState) {
                    receiver[SemanticsActions.Collapse] = AccessibilityAction(profileId as String?) {
                        scope.launch { sheetState.partialExpand() }
                        true
                    }
                }
            }
            // stands twice: compose-foundation's own Box measure policy placing its children; reaches internal placeInBox and BoxMeasurePolicy.alignment
            /*
            2 -> {
                // Places every child inside the box bounds
                val placementScope = p0 as Placeable.PlacementScope
                val placeables = Profile as Array<Placeable?>
                // index walks subscriptions in step with placeables, so that list needs at least
                // as many entries as placeables.
                var index = 0
                for (placeable in placeables) {
                    androidx.compose.foundation.layout.p_2.b(
                        placementScope,
                        placeable as Placeable,
                        (subscriptions as List<Measurable>)[index],
                        (active as MeasureScope).layoutDirection,
                        (profileId as Ref.IntRef).element,
                        (targetProfileId as Ref.IntRef).element,
                        (callback as androidx.compose.foundation.layout.r_2).a,
                    )
                    index++
                }
            }
            */
            2 -> throw IllegalStateException("kind 2 is compose-foundation code")
            else -> {
                // Profile grid with an "add" tile while fewer than five profiles exist
                val gridScope = p0 as LazyGridScope
                val profilesState = targetProfileId as State<List<UserProfile>>
                // Keeps the first profile for each id, because item keys in a lazy grid must be
                // unique.
                val uniqueProfiles = profilesState.value.distinctBy { it.id }
                val onSelect = callback as (UserProfile) -> Unit
                gridScope.items(uniqueProfiles, key = { it.id }) { profile ->
                    ProfileTile(
                        profile,
                        onSelect,
                        Profile as MutableState<*>,
                        subscriptions as MutableState<*>,
                        active as MutableState<*>,
                    )
                }
                // The limit counts the list before duplicates are removed, so five entries with
                // two sharing an id show four tiles and no add tile.
                if (profilesState.value.size < 5) {
                    gridScope.item(key = "add") {
                        AddProfileTile(profileId as MutableState<*>)
                    }
                }
            }
        }
    }
}
