// Stand-in: shrunk names of navigation-common classes that the decompiled code uses. V_2 is NavType's
// companion (the argument types), i_2 is NavArgumentBuilder and M_2 is NavOptionsBuilder; their members
// are named as the code names them and hand on to the library's public API.
package androidx.navigation

object V_2 {
    @JvmField
    val a: NavType<Int> = NavType.IntType

    @JvmField
    val g: NavType<Boolean> = NavType.BoolType

    @JvmField
    val i: NavType<String?> = NavType.StringType
}

typealias i_2 = NavArgumentBuilder

/** The argument's settings, which the code writes as c (type), d (default value) and b (default given). */
val NavArgumentBuilder.a: NavArgumentBuilder get() = this

var NavArgumentBuilder.c: NavType<*>
    get() = type
    set(value) {
        type = value
    }

var NavArgumentBuilder.d: Any?
    get() = defaultValue
    set(value) {
        defaultValue = value
    }

/** Whether the argument has a default value; writing d gives it one already. */
var NavArgumentBuilder.b: Boolean
    get() = defaultValue != null
    set(@Suppress("UNUSED_PARAMETER") value) {}

typealias M_2 = NavOptionsBuilder

/** launchSingleTop */
var NavOptionsBuilder.b: Boolean
    get() = launchSingleTop
    set(value) {
        launchSingleTop = value
    }
