/*
 * Shows one currency's Central Bank of Myanmar rate history against MMK. The screen asks
 * CBMDetailsViewModel to load rates for a "<base>_MMK" symbol, then collects the returned list and
 * a loading flag. It passes the list to GroupedByDateHistoryList, which sorts it newest first and
 * builds a chart from the same data in ascending order. Below the chart come one block per
 * calendar day and a source footer. Tapping a row stores that rate and opens the share sheet, and
 * sharing starts only after the sheet has been hidden.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.mohamedrejeb.calf.ui.sheet.rememberAdaptiveSheetState
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.common.formatNumber2Decimal
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.chart.state.ChartState
import com.fenranor.exchange.presentation.component.ShareBottomSheet
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.screen.details.ChartItem
import com.fenranor.exchange.presentation.screen.details.LoadingChartState
import com.fenranor.exchange.presentation.screen.details.hideSheet
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.convertToChartState
import com.fenranor.exchange.utils.filterByUniqueDay
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getLocalDateTimeFromLong
import com.fenranor.exchange.utils.common.ShareKit
import com.fenranor.exchange.utils.common.rememberShareManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * base is both the code that is queried and the code that is displayed. When base is null no load
 * starts, the share sheet gets an empty base, and the ad callbacks still run from their one-time
 * effects.
 */
@Composable
fun CBMExchangeRateScreen(
    navController: NavHostController,
    base: String?,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) {
    // The view model is resolved through Koin, and its two state flows drive the list and the
    // loading indicator below.
    val viewModel = koinViewModel<CBMDetailsViewModel>()
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberAdaptiveSheetState(true)
    var openBottomSheet by remember { mutableStateOf(false) }
    // selectedItem is not cleared when the sheet closes; the next row tap overwrites it before the
    // sheet opens again.
    var selectedItem by remember { mutableStateOf<HistoricalRate?>(null) }
    val shareManager: ShareKit = rememberShareManager()

    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Kotlin's string template writes a null base as the text null in this title.
        TopSectionWithBack(navController, "CBM Historical Rate - $base")
        val historicalRates by viewModel.historicalCBMExchangeRates.collectAsState()
        // This effect is keyed on Unit, so it starts once when the screen enters composition. It
        // does not run again on recomposition or when base changes.
        LaunchedEffect(Unit) {
            base?.let {
                // For base USD this builds the symbol USD_MMK.
                val symbol: String = base + "_" + "MMK"
                // 100L is handed to the view model unchanged.
                viewModel.loadHistoricalCBMExchangeRates(symbol, 100L)
            }
        }
        LaunchedEffect(Unit) {
            loadFullScreenAd()
        }
        // This effect runs independently of the load effect above. Only the two-second delay puts
        // the show call after the load call, and nothing here waits for the load to finish.
        LaunchedEffect(Unit) {
            delay(2000)
            showFullScreenAd()
        }
        // The loading flag is collected inline and placed before the list in the Column, so the
        // indicator and any rates already loaded can appear together.
        LoadingChartState(viewModel.isLoading.collectAsState().value)
        // A row tap sets selectedItem and openBottomSheet in the same handler, so the sheet reads
        // the tapped rate on the recomposition that makes it visible.
        GroupedByDateHistoryList(historicalRates, base) { item ->
            selectedItem = item
            openBottomSheet = true
        }
        // Built on each recomposition from base only. A null base gives an empty base currency, and
        // the target is always empty.
        ShareBottomSheet(
            rate = selectedItem,
            exchangeRates = ExchangeRate(
                baseCurrency = base ?: "",
                targetCurrency = ""
            ),
            visible = openBottomSheet,
            sheetState = sheetState,
            sourceType = "CBM Rate",
            onShare = {
                coroutineScope.launch {
                    // hideSheet runs in its own coroutine. invokeOnCompletion fires when that job
                    // ends, whether it completed or was cancelled, so the visible flag is cleared
                    // and sharing starts only after hideSheet has returned.
                    hideSheet(sheetState)
                }.invokeOnCompletion {
                    openBottomSheet = false
                    coroutineScope.launch {
                        // shareRate receives only the share manager, not selectedItem.
                        shareRate(shareManager)
                    }
                }
            },
            onDismiss = {
                openBottomSheet = false
            }
        )

    }
}

/**
 * Draws a 160 dp gradient card holding the currency flag, country name and code badge. A null base
 * falls back to the MMK flag. The country lookup compares base to CurrencyCode names exactly, so a
 * lowercase or unlisted code shows Unknown.
 */
@Composable
internal fun HeaderCard(base: String?) {
    Row(
        modifier = Modifier
            .padding(
                start = MainHorizontalPadding,
                top = 8.dp,
                end = MainHorizontalPadding
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(
                    brush = getGradient(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.surfaceVariant
                    )
                )
                .fillMaxWidth()
                .height(160.dp)
                .padding(
                    horizontal = 16.dp,
                    vertical = MainHorizontalPadding
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Icon(
                painterResource(getCurrencyFlag(base ?: "MMK")),
                contentDescription = "County Flag",
                modifier = Modifier
                    .size(42.dp),
                tint = Color.Unspecified
            )
            // This weight(1f) is vertical because the block sits inside the outer Column. It takes
            // the card height left over after the 42 dp flag and the padding.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                val country = CurrencyCode.entries.find { it.name == base }?.country ?: "Unknown"
                Text(
                    text = country,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier,
                        shape = MaterialTheme.shapes.extraSmall,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    ) {
                        Text(
                            text = base ?: "",
                            modifier = Modifier
                                .padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(Modifier.size(4.dp))
                }
            }
        }
    }
}

@Composable
private fun GroupedByDateHistoryList(
    historicalRates: List<HistoricalRate>,
    base: String?,
    onCardClick: (HistoricalRate) -> Unit
) {
    // The descending sort matters because groupBy keeps keys in the order it first sees them. Days
    // therefore come out newest first, with each day's rates also newest first. For example, two
    // rates from one day and one from the day before give two groups, with the later day leading.
    val sorted = historicalRates.sortedByDescending { it.timestamp }
    val groupedRates = sorted.groupBy { rate ->
        val date = getLocalDateTimeFromLong(rate.timestamp)
        // Keys are yyyy-MM-dd strings, so rates are bucketed by the calendar date that
        // getLocalDateTimeFromLong returns, not by rolling 24-hour spans.
        DateTime.format(date, "yyyy-MM-dd")
    }
    // Chart data in ascending time order, one entry per day
    val chartState: ChartState = sorted.reversed().filterByUniqueDay().convertToChartState()
    // The chart, day groups and footer scroll together in one LazyColumn. No item keys are
    // supplied, so items are identified by their position.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            ),
        contentPadding = PaddingValues(vertical = 10.dp)
    ) {
        // Chart Item
        item {
            ChartItem(chartState)
        }
        // Each day is a single lazy item, so all of that day's rows compose together rather than
        // one at a time.
        groupedRates.forEach { (date, rates) ->
            item {
                DateGroup(date, base, rates, onCardClick)
            }
        }
        // With an empty rate list there are no day groups, but the chart item and this footer
        // still render.
        item {
            HistoryFooter(base)
        }
    }
}

/**
 * Shows a title line above a heading line. The subtitle parameter does not appear in the output.
 */
@Composable
internal fun RateGroupHeader(text: String, subtitle: String?) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.width(4.dp))
            // The weighted spacer fills the rest of the title row's width after the title text.
            Spacer(Modifier.weight(1f))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both header texts use weight(1f), and the second is end-aligned, matching the time
            // and rate columns in HistoricalRateRow so the headings sit over their values.
            // Change the two together.
            Text(
                text = "အချိန်",
                modifier = Modifier
                    .weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "နှုန်း",
                modifier = Modifier
                    .weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * The clickable modifier wraps the whole Column, divider included, so tapping the thin line above
 * a row also selects that rate.
 */
@Composable
internal fun HistoricalRateRow(
    rate: HistoricalRate, onCardClick: (HistoricalRate) -> Unit
) {
    Column(
        modifier = Modifier.clickable {
            onCardClick(rate)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider is drawn above every row, so the first row of each day is also separated
        // from the group heading.
        HorizontalDivider(
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    bottom = 4.dp
                )
                .fillMaxWidth()
                .clip(CircleShape),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only the time of day is shown here; the date comes from the group key above the
            // rows.
            val formattedTime = DateTime.format(
                getLocalDateTimeFromLong(rate.timestamp),
                "hh:mm:ss a"
            )

            Text(
                text = formattedTime,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium
            )


            // Only sellRate is displayed, formatted by formatNumber2Decimal.
            Text(
                text = formatNumber2Decimal(rate.sellRate),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A null base makes this line start with a space before the slash.
 */
@Composable
private fun HistoryFooter(base: String?) {
    Text(
        text = "${base ?: ""} / MMK - Central Bank of Myanmar",
        modifier = Modifier
            .fillMaxWidth()
            .padding(MainHorizontalPadding),
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}
