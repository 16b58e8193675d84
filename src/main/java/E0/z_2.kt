/*
 * Answers all four intrinsic-size queries by one real measure pass through measure_3p2s80s,
 * wrapping the measurable in k_2 and the scope in t_2, then returning one side of the result.
 */
package E0

interface z_2 : l0.p_2.a_2 {
    fun maxIntrinsicHeight(scope: r_2, measurable: q_2, width: Int): Int {
        // Min variants pass 1 and max variants pass 2 as k_2's second argument; the third is 2 for
        // height queries and 1 for width.
        val wrapped = k_2(measurable, 2, 2, 1)
        val constraints = j5.b_2.i(width, 0, 13)
        return measure_3p2s80s(t_2(scope, scope.layoutDirection), wrapped, constraints).height
    }

    fun maxIntrinsicWidth(scope: r_2, measurable: q_2, height: Int): Int {
        val wrapped = k_2(measurable, 2, 1, 1)
        val constraints = j5.b_2.i(0, height, 7)
        return measure_3p2s80s(t_2(scope, scope.layoutDirection), wrapped, constraints).width
    }

    fun minIntrinsicHeight(scope: r_2, measurable: q_2, width: Int): Int {
        val wrapped = k_2(measurable, 1, 2, 1)
        val constraints = j5.b_2.i(width, 0, 13)
        return measure_3p2s80s(t_2(scope, scope.layoutDirection), wrapped, constraints).height
    }

    fun minIntrinsicWidth(scope: r_2, measurable: q_2, height: Int): Int {
        val wrapped = k_2(measurable, 1, 1, 1)
        val constraints = j5.b_2.i(0, height, 7)
        return measure_3p2s80s(t_2(scope, scope.layoutDirection), wrapped, constraints).width
    }

    fun measure_3p2s80s(scope: S, measurable: N_2, constraints: Long): P_2
}
