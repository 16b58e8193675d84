/*
 * Holds two prebuilt modifiers, each an empty modifier with a VariantElement attached (variant 1
 * for horizontal, 2 for vertical). A helper appends the modifier that matches a scroll
 * orientation.
 */
package app.cache;

import gestures.ScrollOrientation;
import ui.modifier.EmptyModifier;
import ui.modifier.Modifier;
import ui.modifier.ModifierFactory;

public abstract class ScrollModifierKt {
    public static final float thresholdDp = 30;
    public static final Modifier horizontalModifier = ModifierFactory.attach(
            EmptyModifier.INSTANCE,
            new VariantElement(1));
    public static final Modifier verticalModifier = ModifierFactory.attach(
            EmptyModifier.INSTANCE,
            new VariantElement(2));

    public static final Modifier orientationModifier(Modifier modifier, ScrollOrientation orientation) {
        // Any orientation other than Vertical, including null, gets the horizontal modifier.
        return modifier.then(orientation == ScrollOrientation.Vertical ? verticalModifier : horizontalModifier);
    }
}
