/*
 * Packs the arguments of one of eight composable calls into a single two-argument callback, chosen
 * by an integer mode. Each constructor maps its parameters onto the same six generic slots. invoke
 * casts the slots back to the types the selected composable takes, so what a slot holds depends on
 * the mode. The changedFlags passed to invoke are ignored, and the stored changed value is
 * forwarded instead.
 */
package app.player2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.components.ActionButtons
import app.ui.detail.ContinueWatchingCards
import app.ui.detail.ResumePlaybackAction
import com.solbetra.app.network.WatchProgressEntry
import kotlin.jvm.internal.Lambda

/**
 * The primary constructor is private, so every instance goes through a secondary constructor. That
 * constructor decides the mode and which value lands in which slot.
 */
class ComposableLambdaWrapper private constructor(
    private val mode: Int,
    private val callback: Function<*>,
    private val modifierOrContent: Any?,
    private val changed: Int,
    private val subject: Any?,
    private val extra: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Fixes mode 6, the continue-watching card. The title goes into subject and the progress entry
     * into extra, matching the casts in that branch.
     */
    constructor(
        entry: WatchProgressEntry,
        title: String,
        onResume: ResumePlaybackAction,
        modifier: Modifier,
        changed: Int,
    ) : this(6, onResume, modifier, changed, title, entry)

    /**
     * Stores the modifier in modifierOrContent and the content in extra. The caller's mode must
     * select a branch whose casts fit this layout.
     */
    constructor(
        onClick: Function0<*>,
        modifier: Modifier,
        subject: Any?,
        content: Function2<*, *, *>,
        changed: Int,
        mode: Int,
    ) : this(mode, onClick, modifier, changed, subject, content)

    /**
     * Unlike the other constructors, this one stores content in modifierOrContent. That is the
     * layout branches 4 and 5 read, since both cast modifierOrContent to h0.b_2.
     */
    constructor(
        subject: Any?,
        onClick: Function0<*>,
        extra: Any?,
        content: h0.b_2,
        changed: Int,
        mode: Int,
    ) : this(mode, onClick, content, changed, subject, extra)

    /**
     * General form: the caller places each value in its slot directly, so the argument order must
     * match the casts of the chosen mode.
     */
    constructor(
        subject: Any?,
        extra: Any?,
        modifierOrContent: Any?,
        callback: Function<*>,
        changed: Int,
        mode: Int,
    ) : this(mode, callback, modifierOrContent, changed, subject, extra)

    override fun invoke(composer: Composer, changedFlags: Int) {
        // If a slot's contents don't match the casts for its mode, the call fails with
        // ClassCastException here, not at construction. Any mode outside 0 to 6 falls through to
        // the icon action button.
        when (mode) {
            0 -> PlayerScreen.TitleRow(
                subject as String,
                extra as String,
                modifierOrContent as Modifier,
                callback as Function0<*>,
                composer,
                Z.x_2.P(changed or 1),
            )

            // Here callback is cast to kotlin.reflect.m_2 rather than a plain function type, so
            // the stored callback must implement that type.
            1 -> D2.b_2.c(
                callback as kotlin.reflect.m_2,
                modifierOrContent as Modifier,
                subject as B0.x_2,
                extra as Function2<*, *, *>,
                composer,
                Z.x_2.P(changed or 1),
            )

            2 -> V.G_2.b(
                callback as Function0<*>,
                modifierOrContent as Modifier,
                subject as d1.o_2,
                extra as h0.b_2,
                composer,
                Z.x_2.P(changed or 1),
            )

            3 -> V.P0_2.f(
                subject as V.D0_2,
                extra as V.R2_2,
                modifierOrContent as V.O3_2,
                callback as h0.b_2,
                composer,
                Z.x_2.P(changed or 1),
            )

            4 -> V.P0_2.h(
                subject as V.t1_2,
                callback as Function0<*>,
                extra as androidx.compose.foundation.layout.t0_2,
                modifierOrContent as h0.b_2,
                composer,
                Z.x_2.P(changed or 1),
            )

            5 -> d1.j_2.a(
                subject as androidx.compose.foundation.text.selection.f_2,
                callback as Function0<*>,
                extra as d1.x_2,
                modifierOrContent as h0.b_2,
                composer,
                Z.x_2.P(changed or 1),
            )

            // The progress entry comes from extra and the title from subject, as the first
            // secondary constructor stores them.
            6 -> ContinueWatchingCards.ContinueWatchingCard(
                extra as WatchProgressEntry,
                subject as String,
                callback as ResumePlaybackAction,
                modifierOrContent as Modifier,
                composer,
                Z.x_2.P(changed or 1),
            )

            else -> ActionButtons.IconActionButton(
                subject as String,
                extra as v0.f_2,
                modifierOrContent as Modifier,
                callback as Function0<*>,
                composer,
                Z.x_2.P(changed or 1),
            )
        }
    }
}
