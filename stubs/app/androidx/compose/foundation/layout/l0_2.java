// Stand-in: androidx.compose.foundation.layout.l0_2 is a shrunk name of compose-foundation's
// RowScopeInstance; a is its instance, handed on to the library's own. RowScopeInstance is internal to
// compose-foundation (the scope its Row hands to row content; RowScope has no public implementation), so
// Kotlin source can't name it and this hand-on is Java.
package androidx.compose.foundation.layout;

public final class l0_2 {
    private l0_2() {}

    public static final RowScope a = RowScopeInstance.INSTANCE;
}
