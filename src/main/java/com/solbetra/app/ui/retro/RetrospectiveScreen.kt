/*
 * Shows a year-in-review feature: a tappable gradient banner that opens it, and a full screen that
 * loads a generated image for the year and renders it with share and stats sections. Both pick the
 * year the same way from Calendar, with January mapping back to the previous year. The screen
 * holds a RetroState in local Compose state; it is set to RetroLoading before each load and then
 * replaced by whatever loadRetroImage reports through its callback. RetroFailed offers a retry
 * that bumps a key to re-run the load, and RetroReady shows the bitmap, a share button and title
 * lists from its RetroStats inside SectionTitle cards.
 */
package com.solbetra.app.ui.retro

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import java.util.Locale
import app.api.RetroStats
import app.theme.AppColors

/**
 * Shared accent for the spinner, the buttons and the section headings, so they always match.
 */
private val RetroAccent = AppColors.Accent

@Composable
fun RetrospectiveBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // In January the retrospective still covers the previous year
    val now = Calendar.getInstance()
    // Calendar.MONTH is zero-based, so 0 is January; with YEAR y, month 0 yields y - 1 and months
    // 1 to 11 yield y.
    val m = now.get(Calendar.MONTH)
    val y = now.get(Calendar.YEAR)
    val year = if (m == 0) y - 1 else y

    // Order matters: clip comes before background so the gradient takes the rounded shape, and
    // clickable comes before padding so the whole card, padding included, reacts to taps.
    val banner = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
        .background(
            Brush.linearGradient(
                listOf(Color(0xFF3A1C71), Color(0xFFB8860B))
            )
        )
        .clickable(onClick = onClick)
        .padding(16.dp)

    Row(modifier = banner, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp))
                .background(Color.White.copy(alpha = 0.18F)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(imageVector = Icons.Filled.AutoAwesome, contentDescription = null, tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        // Weight 1 gives this column all the width left after the icon box and spacer, which
        // pushes the chevron to the far edge.
        Column(modifier = Modifier.weight(1F)) {
            Text(
                text = "Sua Retrospectiva $year",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "O que você mais assistiu no ano — e uma arte para compartilhar",
                color = Color.White.copy(alpha = 0.85F),
                fontSize = 12.sp,
            )
        }
        Icon(imageVector = Icons.Filled.ChevronRight, contentDescription = null, tint = Color.White)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RetrospectiveScreen(onBack: () -> Unit) {
    val context: Context = LocalContext.current
    // Unlike the banner, the year is remembered, so it is computed once when the screen enters
    // composition and stays fixed across recompositions, even if the month rolls over while the
    // screen is open.
    val year = remember {
        val cal = Calendar.getInstance()
        if (cal.get(Calendar.MONTH) == 0) cal.get(Calendar.YEAR) - 1 else cal.get(Calendar.YEAR)
    }
    // Starts as RetroLoading so the spinner shows until the first load reports; remember keeps the
    // value across recompositions but not after the screen leaves composition.
    val uiState = remember { mutableStateOf<RetroState>(RetroLoading) }
    // Bumped by the retry button to run the loader again
    val reloadKey = remember { mutableIntStateOf(0) }

    // The effect runs on first composition and again each time reloadKey changes, cancelling the
    // previous run. Resetting to RetroLoading first makes a retry show the spinner instead of the
    // old failure, and each state the loader passes to the callback replaces the current one.
    LaunchedEffect(reloadKey.intValue) {
        uiState.value = RetroLoading
        loadRetroImage(context, year) { uiState.value = it }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
        TopAppBar(
            title = { Text(text = "Retrospectiva $year", fontWeight = FontWeight.Bold) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppColors.Background,
                navigationIconContentColor = Color.White,
                titleContentColor = Color.White,
            ),
        )

        // Reading uiState.value here subscribes this block, so each state the loader posts
        // re-renders the matching branch; any state not matched above falls into the empty else
        // and shows only the top bar.
        when (val state = uiState.value) {
            RetroLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = RetroAccent)
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "Montando o seu ano…",
                            color = Color.White.copy(alpha = 0.8F),
                        )
                    }
                }
            }
            RetroFailed -> {
                Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "Não foi possível carregar a retrospectiva agora.",
                            color = Color.White,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(12.dp))
                        Button(
                            onClick = { reloadKey.intValue++ },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = RetroAccent,
                                contentColor = Color.Black,
                            ),
                        ) {
                            Text(text = "Tentar novamente")
                        }
                    }
                }
            }
            is RetroReady -> {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val stats: RetroStats = state.stats
                    // When stats report no data, a hint is shown above the art, but the image and
                    // share button are still rendered.
                    if (!stats.hasData) {
                        Text(
                            text = "Ainda não temos muita coisa do seu $year por aqui. Assista, salve na Minha Lista e comente — sua retrospectiva vai ganhando forma.",
                            color = Color.White.copy(alpha = 0.85F),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(14.dp))
                    }
                    // Width is 82% of the column and aspectRatio 0.5625 makes height = width /
                    // 0.5625, a 9:16 portrait frame; for example 300 dp wide gives about 533 dp
                    // tall. Crop fills that frame, trimming the bitmap if its own ratio differs.
                    Image(
                        bitmap = state.bitmap.asImageBitmap(),
                        contentDescription = "Arte da sua retrospectiva",
                        modifier = Modifier.fillMaxWidth(0.82F).aspectRatio(0.5625F)
                            .clip(RoundedCornerShape(18.dp))
                            .border(1.dp, Color.White.copy(alpha = 0.12F), RoundedCornerShape(18.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(Modifier.height(16.dp))
                    Button(
                        onClick = { shareRetroImage(context, state.bitmap, stats.year) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = RetroAccent,
                            contentColor = Color.Black,
                        ),
                    ) {
                        Icon(imageVector = Icons.Filled.Share, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text(text = "Compartilhar")
                    }
                    Spacer(Modifier.height(18.dp))
                    // Each section appears only when its list has entries; both pass the whole
                    // stats object to RetroSection and differ only in the numbered flag, true
                    // under the most-watched heading and false under the saved-this-year heading.
                    if (stats.topTitles.isNotEmpty()) {
                        SectionTitle("Mais assistidos") {
                            RetroSection(stats, numbered = true)
                        }
                    }
                    if (stats.favoriteTitles.isNotEmpty()) {
                        SectionTitle("Salvos na Minha Lista este ano") {
                            RetroSection(stats, numbered = false)
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = "Com base no que ficou salvo no app (continuar assistindo, Minha Lista e comentários) na conta principal. O tempo de tela é um mínimo: o app guarda o ponto onde você parou de tempos em tempos.",
                        color = Color.White.copy(alpha = 0.45F),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(24.dp))
                }
            }
            else -> {}
        }
    }
}

/**
 * Wraps a titled group in a translucent rounded card; content gets ColumnScope as receiver so
 * callers can use column modifiers such as weight or align.
 */
@Composable
fun SectionTitle(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Clip and the faint background sit between two paddings: the outer bottom padding separates
    // stacked cards, and the inner 14 dp pads the content inside the rounded card.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.05F)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Kotlin's uppercase() uses invariant locale rules rather than the device locale.
        Text(
            text = title.uppercase(),
            color = RetroAccent,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
        Spacer(Modifier.height(4.dp))
        // Caller items are laid out in this Column, so they get the same 4 dp spacing that follows
        // the heading and its spacer.
        content()
    }
}
