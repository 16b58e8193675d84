/*
 * Builds two shared h0.b_2 values once at class initialisation, each from a fixed integer, a
 * ButtonLabelLambda label and false.
 */
package app.player2;

public abstract class ToggleStyles {

    public static final h0.b_2 activeStyle;
    public static final h0.b_2 toggleStyle;

    static {
        ButtonLabelLambda activeLabel = ButtonLabelLambda.activeLabel;
        activeStyle = new h0.b_2(
                479231270,
                activeLabel,
                false
        );
        ButtonLabelLambda toggleLabel = ButtonLabelLambda.toggleLabel;
        toggleStyle = new h0.b_2(
                1029522488,
                toggleLabel,
                false
        );
    }

}
