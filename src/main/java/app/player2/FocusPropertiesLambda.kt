/*
 * Bundles four one-argument functions in one class, picked by kind. Kinds 0 and 1 both make a
 * FocusProperties unfocusable. Kind 2 reads a MenuOption's label, and any other kind rewrites a
 * regex tag match.
 */
package app.player2

import androidx.compose.ui.focus.FocusProperties
import java.util.Locale

/**
 * The input is cast according to kind, so pairing a kind with the wrong input type throws
 * ClassCastException.
 */
class FocusPropertiesLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val properties = input as FocusProperties
                properties.canFocus = false
                return Unit
            }
            1 -> {
                val properties = input as FocusProperties
                properties.canFocus = false
                return Unit
            }
            2 -> {
                val option = input as MenuOption
                return option.label
            }
            else -> {
                // Keeps only <i> and <b> tags (opening or closing), drops any other tag
                val m = input as MatchResult
                // Lowercasing with Locale.ROOT keeps the result the same on every device locale,
                // so a matched "I" always becomes "i".
                val tag = m.groupValues[2].lowercase(Locale.ROOT)
                // Group 1 is copied in front of the tag: groups "/" and "B" give "</b>", while a
                // "span" tag gives an empty string.
                return if (tag != "i" && tag != "b") "" else "<" + m.groupValues[1] + tag + ">"
            }
        }
    }

    /**
     * These four shared instances cover every branch, so callers never need to build new ones.
     */
    companion object {
        @JvmField
        val disableFocusFirst = FocusPropertiesLambda(0)

        @JvmField
        val disableFocusSecond = FocusPropertiesLambda(1)

        @JvmField
        val optionLabel = FocusPropertiesLambda(2)

        @JvmField
        val formatTag = FocusPropertiesLambda(3)
    }
}
