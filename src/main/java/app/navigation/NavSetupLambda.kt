/*
 * Implements a family of one-argument callbacks as a single class whose behaviour is chosen by an
 * integer id, with one shared instance for each id from 0 to 29 kept in the companion. Every call
 * casts its argument to the type that its id expects and then assigns fields on it. An instance
 * holds no state besides its id, so the same instance can be reused for any number of calls.
 */
package app.navigation

import androidx.navigation.V_2
import androidx.navigation.a
import androidx.navigation.b
import androidx.navigation.c
import androidx.navigation.d

/**
 * The id is fixed at construction. An id outside the listed groups still runs, through the else
 * branch.
 */
class NavSetupLambda(private val lambdaId: Int) : (Any?) -> Unit {

    override fun invoke(scope: Any?) {
        // The argument is cast without a check, so passing an object of the wrong type for the id
        // throws ClassCastException before any field is written.
        when (lambdaId) {
            1, 7, 9, 15, 18, 21, 22 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.i
            }

            // Writes the same c value as the first group, and also sets d to an empty string and b
            // to true.
            2 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.i
                path.a.d = ""
                path.a.b = true
            }

            8, 14, 17, 19, 20, 23, 28 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.a
            }

            // Ids 10 and 11 differ from id 12 only in the value written to d: -1 here and 0 there.
            10, 11 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.a
                path.a.d = -1
                path.a.b = true
            }

            12 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.a
                path.a.d = 0
                path.a.b = true
            }

            16 -> {
                val path = scope as androidx.navigation.i_2
                path.a.c = V_2.g
            }

            else -> {
                // Every id not matched above lands here. That includes each companion instance
                // named navigate (0, 3 to 6, 13, 24 to 27 and 29), so those instances expect an
                // M_2 rather than an i_2.
                val args = scope as androidx.navigation.M_2
                args.b = true
            }
        }
    }

    /**
     * Each navArgument-named instance falls into one of the i_2 branches, and each navigate-named
     * instance falls into the else branch.
     */
    companion object {
        @JvmField val navigate0 = NavSetupLambda(0)
        @JvmField val navArgument1 = NavSetupLambda(1)
        @JvmField val navArgument2 = NavSetupLambda(2)
        @JvmField val navigate3 = NavSetupLambda(3)
        @JvmField val navigate4 = NavSetupLambda(4)
        @JvmField val navigate5 = NavSetupLambda(5)
        @JvmField val navigate6 = NavSetupLambda(6)
        @JvmField val navArgument7 = NavSetupLambda(7)
        @JvmField val navArgument8 = NavSetupLambda(8)
        @JvmField val navArgument9 = NavSetupLambda(9)
        @JvmField val navArgument10 = NavSetupLambda(10)
        @JvmField val navArgument11 = NavSetupLambda(11)
        @JvmField val navArgument12 = NavSetupLambda(12)
        @JvmField val navigate13 = NavSetupLambda(13)
        @JvmField val navArgument14 = NavSetupLambda(14)
        @JvmField val navArgument15 = NavSetupLambda(15)
        @JvmField val navArgument16 = NavSetupLambda(16)
        @JvmField val navArgument17 = NavSetupLambda(17)
        @JvmField val navArgument18 = NavSetupLambda(18)
        @JvmField val navArgument19 = NavSetupLambda(19)
        @JvmField val navArgument20 = NavSetupLambda(20)
        @JvmField val navArgument21 = NavSetupLambda(21)
        @JvmField val navArgument22 = NavSetupLambda(22)
        @JvmField val navArgument23 = NavSetupLambda(23)
        @JvmField val navigate24 = NavSetupLambda(24)
        @JvmField val navigate25 = NavSetupLambda(25)
        @JvmField val navigate26 = NavSetupLambda(26)
        @JvmField val navigate27 = NavSetupLambda(27)
        @JvmField val navArgument28 = NavSetupLambda(28)
        @JvmField val navigate29 = NavSetupLambda(29)
    }
}
