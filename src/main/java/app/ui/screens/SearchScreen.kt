package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ui.callbacks.BackButton
import app.ui.callbacks.FetchContinuation
import com.solbetra.app.ui.search.SearchViewModel

/** Search: the field, the category chips, then the recent searches (empty query) or the results. */
@Composable
fun SearchScreen(viewModel: SearchViewModel, onBack: () -> Unit, onMediaClick: (Int?, String?) -> Unit) {
    val context = LocalContext.current
    LaunchedEffect(viewModel) { AppContextLoader(viewModel, context).load() }
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { BackButton() }
            OutlinedTextField(
                value = state.query,
                onValueChange = viewModel::setQuery,
                modifier = Modifier.weight(1f),
                singleLine = true,
                placeholder = { SearchBarContentLambda.searchHint() },
                leadingIcon = { SearchBarContentLambda.searchIcon() },
                trailingIcon = if (state.query.isEmpty()) null else {
                    { IconButton(onClick = { viewModel.setQuery("") }) { SearchBarContentLambda.clearSearchButton() } }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search(false) }),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SearchCategory.entries.forEach { category ->
                FilterChip(
                    selected = state.category == category,
                    onClick = { viewModel.setCategory(category) },
                    label = { Text(category.label) },
                )
            }
        }
        when {
            state.query.isBlank() -> if (state.recent.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Buscas recentes", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    TextButton(onClick = viewModel::clearRecent) { ButtonContentLambda.clearButtonContent(this) }
                }
                LazyColumn {
                    items(state.recent) { query ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable(onClick = DeferredStringAction(viewModel::selectRecent, query, 0)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(query, modifier = Modifier.weight(1f))
                            IconButton(onClick = DeferredStringAction(viewModel::removeRecent, query, 1)) {
                                SearchBarContentLambda.removeButton()
                            }
                        }
                    }
                }
            }
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.errorMessage != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.errorMessage!!)
                Button(onClick = { FetchContinuation(0, viewModel, SearchViewModel::class.java, "retry", "retry()V", 0, 2)() }) { ButtonContentLambda.retryButtonContent(this) }
            }
            state.hasSearched && state.results.isEmpty() -> Text("Nenhum resultado para \"${state.query}\"", modifier = Modifier.padding(16.dp))
            else -> LazyVerticalGrid(columns = GridCells.Adaptive(150.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(state.results.size) { index -> SearchResultItemContent(state.results, onMediaClick, 0)(this, index) }
            }
        }
    }
}
