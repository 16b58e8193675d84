/*
 * Holds seven shared ComposableLambdaImpl instances: six icon-button contents from TvStateKind and
 * one spacer content from TvIconKind, each paired with its own fixed integer key and built once.
 */
package app.live;

import composables.ComposableLambdaImpl;

public abstract class TvStateContent {
    public static final ComposableLambdaImpl IconButton = new ComposableLambdaImpl(-1186644388, TvStateKind.stateIconButton, false);
    public static final ComposableLambdaImpl IconButton2 = new ComposableLambdaImpl(-655497467, TvStateKind.stateIconButton2, false);
    public static final ComposableLambdaImpl IconButton3 = new ComposableLambdaImpl(-1140442716, TvStateKind.stateIconButton3, false);
    public static final ComposableLambdaImpl IconButton4 = new ComposableLambdaImpl(-374648357, TvStateKind.stateIconButton4, false);
    public static final ComposableLambdaImpl IconButton5 = new ComposableLambdaImpl(-1147629766, TvStateKind.stateIconButton5, false);
    public static final ComposableLambdaImpl IconButton6 = new ComposableLambdaImpl(-1086492241, TvStateKind.stateIconButton6, false);
    /**
     * Spacer is the only entry whose content comes from TvIconKind rather than TvStateKind.
     */
    public static final ComposableLambdaImpl Spacer = new ComposableLambdaImpl(679054459, TvIconKind.spacer, false);
}
