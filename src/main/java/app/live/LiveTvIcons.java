/*
 * Holds three shared ComposableLambdaImpl instances, each built once from a fixed integer key and
 * a content lambda from TvIconKind or TvStateKind.
 */
package app.live;

import composables.ComposableLambdaImpl;

public abstract class LiveTvIcons {
    public static final ComposableLambdaImpl IconButton = new ComposableLambdaImpl(-1935248004, TvIconKind.iconButton, false);
    public static final ComposableLambdaImpl IconButton2 = new ComposableLambdaImpl(647759233, TvStateKind.iconButton2, false);
    public static final ComposableLambdaImpl IconButton3 = new ComposableLambdaImpl(255304678, TvStateKind.iconButton3, false);
}
