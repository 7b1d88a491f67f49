/*
 * Lays out the TV screen in Compose: a stations panel two thirds wide beside a player panel one
 * third wide. Both panels read one TvStationsViewModel scoped to the activity. They keep no data
 * of their own beyond scroll and colour state, so the genres, the stations and the play state all
 * come from the view model's flows. A genre chip click writes the chosen index back to the view
 * model, and that index drives the scrolling.
 */
package su.lornero.record.tv

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import su.lornero.record.R
import su.lornero.record.data.entity.Station
import su.lornero.record.tv.ui.CollectTvAppEffects
import su.lornero.record.tv.ui.components.scrollToGenre
import su.lornero.record.tv.ui.screens.loadPanelColor
import su.lornero.record.tv.ui.screens.scrollGridToFirstItem
import su.lornero.record.tv.ui.screens.scrollListToFocusedItem
import su.lornero.record.tv.ui.viewmodel.TvAppViewModel
import su.lornero.record.tv.ui.viewmodel.TvStationsViewModel
import su.lornero.record.tv.ui.viewmodel.playStation
import su.lornero.record.tv.ui.viewmodel.toggleFavoriteForPlayingStation
import theme.PanelColors

/**
 * The TV screen: the stations panel by genre beside the player panel, with the view models'
 * messages shown as snackbars.
 */
@Composable
fun TvApp() {
    // The composition must run directly in a ComponentActivity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as ComponentActivity
    // From the activity's factory (TvMainActivityBase), as MainActivity's by viewModels() gets them
    val appViewModel = remember(activity) { ViewModelProvider(activity)[TvAppViewModel::class.java] }
    // Keyed on activity so the lookup runs once per activity; because the store is the activity's,
    // the view models outlive recomposition.
    val stationsViewModel = remember(activity) { ViewModelProvider(activity)[TvStationsViewModel::class.java] }
    val snackbarHostState = remember { SnackbarHostState() }
    CollectTvAppEffects(appViewModel, snackbarHostState)

    MaterialTheme {
        Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
            Row(Modifier.padding(padding).fillMaxSize()) {
                // The weights split the row 2:1: on a row 1200dp wide, the stations get 800dp and
                // the player 400dp.
                StationsPanel(stationsViewModel, Modifier.weight(2f))
                PlayerPanel(stationsViewModel, Modifier.weight(1f).fillMaxHeight())
            }
        }
    }
}

/** The genres in a row, the chosen genre's stations in a grid; a station plays on click. */
@Composable
private fun StationsPanel(viewModel: TvStationsViewModel, modifier: Modifier) {
    // genres needs an initial value because it is not a StateFlow, unlike the three flows below,
    // which are read with their current values.
    val genres by viewModel.genres.collectAsState(initial = emptyList())
    val selectedIndex by viewModel.currentIndex.collectAsState()
    val stations by viewModel.stations.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val genreListState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    // Held as a state object rather than an Int, so the effect keyed only on selectedIndex still
    // reads the count written on later recompositions.
    val itemCount = remember { mutableStateOf(0) }
    itemCount.value = stations.size

    // Once the genres are there, the chosen one is brought into view.
    LaunchedEffect(genres.isNotEmpty()) {
        scrollListToFocusedItem(true, genres.isNotEmpty(), selectedIndex, genreListState)
    }
    LaunchedEffect(genres, selectedIndex) {
        // getOrNull skips the scroll when the index lies outside the list, for example index 3
        // with two genres, or while the list is empty.
        genres.getOrNull(selectedIndex)?.let { scrollToGenre(genres, genreListState, it.id) }
    }
    // Another genre's stations are shown from the first.
    LaunchedEffect(selectedIndex) {
        scrollGridToFirstItem(gridState, itemCount)
    }

    Column(modifier.padding(16.dp)) {
        LazyRow(state = genreListState) {
            itemsIndexed(genres) { index, genre ->
                FilterChip(
                    selected = index == selectedIndex,
                    onClick = { viewModel.currentIndex.value = index },
                    label = { Text(genre.name) },
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
        }
        if (isLoading) {
            // The message sits above the grid while loading; the grid stays in place with whatever
            // stations it has.
            Text(stringResource(R.string.tv_loading))
        }
        // Adaptive fits as many columns of at least 160dp as the width allows and shares the rest
        // among them: a width of 768dp gives four columns of 192dp.
        LazyVerticalGrid(columns = GridCells.Adaptive(160.dp), state = gridState) {
            items(stations) { entry ->
                Card(onClick = { viewModel.playStation(entry.station) }, modifier = Modifier.padding(8.dp)) {
                    Text(entry.station.title, Modifier.padding(16.dp))
                }
            }
        }
    }
}

/** The playing station on its logo's colour, and the favourite toggle for it. */
@Composable
private fun PlayerPanel(viewModel: TvStationsViewModel, modifier: Modifier) {
    val state by viewModel.mediaManager.state.collectAsState()
    // Read on each state change: the item is the one the service reports playing.
    val station = state.let { viewModel.mediaManager.currentItem as? Station }
    val context = LocalContext.current
    val panelColor = remember { mutableStateOf(PanelColors.FALLBACK) }
    // Reruns only when the logo address changes; the colour state starts at the fallback and is
    // passed on so that the load can replace it.
    LaunchedEffect(station?.iconUrl) {
        loadPanelColor(station?.iconUrl.orEmpty(), context, panelColor)
    }

    Column(modifier.background(panelColor.value).padding(24.dp)) {
        Text(station?.title.orEmpty(), color = Color.White, style = MaterialTheme.typography.headlineSmall)
        // Light text on the dark panel, also while no station plays (disabled)
        Button(onClick = { viewModel.toggleFavoriteForPlayingStation() }, enabled = station != null,
            colors = ButtonDefaults.buttonColors(disabledContentColor = Color.White.copy(alpha = 0.6f))) {
            Text(stringResource(R.string.tv_favorite))
        }
    }
}
