/*
 * Wraps one composable call as a two-argument function object, with _type choosing which of four
 * targets invoke forwards to. The three constructors fill the same fields, but i and flags swap
 * roles between variants 0-1 and 2-3. invoke casts its first argument to Z.s_2 and ignores the
 * second. It sets the lowest bit of the change-flag word and passes the result through Z.x_2.P. It
 * then hands the stored target, call and content to that variant's delegate.
 */
package compose.lazy

import kotlin.jvm.internal.Lambda

class ComposableCall : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    val _type: Int
    val target: Any?
    val composableCall: Any?

    // Nas variantes 0 e 1 é o índice; nas variantes 2 e 3 são os flags de mudança.
    val i: Int
    val content: Any?

    // Nas variantes 0 e 1 são os flags de mudança; nas variantes 2 e 3 é a máscara de valores padrão.
    val flags: Int

    /**
     * Variant 0. The target must be a LazyItemProvider because invoke casts it back to one.
     */
    constructor(target: LazyItemProvider, composableCall: Any?, i: Int, content: Any?, flags: Int) : super(2) {
        this._type = 0
        this.target = target
        this.composableCall = composableCall
        this.i = i
        this.content = content
        this.flags = flags
    }

    /**
     * The caller supplies _type, meant to be 2 or 3. Any value except 0, 1 or 2 runs the last
     * branch.
     */
    constructor(target: Function<*>, composableCall: Any?, content: Function<*>, i: Int, flags: Int, _type: Int) : super(2) {
        this._type = _type
        this.target = target
        this.composableCall = composableCall
        this.content = content
        this.i = i
        this.flags = flags
    }

    /**
     * Variant 1. The target and content keep the exact types that the E2.f_2.a call casts them
     * back to.
     */
    constructor(composableCall: Any?, i: Int, target: F.G_2, content: h0.b_2, flags: Int) : super(2) {
        this._type = 1
        this.composableCall = composableCall
        this.i = i
        this.target = target
        this.content = content
        this.flags = flags
    }

    /**
     * arg1 is never read. Each branch returns Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (_type) {
            0 -> {
                val composer = arg0 as Z.s_2
                val changed = Z.x_2.P(flags or 1)
                l4.a_2.d(target as LazyItemProvider, composableCall, i, content, composer, changed)
                return Unit
            }
            1 -> {
                val composer = arg0 as Z.s_2
                val changed = Z.x_2.P(flags or 1)
                E2.f_2.a(composableCall, i, target as F.G_2, content as h0.b_2, composer, changed)
                return Unit
            }
            2 -> {
                val composer = arg0 as Z.s_2
                // In variants 2 and 3, i carries the change flags and flags is passed last as the
                // default mask.
                val changed = Z.x_2.P(i or 1)
                c1.j_2.a(target as Function1<*, *>, composableCall as l0.p_2, content as Function1<*, *>, composer, changed, flags)
                return Unit
            }
            else -> {
                val composer = arg0 as Z.s_2
                val changed = Z.x_2.P(i or 1)
                j5.b_2.j(target as Function0<*>, composableCall as d1.o_2, content as h0.b_2, composer, changed, flags)
                return Unit
            }
        }
    }
}
