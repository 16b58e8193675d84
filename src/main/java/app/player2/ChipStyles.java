/*
 * Builds two shared h0.b_2 values once, during class initialisation; each pairs a fixed integer
 * with a label lambda from ChipLabelLambda and passes false as the third argument.
 */
package app.player2;

public abstract class ChipStyles {

    public static final h0.b_2 primaryStyle;
    public static final h0.b_2 secondaryStyle;

    static {
        ChipLabelLambda primaryLabel = ChipLabelLambda.primaryLabel;
        primaryStyle = new h0.b_2(
                1565857724,
                primaryLabel,
                false
        );
        ChipLabelLambda secondaryLabel = ChipLabelLambda.secondaryLabel;
        secondaryStyle = new h0.b_2(
                2144181285,
                secondaryLabel,
                false
        );
    }

}
