/*
 * Singleton Brush subclass that adds no members; use INSTANCE.
 */
package app.drawing;

public final class EmptyBrush extends Brush {
    public static final EmptyBrush INSTANCE = new EmptyBrush();
}
