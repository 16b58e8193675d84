package app.ui.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleOwnerLocalHolder {
    // Reuses compose-ui's LocalLifecycleOwner when it is present and not deprecated,
    // otherwise falls back to a local that fails when read without a provider.
    val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
        // Any exception here falls back to the local default, including a null class loader, a
        // missing class or a missing getter.
        val compositionLocalsClass = LifecycleOwner::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getter = compositionLocalsClass.getMethod("getLocalLifecycleOwner")
        // Deprecated annotations are read at runtime, so a deprecated getter is skipped in favour
        // of the fallback.
        if (getter.annotations.any { it is Deprecated }) {
            null
        } else {
            // as? yields null for any other type, which also leads to the fallback.
            @Suppress("UNCHECKED_CAST")
            getter.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }
    }.getOrNull() ?: staticCompositionLocalOf(LifecycleOwnerLocalDefault)
}
