/*
 * Supplies the composable pieces of the search bar, picked by id: 0 is the clear-search icon, 1 is
 * the hint text, 2 is the search icon, and any other id is a smaller removal icon.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ads.size.DimenUnits

class SearchBarContentLambda(private val id: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (id) {
            0 -> Icon(Icons.Default.Clear, contentDescription = "Limpar pesquisa")
            1 -> Text("Busque um título, ator ou franquia")
            // The search icon has a null content description, so accessibility services skip it as
            // decorative.
            2 -> Icon(DimenUnits.searchIcon(), contentDescription = null)
            else -> Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Remover",
                modifier = Modifier.size(18.dp),
            )
        }
    }

    /**
     * The companion has one shared instance for each of ids 0 to 3. Any id above 3 would also draw
     * the 18dp removal icon.
     */
    companion object {
        val clearSearchButton = SearchBarContentLambda(0)
        val searchHint = SearchBarContentLambda(1)
        val searchIcon = SearchBarContentLambda(2)
        val removeButton = SearchBarContentLambda(3)
    }
}
