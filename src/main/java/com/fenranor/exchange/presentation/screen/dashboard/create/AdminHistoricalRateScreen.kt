/*
 * Shows an admin list of past buy and sell rates for one base and target currency pair, and lets
 * the admin open a form to create a rate or edit one. AdminHistoricalRateScreen gets its view
 * model from Koin and collects the rate list and loading flag as Compose state. Whenever base or
 * target changes, it asks the view model to load rates for that pair. The rates are grouped by
 * their date string, and each date becomes one lazy item holding a header and that date's rows.
 * Navigation passes values as path segments added to AppScreen routes, so each target destination
 * must read those segments in the same order.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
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
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.utils.formatTimeWithAmPm
import com.fenranor.exchange.utils.getCurrencyFlag
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.rounded_add_circle_24
import kotlinx.datetime.LocalTime
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both base and target come in nullable. Nothing is loaded unless both are present, but the header
 * card still renders, falling back to an "Unknown" country, an "MMK" flag and an empty code chip
 * when base is null.
 */
@Composable
fun AdminHistoricalRateScreen(
    navController: NavHostController,
    base: String?,
    target: String?
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same model and its loaded state.
    val model = koinViewModel<AdminListDetailsViewModel>()
    // collectAsState makes the screen recompose each time either flow emits, which is how loading
    // results reach the list below.
    val historicalExchangeRates by model.historicalExchangeRates.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    // The effect is keyed on base and target, so it runs once per pair, not on every
    // recomposition, and restarts when either changes. For base "USD" and target "MMK", the key
    // passed is "USD_MMK", along with 100.
    LaunchedEffect(base, target) {
        if(base != null && target != null){
            model.loadHistoricalExchangeRates("${base}_$target", 100)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ){
        TopSectionWithBack(
            navController = navController,
            title = "Admin Historical Rate"
        )
        // The whole header row is the tap target. It navigates to the create route with base and
        // target as two trailing segments, for example route + "/USD/MMK".
        Row (
            modifier = Modifier
                .padding(start = 24.dp,end = 24.dp, top = 8.dp)
                .fillMaxWidth()
                .clickable (
                    enabled = true,
                    onClick = {
                        navController.navigate(route = AppScreen.CreateExchangeRate.route+"/$base/$target")
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically){
            // The clip comes before the background, so the gradient takes the 25dp rounded
            // corners. The padding comes after it, so the padding sits inside the gradient.
            Row (
                modifier = Modifier
                    .clip(RoundedCornerShape(25.dp))
                    .background(brush = getGradient(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.surfaceVariant))
                    .padding(horizontal = 25.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // weight(1f) gives this column whatever width the add icon leaves. The fixed 160dp
                // height sets the card's height.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(160.dp)
                        .padding(end = 16.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The currency enum entry is matched by exact name. A base that matches no
                        // entry, or a null base, yields null here, and the country text becomes
                        // "Unknown".
                        val currency =  CurrencyCode.entries.firstOrNull{it.name == base}
                        val country = currency?.country ?: "Unknown"

                        // Color.Unspecified draws the flag drawable in its own colors instead of
                        // tinting it with the content color.
                        Icon(
                            painter = painterResource(getCurrencyFlag(base ?: "MMK")),
                            contentDescription = "County Flag",
                            modifier = Modifier.size(42.dp),
                            tint = Color.Unspecified
                        )
                        Text(
                            text = country,
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Wrap the Text initially with Card Material Design
                            Card (
                                shape = MaterialTheme.shapes.extraSmall,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                                )
                            ){
                                // Shows the raw base code in a small chip, or an empty chip when
                                // base is null.
                                Text(
                                    text = base?: "",
                                    modifier = Modifier.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                            Spacer(modifier = Modifier.size(4.dp))

                        }
                    }
                }

                // Tint is unspecified here too, so the add drawable keeps its own colors. Any tap
                // on it is handled by the clickable row around it.
                Icon(
                    painter = painterResource(Res.drawable.rounded_add_circle_24),
                    contentDescription = "Add new rate",
                    modifier = Modifier.size(42.dp),
                    tint = Color.Unspecified,
                )
            }


        }
        // Historical rate list, a loader while it loads, or word that there are none
        if(historicalExchangeRates.isEmpty() && isLoading){
            // The spinner shows only while the list is still empty. During a reload that already
            // has rates, the old rows stay on screen instead of the loader.
            LoadingHistoricalScreen()
        }else if(historicalExchangeRates.isEmpty()){
            // Reached when loading is done and the list is still empty.
            NoHistoricalRates()
        }else{
            GroupedByDateHistoryList(
                historicalRates = historicalExchangeRates,
                base = base,
                target = target,
                navController = navController
            )
        }
    }

}

/**
 * Fills the space left below the header and centres an indeterminate spinner in it.
 */
@Composable
fun LoadingHistoricalScreen(){
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ){
        CircularProgressIndicator()
    }
}

@Composable
private fun GroupedByDateHistoryList(
    historicalRates: List<HistoricalRate>,
    base: String?,
    target: String?,
    navController: NavHostController
) {
    // groupBy keeps keys in the order they first appear and keeps input order inside each group.
    // So rates dated [A, B, A] become A with two rows followed by B with one, and the sections
    // follow the order the view model supplies.
    val groupedItems = historicalRates.groupBy { it.date }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .padding(12.dp),
        contentPadding = PaddingValues(vertical = 10.dp, horizontal = 0.dp)
    ) {
        // Each date is a single lazy item. All rows for that date are composed together, and
        // laziness applies only between dates.
        groupedItems.forEach { (date, rates) ->
            item {
                HistoricalExchangeRateHeader(
                    text = date,
                    subtitle = base
                )
                rates.forEach { rate ->
                    HistoricalExchangeRateItem(
                        rate = rate,
                        base = base,
                        target = target,
                        navController = navController
                    )
                }
            }
        }
    }

}

/**
 * Draws a date title, then a row of column labels for the rates listed under it.
 */
@Composable
private fun HistoricalExchangeRateHeader(
    text: String,
    subtitle: String?,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            Text(
                text = text,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The weighted spacer takes up the rest of the row after the date text.
            Spacer(modifier = Modifier.weight(1f))
        }
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Time, Buy and Sell each take weight 1f here and in HistoricalExchangeRateItem. The
            // header columns line up with the rows only while these weights match.
            Text(
                text = "Time",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "Buy",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = "Sell",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}


@Composable
private fun HistoricalExchangeRateItem(
    rate: HistoricalRate,
    base: String?,
    target: String?,
    navController: NavHostController
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // A faint divider at 10% alpha of onBackground sits above every row, including the first
        // row under a header.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 0.dp, end = 0.dp, top = 4.dp, bottom = 4.dp)
                .fillMaxWidth()
                .clip(CircleShape),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onBackground.copy(
                alpha = .1f
            )
        )
        // Tapping a row opens the update route with seven segments, always in this order: base,
        // target, buyRate, sellRate, documentId, timestamp, ownerId. An example is
        // "/USD/MMK/2100.0/2120.0/abc/1700000000/u1". Values that contain "/" would change the
        // segment count.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClick = {
                        navController.navigate(route = AppScreen.UpdateExchangeRate.route + "/$base/$target/${rate.buyRate}/${rate.sellRate}/${rate.documentId}/${rate.timestamp}/${rate.ownerId}")
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The first eight characters of time are read as "HH:mm:ss", then formatted with
            // AM/PM. For example, "14:05:09.123" becomes "14:05:09". A time shorter than eight
            // characters, or one not in that shape, throws in substring or LocalTime.parse.
            Text(
                text = formatTimeWithAmPm(LocalTime.parse(rate.time.substring(0,8))),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium
            )
            // The numbers are printed with their default string form, without rounding or locale
            // formatting, so the digits match whatever the model holds.
            Text(
                text = "${rate.buyRate}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
            // Sell uses the same weight and end alignment as Buy, so both values line up under
            // their header labels.
            Text(
                text = "${rate.sellRate}",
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
