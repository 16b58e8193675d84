package app.network

/**
 * The same class as com.solbetra.app.network.VipSource; callers import it from either package.
 */
typealias VipSource = com.solbetra.app.network.VipSource
