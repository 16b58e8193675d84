/*
 * Bundles reusable option blocks that can be passed wherever navigate takes a NavOptionsBuilder
 * lambda, because the class implements Function1.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * NavOptionsBuilder setters shared by navigate calls; every variant enables launchSingleTop.
 */
class NavOptionsSetter(private val variant: Int) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        // The variant only selects a branch, and no branch sets anything besides launchSingleTop.
        when (variant) {
            0 -> builder.launchSingleTop = true
            1 -> builder.launchSingleTop = true
            2 -> builder.launchSingleTop = true
            else -> builder.launchSingleTop = true
        }
    }
    companion object {
        /**
         * downloadsNavigationCheck passes this instance, so that route gets the same options as
         * the others.
         */
        val OPTIONS_POP_INCLUSIVE = NavOptionsSetter(0)
        val OPTIONS_POP_ALL = NavOptionsSetter(1)
        val OPTIONS_SINGLE_TOP = NavOptionsSetter(2)
        val OPTIONS_DEFAULT = NavOptionsSetter(3)
    }
}
