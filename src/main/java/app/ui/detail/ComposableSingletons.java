/*
 * Keeps fifteen ComposableBlock instances as static final fields, created once when the class is
 * initialised, so every reference reuses the same object. Thirteen wrap PaywallComposables members
 * and two wrap VipBadgeContent members. Each block gets an integer that differs from the other
 * fourteen, and every block passes false.
 */
package app.ui.detail;

import composition.ComposableBlock;

public abstract class ComposableSingletons {
    /**
     * Field names follow a plain sequence; the wrapped member, not the name, tells which content a
     * block holds.
     */
    public static final ComposableBlock lambda1 = new ComposableBlock(-1606829903, PaywallComposables.RetryButton, false);

    public static final ComposableBlock lambda2 = new ComposableBlock(-885728365, PaywallComposables.SpacerItem, false);

    public static final ComposableBlock lambda3 = new ComposableBlock(1017284379, PaywallComposables.TitleColumnItem, false);

    public static final ComposableBlock lambda4 = new ComposableBlock(-629909202, PaywallComposables.LargeSpacerItem, false);

    public static final ComposableBlock lambda5 = new ComposableBlock(1069200028, PaywallComposables.CommentButton, false);

    /**
     * lambda6 and lambda7 are the only blocks built from VipBadgeContent rather than
     * PaywallComposables.
     */
    public static final ComposableBlock lambda6 = new ComposableBlock(496572095, VipBadgeContent.VipBadge, false);

    public static final ComposableBlock lambda7 = new ComposableBlock(-632043840, VipBadgeContent.StarBadge, false);

    public static final ComposableBlock lambda8 = new ComposableBlock(-1230627210, PaywallComposables.AnimatedBadge, false);

    public static final ComposableBlock lambda9 = new ComposableBlock(-553659381, PaywallComposables.VipButton, false);

    public static final ComposableBlock lambda10 = new ComposableBlock(1803075017, PaywallComposables.IngressoButton, false);

    public static final ComposableBlock lambda11 = new ComposableBlock(-902021984, PaywallComposables.LoadingItem, false);

    public static final ComposableBlock lambda12 = new ComposableBlock(652635287, PaywallComposables.LoadingIndicator, false);

    /**
     * lambda13 wraps VipButtonAlt, a member separate from the VipButton in lambda9, so each has
     * its own block.
     */
    public static final ComposableBlock lambda13 = new ComposableBlock(1003455688, PaywallComposables.VipButtonAlt, false);

    public static final ComposableBlock lambda14 = new ComposableBlock(-640838571, PaywallComposables.FreeServersButton, false);

    public static final ComposableBlock lambda15 = new ComposableBlock(739424240, PaywallComposables.WhatsAppButton, false);
}
