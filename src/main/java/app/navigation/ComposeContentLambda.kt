package app.navigation

import V.f3
import Z.s_2
import androidx.compose.foundation.layout.n0_2
import app.theme.AppTheme
import kotlin.jvm.internal.Lambda

class ComposeContentLambda(
    arity: Int,
    val variant: Int
) : Lambda<Unit>(arity), (s_2, Int) -> Unit {
    override fun invoke(p1: s_2, p2: Int) {
        when (variant) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((p2 and 0xb) == 2 && p1.s()) {
                    p1.v()
                } else {
                    rootContent(p1, 0)
                    kotlin.collections.D_2.a(p1, 0)
                }
            }
            1 -> {
                if ((p2 and 0xb) == 2 && p1.s()) {
                    p1.v()
                } else {
                    f3.a(n0_2.c, null, 0L, 0L, 0.0f, 0.0f, null, AppRootLambdas.surfaceContent, p1, 12582918, 126)
                }
            }
            else -> {
                if ((p2 and 0xb) == 2 && p1.s()) {
                    p1.v()
                } else {
                    AppTheme.wrap(AppRootLambdas.themedContent, p1, 6)
                }
            }
        }
    }

    companion object {
        @JvmField
        val TopBarContent = ComposeContentLambda(2, 0)

        @JvmField
        val BoxContent = ComposeContentLambda(2, 1)

        @JvmField
        val ContentBody = ComposeContentLambda(2, 2)
    }
}
