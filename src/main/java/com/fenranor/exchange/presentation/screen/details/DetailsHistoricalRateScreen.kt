/*
 * Shows the historical exchange rates for one base/target currency pair: the screen asks
 * DetailsViewModel to load the history, then collects its rates, favorites, loading flag and UI
 * state as Compose state. GroupedByDateHistoryList turns the rate list into a chart item followed
 * by one item per calendar day. Tapping any row stores that rate in selectedItem and opens
 * ShareBottomSheet. Sharing first hides the sheet and only then runs shareExchangeImage. The
 * smaller composables (header card, one-lakh row, header labels, rate row, gold card) all lay buy
 * and sell values out in the same 0.5/0.25/0.25 column weights.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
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
import com.fenranor.exchange.common.formatNumber2Decimal
import com.fenranor.exchange.common.formatNumber
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.LoadingDots
import com.fenranor.exchange.presentation.component.LoginBottomSheet
import com.fenranor.exchange.presentation.component.ShareBottomSheet
import com.fenranor.exchange.presentation.component.TopSectionWithFlag
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.screen.profile.initializeGoogleAuth
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.convertToChartState
import com.fenranor.exchange.utils.common.rememberShareManager
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getLocalDateTimeFromLong
import com.fenranor.exchange.utils.filterByUniqueDay
import com.fenranor.exchange.utils.GetBebasFontFamily
import com.fenranor.exchange.utils.toBaseTarget
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.gold_price_15_pe_ye
import altevia.composeapp.generated.resources.gold_price_16_pe_ye
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import altevia.composeapp.generated.resources.world_gold_price_in_usd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DetailsHistoricalRateScreen(
    navController: NavHostController,
    base: String?, target: String?,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) {
    // Resolved through Koin, so the view model comes from the dependency graph rather than being
    // built here.
    val model: DetailsViewModel = koinViewModel()
    // Kept as a State and read through .value further down, so every new emission of the history
    // list recomposes the list and the chart.
    val historicalRates = model.historicalExchangeRates.collectAsState()
    val scope = rememberCoroutineScope()
    val sheetState = rememberAdaptiveSheetState(skipPartiallyExpanded = true)
    var openShareBottomSheet by remember { mutableStateOf(false) }
    val flag = remember { mutableStateOf(false) }
    // Stays null until a row is tapped; ShareBottomSheet receives whatever rate was tapped last,
    // even after the sheet closes.
    var selectedItem by remember { mutableStateOf<HistoricalRate?>(null) }
    val uiState = model.uiState.collectAsState()

    // Keyed on Unit, so the load runs once when the screen enters composition and is not repeated
    // if base or target change later.
    LaunchedEffect(Unit) {
        // Loads only when both route arguments are non-null, passing the pair as one
        // underscore-joined key plus the literal 100. For example, base "USD" and target "MMK"
        // give "USD_MMK".
        base?.let { target?.let { model.loadHistoricalExchangeRates("${base}_${target}", 100) } }
    }

    // The ad load and the delayed ad show are separate effects that start together, so the show
    // call does not wait for the load call to finish.
    LaunchedEffect(Unit) {
        loadFullScreenAd()
    }
    LaunchedEffect(Unit) {
        // Waits a fixed 2000 ms after the screen appears before asking for the full-screen ad.
        delay(2000L)
        showFullScreenAd()
    }

    LaunchedEffect(Unit) {
        // Runs once per entry into composition, alongside the data and ad effects.
        initializeGoogleAuth()
    }


    // Remembered across recompositions so that the same share manager instance reaches
    // shareExchangeImage in the sheet callback.
    val kit = rememberShareManager()

    // Only the top safe-drawing inset is applied; the bottom edge is left to the lazy list and the
    // sheet.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // ---- TOP SECTION ----

        val favorites by model.favoriteOriginalList.collectAsState()
        // Recomputed on every favorites emission. The pair counts as liked when any favorite's
        // itemId equals toBaseTarget(base, target).
        val isFavorite = favorites.any { it.itemId == toBaseTarget(base, target) }
        TopSectionWithFlag(
            navController,
            title = "Historical Rate",
            base = base,
            isLiked = isFavorite,


            onFavoriteClickRate = { checkedState ->
                if (base != null && target != null) {
                    // The click is ignored when either route argument is null, because
                    // onFavoriteClicked needs both codes.
                    model.onFavoriteClicked(checkedState, base, target)
                }
            }


        )

        // The sheet is composed only while showLoginPrompt is true; dismissing it hands control
        // back to the view model through hideLoginPrompt.
        if (uiState.value.showLoginPrompt) {
            LoginBottomSheet(
                show = uiState.value.showLoginPrompt,
                onDismiss = { model.hideLoginPrompt() }
            )
        }



        // Shown above the list whenever the view model's loading flag is set.
        LoadingChartState(model.isLoading.value )

        // The trailing lambda is the row click handler used by every rate row in the list.
        GroupedByDateHistoryList(
            historicalRates = historicalRates.value,
            base = base
        ) {
            // Set before the visibility flag so that the sheet opens with the tapped rate rather
            // than the previous one.
            selectedItem = it
            openShareBottomSheet = true
        }


        // Always composed, with visibility driven by openShareBottomSheet. Its ExchangeRate is
        // built from base (or "" when base is null) with an empty title.
        ShareBottomSheet(
            rate = selectedItem ,
            exchangeRates = ExchangeRate(baseCurrency = base ?: "", title = ""),
            visible = openShareBottomSheet,
            sheetState = sheetState, onShare = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Runs in invokeOnCompletion, so the flag flips only after the hide animation
                    // job ends, and it also runs if that job is cancelled.
                    openShareBottomSheet = false
                    scope.launch {
                        // Started in a new coroutine after the sheet is hidden, so the share is
                        // not triggered while the sheet is still on screen.
                        shareExchangeImage(kit)
                    }

                }
            }, onDismiss = {
                openShareBottomSheet = false
            })
    }
}


/**
 * Centers LoadingDots horizontally in a full-width column and passes the loading flag through
 * unchanged.
 */
@Composable
fun LoadingChartState(
    isLoading: Boolean
) {

    Column (
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadingDots(isLoading = isLoading)
    }

}

/**
 * Standalone panel for sharing the text typed into its field, or for running shareExchangeImage.
 */
@Composable
fun ShareManager(onDismiss: () -> Unit) {

    // Remembered per composition of this panel and used by all three buttons.
    val kit = rememberShareManager()
    val scope = rememberCoroutineScope()

    // Local to the panel, so it starts empty each time the panel enters composition.
    var textData by remember { mutableStateOf("") }

    MaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            TextField(
                value = textData,
                onValueChange = { textData = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Text to share") }
            )

            Button(
                onClick = {
                    scope.launch {
                        // Launched on the remembered scope so the share call can suspend without
                        // blocking the click handler.
                        shareText(kit, textData)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Share Text (Native)")
            }

            Button(
                onClick = {
                    scope.launch {
                        shareText(kit, textData)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Share Bitmap")
            }

            Button(
                onClick = {
                    scope.launch {
                        // Uses the same image-sharing path as the sheet's onShare in
                        // DetailsHistoricalRateScreen.
                        shareExchangeImage(kit)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Share Downloadable File")
            }




        }
    }
}

/**
 * Draws a 160 dp gradient card holding the base currency's flag, its country name and a small chip
 * with the code.
 */
@Composable
internal fun HeaderCard(base: String?) {
    Row(
        modifier = Modifier
            .padding(start = MainHorizontalPadding, top = 8.dp, end = MainHorizontalPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(
                    getGradient(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.surfaceVariant
                    )
                )
                .fillMaxWidth()
                .height(160.dp)
                .padding(horizontal = 16.dp, vertical = MainHorizontalPadding),
            verticalArrangement = Arrangement.SpaceBetween

        ) {

            // Falls back to the flag for "MMK" when base is null.
            Icon(
                painter = painterResource(getCurrencyFlag(base ?: "MMK")),
                contentDescription = "County Flag",
                modifier = Modifier.size(42.dp), tint = Color.Unspecified
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {


                // Matches base against the enum names exactly, so a null or unknown code gives
                // null and the name below becomes "Unknown".
                val code =
                    CurrencyCode.entries.find { it.name == base }

                Text(
                    code?.country ?: "Unknown",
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


                        // Shows the raw base code, or an empty chip when base is null.
                        Text(
                            base ?: "",
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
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


/**
 * Draws one clickable gradient row giving what 100,000 units come to at the rate's buy and sell
 * values, then reports clicks with that rate.
 */
@Composable
internal fun OneLakh(
    base: String?,
    rate: HistoricalRate,
    onCardClick: (HistoricalRate) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .clickable { onCardClick.invoke(rate) },

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    getGradient(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.surfaceVariant
                    )
                )
                .padding(horizontal = 12.dp, vertical = 14.dp),


            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {

            // The label is fixed text; only the two numbers to its right depend on the rate.
            Text(
                "1 Lakh (၁ သိန်းကျပ်)",
                modifier = Modifier.weight(0.5f),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Medium,
                fontFamily = GetBebasFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )


            // Divides 100,000 by the buy rate. For example, a buyRate of 80.0 gives 1250.0, shown
            // with two decimals as the THB figure. A buyRate of 0.0 gives Infinity under Double
            // division rather than throwing.
            Text(
                formatNumber2Decimal(100_000.0 / rate.buyRate) + " THB",
                modifier = Modifier
                    .weight(0.25f),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Medium,
                fontFamily = GetBebasFontFamily(),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Uses the same division as the buy column, this time by sellRate.
            Text(
                formatNumber2Decimal(100_000.0 / rate.sellRate) + " THB",
                modifier = Modifier
                    .weight(0.25f),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Medium,
                fontFamily = GetBebasFontFamily(),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )


        }


    }

    // Sits outside the clickable Column, so the extra 4 dp gap is not part of the tap target.
    Spacer(Modifier.size(4.dp))
}


/**
 * Builds the lazy list: one chart item from the day-filtered history, then one item per calendar
 * day with the newest day first, and finally the base code as plain text.
 */
@Composable
private fun GroupedByDateHistoryList(
    historicalRates: List<HistoricalRate>,
    base: String?,
    onCardClick: (HistoricalRate) -> Unit,
) {

    // Newest first
    val sortedRates = historicalRates.sortedByDescending { it.timestamp }

// Group by formatted date (preserves sorted order)
    val groupedRates = sortedRates.groupBy { rate ->
        val dt = getLocalDateTimeFromLong(rate.timestamp)
        // Days are keyed by "yyyy-MM-dd" strings. Kotlin's groupBy keeps keys in first-seen order
        // and keeps the order of items within each key, so the descending sort carries through to
        // both the days and the rates inside each day.
        DateTime.format(dt, "yyyy-MM-dd")
    }

    // The chart needs oldest-first order, so the newest-first list is reversed rather than sorted
    // again. For three rates t1 < t2 < t3, the groups list t3 first, while the chart input runs
    // t1, t2, t3.
    val currentDaysList = sortedRates.reversed()

    // Filter once
    val filteredDataList = filterByUniqueDay(currentDaysList)

    // The sorting, grouping, filtering and chart conversion are recomputed on every recomposition
    // because none of them is remembered.
    val chartState = filteredDataList.convertToChartState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            ),
        contentPadding = PaddingValues(vertical = 10.dp),


        ) {


        // ---- CHART ITEM ----
        item {
            // The chart is always the first lazy item, even when the history list is empty.
            ChartItem(chartState)
        }

        // group content
        groupedRates.entries.forEachIndexed { groupIndex, (date, ratesOfDay) ->

            item {
                // ---- HEADER ROW, then the day's rates ----
                RateCard(date, groupIndex, base ?: "", ratesOfDay, onCardClick)
            }
        }

        // Always the last item; it shows the base code, or an empty string when base is null.
        item {
            Text(base ?: "")
        }

    }
}


/**
 * Left-aligns the day heading text in a full-width row padded 12 dp on each side.
 */
@Composable
internal fun HeaderDate(
    text: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),

        horizontalArrangement = Arrangement.Start,

        verticalAlignment = Alignment.Top

    ) {
        Text(
            text = text,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.width(4.dp))
        // The weighted spacer takes all remaining width, so the heading stays at the start edge
        // whatever its length.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Column titles for the day tables. The 0.5/0.25/0.25 weights line up with HistoricalRateRow and
 * OneLakh so the titles sit over their values.
 */
@Composable
internal fun HeaderLabels(base: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),


        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {

        Text(
            "Time",
            modifier = Modifier
                .weight(0.5f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            "Buy",
            modifier = Modifier
                .weight(0.25f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            "Sell",
            modifier = Modifier
                .weight(0.25f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.titleMedium
        )

    }
}

/**
 * Draws one clickable row made of a faint divider followed by the rate's time, buy value and sell
 * value, and reports clicks with that rate.
 */
@Composable
internal fun HistoricalRateRow(
    rate: HistoricalRate,
    onCardClick: (HistoricalRate) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .clickable { onCardClick.invoke(rate) },

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {


        // The divider is drawn above every row, including the first of a day, at 10% of the
        // onBackground color.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 4.dp)
                .fillMaxWidth()
                .clip(CircleShape),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(.1f)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),


            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {

            // The timestamp is converted to local date-time and formatted with the pattern
            // "hh:mm:ss a", so the date part is left to the day heading.
            Text(
                DateTime.format(getLocalDateTimeFromLong(rate.timestamp), "hh:mm:ss a"),
                modifier = Modifier
                    .weight(0.5f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,

                style = MaterialTheme.typography.bodyMedium
            )

            // Buy and sell are both shown with two decimals and right-aligned under the "Buy" and
            // "Sell" labels.
            Text(
                formatNumber2Decimal(rate.buyRate),
                modifier = Modifier
                    .weight(0.25f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )

            Text(
                formatNumber2Decimal(rate.sellRate),
                modifier = Modifier
                    .weight(0.25f),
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
 * Builds a 250 by 160 dp clickable card whose gradient, logo and title depend on the exact
 * baseCurrency string. Three gold keys are recognised; any other value falls back to blue, ic_gold
 * and card.title. Clicks report the whole card.
 */
@Composable
fun CardLayout(rate: HistoricalRate?, card: ExchangeRate, onClick: (ExchangeRate) -> Unit = {}) {
    // The match is exact string equality, and "MM-GOLD-16PY" and the fallback share the same blue
    // gradient.
    val cardGradient = if (card.baseCurrency == "MM-GOLD-15PY") {
        getGradient(PurpleStart, PurpleEnd)
    } else if (card.baseCurrency == "MM-GOLD-16PY") {
        getGradient(BlueStart, BlueEnd)
    } else if(card.baseCurrency == "WORLD-GOLD"){
        getGradient(OrangeStart, OrangeEnd)
    } else {
        getGradient(BlueStart, BlueEnd)
    }

    // The logo uses the same three-way match; "MM-GOLD-16PY" and the fallback both use ic_gold.
    val cardLogo = if (card.baseCurrency == "MM-GOLD-15PY") {
        painterResource(Res.drawable.ic_gold_award)
    } else if (card.baseCurrency == "MM-GOLD-16PY") {
        painterResource(Res.drawable.ic_gold)
    } else if(card.baseCurrency == "WORLD-GOLD"){
        painterResource(Res.drawable.ic_gold_medal)
    } else {
        painterResource(Res.drawable.ic_gold)
    }

    // Known gold keys use localized string resources, while other cards use their own title, or ""
    // when the title is null.
    val cardTitle = if (card.baseCurrency == "MM-GOLD-15PY") {
        stringResource(Res.string.gold_price_15_pe_ye)
    } else if (card.baseCurrency == "MM-GOLD-16PY") {
        stringResource(Res.string.gold_price_16_pe_ye)
    } else if(card.baseCurrency == "WORLD-GOLD"){
        stringResource(Res.string.world_gold_price_in_usd)
    } else {
        card.title ?: ""
    }

    Box(
        Modifier.padding(start = MainHorizontalPadding, end = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(cardGradient)
                .width(250.dp)
                .height(160.dp)
                .clickable { onClick(card) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween

        ) {

            // The chosen title doubles as the image's content description.
            Image(
                painter = cardLogo,
                contentDescription = cardTitle,
                modifier = Modifier
                    .width(60.dp)
                    .height(50.dp),
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = cardTitle,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            // The sell rate is formatted with two decimals for "WORLD-GOLD" and with formatNumber
            // otherwise. With a null rate the number part becomes "", so the text is a space
            // followed by targetCurrency, for example " MMK".
            Text(
                rate?.sellRate?.let { if(card.baseCurrency == "WORLD-GOLD") formatNumber2Decimal(it) else formatNumber(it) }
                    .orEmpty() + " " + card.targetCurrency,
                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )


            Text(
                " ${card.title}",
                color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Normal
            )

        }
    }

}
