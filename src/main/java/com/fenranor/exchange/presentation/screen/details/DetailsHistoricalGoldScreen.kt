/*
 * Shows a gold price history screen for a base/target pair. On entry it loads a full-screen ad,
 * shows it later, and asks DetailsViewModel for the pair's gold rates, whose historicalGoldRates
 * flow feeds the list. GroupedByDateHistoryList sorts the rates newest first and groups them by
 * day into a header plus rows. It puts a chart of the same rates, oldest first, on top and a
 * HeadCard for the base at the bottom. Tapping a row stores that rate and opens ShareBottomSheet;
 * sharing hides the sheet first, then clears the open flag and runs the share.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.fenranor.exchange.common.formatNumber
import com.fenranor.exchange.common.formatNumber2Decimal
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.ShareBottomSheet
import com.fenranor.exchange.presentation.component.TopSectionWithGold
import com.fenranor.exchange.presentation.component.gradient
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.convertToChartState
import com.fenranor.exchange.utils.filterByUniqueDay
import com.fenranor.exchange.utils.getLocalDateTimeFromLong
import com.fenranor.exchange.utils.common.rememberShareManager
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the gold history route. base and target are nullable, and no rates are
 * requested unless both are present.
 */
@Composable
fun DetailsHistoricalGoldScreen(
    navController: NavHostController,
    base: String?,
    target: String?,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit,
) {
    // Scope tied to this composition. The share callbacks launch their hide and share coroutines
    // in it, so they are cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val model = koinViewModel<DetailsViewModel>()
    // Collected as Compose state, so every new list emitted by the view model recomposes the list
    // below.
    val historicalRates by model.historicalGoldRates.collectAsState()

    // Rate last tapped. It stays set after the sheet closes and is only replaced by the next tap.
    var selectedItem by remember { mutableStateOf<HistoricalRate?>(null) }
    val sheetState = rememberAdaptiveSheetState(true)
    var openBottomSheet by remember { mutableStateOf(false) }

    // Keyed on Unit, so the ad is requested once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        loadFullScreenAd()
    }

    // Runs alongside the load effect. The ad is shown 2000 ms after entry; if the screen is left
    // sooner, the effect is cancelled during delay and showFullScreenAd is never called.
    LaunchedEffect(Unit) {
        delay(2000)
        showFullScreenAd()
    }

    // Builds the pair key by joining base and target with an underscore: base A and target B give
    // "A_B". It also passes 100 as the second argument. Nothing is loaded if either value is null.
    LaunchedEffect(Unit) {
        if (base != null && target != null) {
            val pair = "${base}_${target}"
            model.loadHistoricalGoldRates(pair, 100)
        }
    }

    val kit = rememberShareManager()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top)),
    ) {
        TopSectionWithGold(
            controller = navController,
            text = "Historical Gold Rate",
            subtitle = base,
        )

        // Reads isLoading.value directly here, so this call recomposes when that state changes.
        LoadingChartState(model.isLoading.value)

        // The trailing lambda is the row click handler, passed down to every HistoricalRateRow.
        GroupedByDateHistoryList(
            list = historicalRates,
            base = base,
        ) {
            // The rate is stored before the sheet is opened, so the sheet sees the tapped rate
            // when it becomes visible.
            selectedItem = it
            openBottomSheet = true
        }

        // Always composed; openBottomSheet alone decides whether it is visible. A null base is
        // passed to ExchangeRate as an empty string.
        ShareBottomSheet(
            rate = selectedItem,
            exchangeRates = ExchangeRate(baseCurrency = base ?: ""),
            visible = openBottomSheet,
            sheetState = sheetState,
            onShare = {
                coroutineScope.launch {
                    // Suspends until the hide animation finishes.
                    sheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion runs after the hide job ends, including when it is
                    // cancelled, so the flag is cleared either way. Its callback is not a suspend
                    // function, so the share is started in a new coroutine.
                    openBottomSheet = false
                    coroutineScope.launch {
                        kit.shareRate()
                    }
                }
            },
            onDismiss = {
                openBottomSheet = false
            },
        )
    }
}

/**
 * Turns a flat rate list into one chart item, one item per day, and a trailing info card.
 */
@Composable
private fun GroupedByDateHistoryList(
    list: List<HistoricalRate>,
    base: String?,
    onCardClick: (HistoricalRate) -> Unit,
) {
    // Shadows the parameter with a copy sorted newest first. Both the grouping and the chart are
    // derived from this copy.
    val list = list.sortedByDescending { it.timestamp }
    // groupBy keeps first-seen order, so days appear newest first and rows within a day stay
    // newest first. For example, if t3 and t2 fall on one day and t1 on the previous day, the list
    // shows that day's header with t3 then t2, followed by the earlier day with t1.
    val groupedRates = list.groupBy {
        DateTime.format(
            dateTime = it.timestamp.getLocalDateTimeFromLong(),
            format = "yyyy-MM-dd",
        )
    }
    // Reversing the sorted list gives the chart its input in ascending time order before it is
    // filtered per day and converted.
    val chartState = list.reversed().filterByUniqueDay().convertToChartState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
            ),
        contentPadding = PaddingValues(vertical = 4.dp),
    ) {
        // The chart is the first lazy item, so it scrolls away with the list.
        item { ChartItem(chartState) }
        // Each day's header and all its rows form a single lazy item, so a whole day is composed
        // at once rather than row by row.
        groupedRates.forEach { (date, rates) ->
            item {
                HeaderLabels(date, base)
                rates.forEach { rate ->
                    HistoricalRateRow(rate, base, onCardClick)
                }
            }
        }

        // Added after every day group, so the card sits at the very end of the list.
        item { HeadCard(base) }
    }
}

/**
 * Picks icon, gradient, title and label from the base key. Any other key, or null, keeps the
 * defaults: the award icon, the blue gradient, and the key itself (or an empty string) as both
 * title and label.
 */
@Composable
internal fun HeadCard(
    type: String?,
) {
    var label: String = type ?: ""
    var title: String = type ?: ""
    var painter = painterResource(Res.drawable.ic_gold_award)

    var brush = BlueStart.gradient(BlueEnd)
    // These keys must match the base argument exactly. "WORLD-GOLD" is also checked in
    // HistoricalRateRow to choose the number format.
    when (type) {
        "MM-GOLD-15PY" -> {
            painter = painterResource(Res.drawable.ic_gold_award)
            label = "15 pé ye  (around 93.75% purity.)"
            title = "၁၅ပဲရည်"
            brush = PurpleStart.gradient(PurpleEnd)
        }

        "MM-GOLD-16PY" -> {
            // Uses the same blue gradient as the default, so 16PY differs from an unknown key only
            // in icon and text.
            painter = painterResource(Res.drawable.ic_gold)
            label = "16 pé ye (100% pure gold.)"
            title = "၁၆ပဲရည်"
            brush = BlueStart.gradient(BlueEnd)
        }

        "WORLD-GOLD" -> {
            painter = painterResource(Res.drawable.ic_gold_medal)
            label = "24 karats (100% pure gold.)"
            title = "ကမ္ဘာ့ရွှေစျေး"
            brush = OrangeStart.gradient(OrangeEnd)
        }
    }
    Row(
        modifier = Modifier
            .padding(start = MainHorizontalPadding, top = 8.dp, end = MainHorizontalPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 160 dp gradient tile clipped to 25 dp corners. The background is applied after
        // clip, so the gradient follows the rounded shape.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(brush)
                .fillMaxWidth()
                .height(160.dp)
                .padding(horizontal = 16.dp, vertical = MainHorizontalPadding),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Icon(
                modifier = Modifier.size(42.dp),
                painter = painter,
                contentDescription = "County Flag",
                tint = Color.Unspecified,
            )

            // weight(1f) lets this column take the height left after the 42 dp icon, and its
            // contents are centered within that space.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is limited to one line and ellipsized, so a long key passed through as
                // the default title cannot grow the fixed-height tile.
                Text(
                    text = title,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Card(
                        shape = MaterialTheme.shapes.extraSmall,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                        ),
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                            text = label,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Spacer(modifier = Modifier.size(4.dp))
                }
            }
        }
    }
}

/**
 * Draws a day heading followed by the Time/Buy/Sell column captions.
 */
@Composable
internal fun HeaderLabels(
    text: String,
    subtitle: String?,
) {
    Column(modifier = Modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The date string here is the yyyy-MM-dd group key built in GroupedByDateHistoryList.
            Text(
                text = text,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Normal,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Spacer(modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The three weight(1f) columns split the row into equal thirds. The same weights in
            // HistoricalRateRow keep the header aligned with each row of values.
            Text(
                modifier = Modifier.weight(1f),
                text = "Time",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                modifier = Modifier.weight(1f),
                text = "Buy",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                modifier = Modifier.weight(1f),
                text = "Sell",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * One tappable line of a day group: time, buy and sell.
 */
@Composable
internal fun HistoricalRateRow(
    rate: HistoricalRate,
    base: String?,
    onCardClick: (HistoricalRate) -> Unit,
) {
    // The clickable covers the divider and the values, and it passes back the exact rate object so
    // the share sheet can show it.
    Column(
        modifier = Modifier
            .clickable { onCardClick(rate) },
    ) {
        // Drawn above each row, so it also separates the column captions from the day's first row.
        HorizontalDivider(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .clip(CircleShape),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Shows only the 12-hour time with an AM/PM marker; the day comes from the group
            // header above.
            Text(
                modifier = Modifier.weight(1f),
                text = DateTime.format(
                    dateTime = rate.timestamp.getLocalDateTimeFromLong(),
                    format = "hh:mm:ss a",
                ),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            // "WORLD-GOLD" values go through formatNumber2Decimal; every other base uses
            // formatNumber.
            Text(
                modifier = Modifier.weight(1f),
                text = if (base == "WORLD-GOLD") rate.buyRate.formatNumber2Decimal() else rate.buyRate.formatNumber(),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Sell uses the same base check as buy, so both columns always share one format.
            Text(
                modifier = Modifier.weight(1f),
                text = if (base == "WORLD-GOLD") rate.sellRate.formatNumber2Decimal() else rate.sellRate.formatNumber(),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
