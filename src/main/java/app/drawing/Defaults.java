/*
 * Shared ScaleFactor whose two components are both 1.0f, built once.
 */
package app.drawing;

import units.ScaleFactor;

public abstract class Defaults {
    public static final ScaleFactor identityScale = new ScaleFactor(1.0f, 1.0f);
}
