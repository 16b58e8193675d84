/*
 * Supplies composable content for four top-bar slots from one class. The companion holds one
 * shared instance per slot. Three of them draw white icons (back, episode list, next) and the
 * fourth draws the search placeholder in the hint color.
 */
package reels.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/**
 * One class serves four top-bar slots; _type picks the content.
 */
class ReelsTopBarContent(val _type: Int) {
   @Composable
   operator fun invoke() {
      // Any _type other than 0, 1 or 2 renders the search text, so only 3 is meant for it.
      when (_type) {
         // The Portuguese content descriptions are what accessibility services read for these
         // icons.
         0 -> Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", tint = Color.White)
         // Ícone "Filled.List"
         1 -> Icon(Icons.Filled.List, "Episodios", tint = Color.White)
         2 -> Icon(Icons.Filled.SkipNext, "Proximo", tint = Color.White)
         else -> Text("Buscar titulo", color = AppColors.hint)
      }
   }

   /**
    * Each slot gets one instance, created once with the class, so every caller receives the same
    * object.
    */
   companion object {
      @JvmField val backIcon = ReelsTopBarContent(0)
      @JvmField val episodesIcon = ReelsTopBarContent(1)
      @JvmField val nextIcon = ReelsTopBarContent(2)
      @JvmField val searchIcon = ReelsTopBarContent(3)
   }
}
