package app.theme

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccentTest {

    @Test
    fun theSavedAccentComesBackOnTheNextStart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Where choosing "Azul" in "Cor do app" keeps it (DispatchLambda kind 21).
        context.getSharedPreferences("appearance", Context.MODE_PRIVATE).edit().putString("accent", AppTheme.Azul.name).commit()
        AppearanceStore.themeState.value = AppTheme.Vermelho

        AppearanceStore.appContext = context

        assertEquals(AppTheme.Azul, AppearanceStore.current())
        assertEquals(AppTheme.Azul.primary, AppColors.Accent)
    }
}
