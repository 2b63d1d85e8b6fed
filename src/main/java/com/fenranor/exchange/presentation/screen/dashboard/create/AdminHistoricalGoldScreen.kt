/*
 * Shows the admin list of stored gold rates for one base/target pair and lets the admin open
 * screens to add a rate or edit an existing one. The main composable gets
 * AdminListDetailsViewModel from Koin and asks it to load rates for the key "base_target" whenever
 * the pair changes. It then redraws from two observed flows: the rate list and the loading flag. A
 * gradient header card, styled by which gold code base holds, opens the create screen. Below it,
 * the screen shows a spinner, an empty message, or the rates grouped by date with the newest
 * first; each row opens the update screen with the rate's fields packed into the route.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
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
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import com.fenranor.exchange.utils.formatTimeWithAmPm
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.gold_price_15_pe_ye
import altevia.composeapp.generated.resources.gold_price_15_pe_ye_desc
import altevia.composeapp.generated.resources.gold_price_16_pe_ye
import altevia.composeapp.generated.resources.gold_price_16_pe_ye_desc
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import altevia.composeapp.generated.resources.rounded_add_circle_24
import altevia.composeapp.generated.resources.world_gold_price_in_usd
import altevia.composeapp.generated.resources.world_gold_price_in_usd_desc
import kotlinx.datetime.LocalTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both base and target come in nullable. If either is null no load starts, and the header text
 * falls back to base, or to an empty string when base is null too.
 */
@Composable
fun AdminHistoricalGoldScreen(
    navController: NavHostController,
    base: String?,
    target: String?
) {
    val viewModel = koinViewModel<AdminListDetailsViewModel>()
    // collectAsState recomposes on each emission. The list and the loading flag are read together
    // further down to pick between spinner, empty message and list.
    val historicalRates by viewModel.historicalGoldRates.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // Keyed on base and target, so the load runs once per pair and is not repeated on plain
    // recompositions. For example, base "WORLD-GOLD" and target "USD" build the key
    // "WORLD-GOLD_USD".
    LaunchedEffect(base, target) {
        base?.let { from ->
            target?.let { to ->
                val key = "${from}_$to"
                // Runs inside the effect's coroutine. What the second argument, 100, limits is
                // decided inside the view model.
                viewModel.loadHistoricalGoldRates(key, 100)
            }
        }
    }

    val scrollState = rememberScrollState()
    // These values are the fallback when base matches none of the three codes below: award icon,
    // blue gradient, and base itself used as both the title and the description.
    var coinIcon = painterResource(Res.drawable.ic_gold_award)
    var brush = getGradient(BlueStart, BlueEnd)
    var coinName = base ?: ""
    var exchangeName = base ?: ""

    // Matching is on exact strings, so any other spelling or case keeps the defaults.
    // painterResource and stringResource are composable calls, which is why they are resolved here
    // during composition and not stored elsewhere.
    when (base) {
        "WORLD-GOLD" -> {
            coinIcon = painterResource(Res.drawable.ic_gold_medal)
            brush = getGradient(OrangeStart, OrangeEnd)
            coinName = stringResource(Res.string.world_gold_price_in_usd)
            exchangeName = stringResource(Res.string.world_gold_price_in_usd_desc)
        }

        "MM-GOLD-15PY" -> {
            coinIcon = painterResource(Res.drawable.ic_gold_award)
            brush = getGradient(PurpleStart, PurpleEnd)
            coinName = stringResource(Res.string.gold_price_15_pe_ye)
            exchangeName = stringResource(Res.string.gold_price_15_pe_ye_desc)
        }

        "MM-GOLD-16PY" -> {
            coinIcon = painterResource(Res.drawable.ic_gold)
            brush = getGradient(BlueStart, BlueEnd)
            coinName = stringResource(Res.string.gold_price_16_pe_ye)
            exchangeName = stringResource(Res.string.gold_price_16_pe_ye_desc)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        // The title is a fixed literal, not a string resource, so it is not translated with the
        // other texts.
        TopSectionWithBack(navController, "Admin Historical Gold Rate")
        Row(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 8.dp)
                .fillMaxWidth()
                .clickable {
                    // base and target go into the path exactly as they are. Kotlin string
                    // templates render a null as the text "null", so a missing value still yields
                    // a route of three segments.
                    navController.navigate(
                        "${AppScreen.CreateGoldRate.route}/$base/$target"
                    )
                },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(25.dp))
                    .background(brush = brush)
                    .padding(start = 24.dp, end = 24.dp, top = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed 160dp height with SpaceBetween pins the coin icon to the top and the
                // name block to the bottom of the card.
                Column(
                    modifier = Modifier
                        .height(160.dp)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Icon(
                        painter = coinIcon,
                        contentDescription = "County Flag",
                        modifier = Modifier
                            .size(42.dp),
                        tint = Color.Unspecified
                    )

                    // Inside the fixed-height column, weight(1f) gives this block all the vertical
                    // space the icon leaves over.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            coinName,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Card(
                                shape = MaterialTheme.shapes.extraSmall,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                                )
                            ) {
                                Text(
                                    text = exchangeName,
                                    style = MaterialTheme.typography.bodyMedium,
                                    fontWeight = FontWeight.Medium,
                                    modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 1.dp, bottom = 1.dp)
                                )
                            }
                            Spacer(Modifier.size(4.dp))
                        }
                    }
                }
                // This icon has no click handler of its own. Taps anywhere on the card reach the
                // outer Row's clickable, which opens the create screen.
                Icon(
                    painter = painterResource(Res.drawable.rounded_add_circle_24),
                    contentDescription = "Add new rate",
                    modifier = Modifier
                        .size(42.dp),
                    tint = Color.Unspecified
                )
            }
        }

        // An empty list shows the spinner while the load runs. A pair that has no saved rates, or
        // that was never loaded because base or target is null, shows that there are none.
        if (historicalRates.isEmpty() && isLoading) {
            LoadingHistoricalGoldScreen()
        } else if (historicalRates.isEmpty()) {
            NoHistoricalRates()
        } else {
            // base and target are passed down because every row needs them to build its update
            // route.
            GroupedByDateHistoryList(historicalRates, base, target, navController)
        }
    }
}

@Composable
fun LoadingHistoricalGoldScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
internal fun NoHistoricalRates() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text("No rates yet", color = MaterialTheme.colorScheme.onBackground)
    }
}

@Composable
private fun GroupedByDateHistoryList(
    list: List<HistoricalRate>,
    base: String?,
    target: String?,
    navController: NavHostController
) {
    // date and time are compared as strings, so this gives newest date first, then latest time
    // within a date, only when both use fixed-width, zero-padded formats in which text order
    // matches time order.
    val sortedList = list.sortedWith(
        compareByDescending<HistoricalRate> { it.date }
            .thenByDescending { it.time }
    )
    // groupBy keeps the order in which keys first appear and the order of elements within each
    // group. The date groups therefore stay newest first, and each group's rates keep their
    // descending time order.
    val groupedRates = sortedList.groupBy { it.date }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .padding(12.dp),
        contentPadding = PaddingValues(vertical = 10.dp),
    ) {
        // Each date becomes a single lazy item that holds its header and all of its rows. A date
        // with many rates is therefore composed as one unit, not row by row.
        groupedRates.forEach { (date, rates) ->
            item {
                Column {
                    HistoricalRateHeader(date, base)
                    rates.forEach { rate ->
                        HistoricalGoldRateItem(rate, base, target, navController)
                    }
                }
            }
        }
    }
}

/**
 * Shows the date as a title, followed by a label row. Its three equal weights line up with the
 * Time, Buy and Sell columns in HistoricalGoldRateItem.
 */
@Composable
internal fun HistoricalRateHeader(
    text: String,
    subtitle: String?,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = text,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.width(4.dp))
            Spacer(modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Every label has weight 1f, so each column gets a third of the width. Buy and Sell
            // are end-aligned to sit over the numbers below them.
            Text(
                text = "Time",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "Buy",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "Sell",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

@Composable
internal fun HistoricalGoldRateItem(
    rate: HistoricalRate,
    base: String?,
    target: String?,
    navController: NavHostController,
) {
    Column {
        // date is read here but not shown in the row; the group header already displays it.
        val date = rate.date
        val time = rate.time
        // Only the first eight characters of time are parsed, as "HH:mm:ss"; for example
        // "14:05:30.123" becomes "14:05:30". substring throws if time is shorter than eight
        // characters, and LocalTime.parse throws if those characters are not a valid time, so a
        // malformed stored time ends this composition.
        val hr = formatTimeWithAmPm(
            LocalTime.parse(time.substring(0, 8))
        )

        // A divider is drawn above every row, the first one included, which also separates the
        // first row from the header labels.
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = .1f),
            modifier = Modifier
                .padding(top = 4.dp, bottom = 4.dp)
                .fillMaxWidth()
                .clip(CircleShape)
        )

        // The whole row is the tap target for editing. The time, buy and sell cells below share
        // its width equally, matching the header columns.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The path carries seven values after the route, in this order: base, target,
                    // buy rate, sell rate, documentId, timestamp and ownerId. Each value is known
                    // only by its position in the path, and every one is inserted through a string
                    // template without encoding.
                    navController.navigate("${AppScreen.UpdateGoldRate.route}/$base/$target/${rate.buyRate}/${rate.sellRate}/${rate.documentId}/${rate.timestamp}/${rate.ownerId}")
                }
        ) {
            Text(
                text = hr,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The rates are shown with toString and no number formatting, so they appear exactly
            // as their type prints them.
            Text(
                text = rate.buyRate.toString(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = rate.sellRate.toString(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
