package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LabelContent(val item: NavItem, val selected: Boolean, val kind: Int) :
    (Any?, Any?) -> Any? {
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        val rc = composer as Z.s_2
        // When the masked bits equal 2 and rc.s() is true, nothing is emitted and rc.v() runs
        // instead.
        val bits = 0xb and (changed as Number).toInt()
        return when (this.kind) {
            0 -> {
                if (bits != 2 || !rc.s()) {
                    // The selected item's icon is 26dp; others are 24dp.
                    V.e1_2.a(this.item.icon, this.item.label, Modifier.size(if (this.selected) 26.dp else 24.dp), 0L, rc, 0, 8)
                } else rc.v()
                Unit
            }
            else -> {
                if (bits != 2 || !rc.s()) {
                    // The selected label uses size 11 and a different weight; others use size 10.
                    V.K3_2.b(
                        this.item.label, null, 0L,
                        if (this.selected) E2.f_2.w(11) else E2.f_2.w(10),
                        null, if (this.selected) Q0.n_2.e else Q0.n_2.d,
                        null, 0L, null, null, 0L, 2, false, 1, 0, null, null, rc, 0, 3120, 120790
                    )
                } else rc.v()
                Unit
            }
        }
    }
}
