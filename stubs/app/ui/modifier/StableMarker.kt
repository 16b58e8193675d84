// Stand-in: ui.modifier.StableMarker is a shrunk name of Compose's opt-in marker
// androidx.compose.ui.ExperimentalComposeUiApi. An opt-in marker can't be aliased, so this marks the same
// place; it does nothing at run time.
package ui.modifier

@Retention(AnnotationRetention.BINARY)
annotation class StableMarker
