/*
 * Shows a historical-rate screen: a gradient card opens a bottom sheet with a date picker, and
 * pressing Search sends the picked day's timestamp to CBMDetailsViewModel as an
 * OnGetHistoricalRateList event. A LaunchedEffect copies the picker selection into two remembered
 * states. One is a formatted label for the card and the read-only field. The other is a
 * millisecond timestamp for the request, so the label and the request follow the same pick. The
 * view model's loading flag and currency list drive ExchangeRateList, which shows a loading
 * indicator, the rate rows or an empty message. ExchangeRateItem draws one rate as a card with
 * flag, code, truncated value in MMK, name and date.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.mohamedrejeb.calf.ui.datepicker.AdaptiveDatePickerState
import com.mohamedrejeb.calf.ui.datepicker.rememberAdaptiveDatePickerState
import com.mohamedrejeb.calf.ui.datepicker.AdaptiveDatePicker
import com.mohamedrejeb.calf.ui.sheet.AdaptiveBottomSheet
import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState
import com.mohamedrejeb.calf.ui.sheet.rememberAdaptiveSheetState
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.screen.details.LoadingChartState
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.presentation.ui.theme.GreenEnd
import com.fenranor.exchange.presentation.ui.theme.GreenStart
import com.fenranor.exchange.presentation.ui.theme.provideBodyFontFamily
import com.fenranor.exchange.utils.getCurrentLocalTimestamp
import com.fenranor.exchange.utils.getLocalDateTimeFromLong

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_bank_building

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import java.math.RoundingMode

/**
 * Holds all screen state and passes children only values and callbacks. The sheet's visibility,
 * the label and the timestamp stay here even when the sheet leaves composition, because
 * OpenBottomSheet is called on every composition and only its content depends on the flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CBMViewAllScreen(
    navController: NavHostController,
    title: String?,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit,
) {
    // Resolved through Koin; its allCBMCurrencies list and isLoading flow are the only data the
    // list section reads, and onEvent is the only way this screen asks for new data.
    val viewModel = koinViewModel<CBMDetailsViewModel>()
    val allCBMViewState = viewModel.allCBMCurrencies
    // Scope bound to this composition, needed because hiding the sheet suspends; it is cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Read again on every recomposition, but only the first value matters because it only seeds
    // the picker's initial selection and displayed month.
    val now = Clock.System.now()
    // The picker offers years 1922 through 2122 and starts on the current instant, so the first
    // selection is today.
    val datePickerState = rememberAdaptiveDatePickerState(
        initialSelectedDateMillis = now.toEpochMilliseconds(),
        initialDisplayedMonthMillis = now.toEpochMilliseconds(),
        yearRange = IntRange(1922, 2122)
    )


    // Selected date shown in the card and the input field
    val date = remember {
        mutableStateOf(
            DateTime.format(
                getLocalDateTimeFromLong(
                    getCurrentLocalTimestamp()
                ),
                "dd MMMM yyyy"
            )
        )
    }
    // Milliseconds value sent with the search; it starts at the current local timestamp and is
    // replaced by selectedDateMillis whenever the picker selection changes.
    val dateTimeStamp = remember { mutableStateOf(getCurrentLocalTimestamp()) }
    // Variables for the bottom sheet
    val sheetState = rememberAdaptiveSheetState(
        skipPartiallyExpanded = true
    )

    // State to control the visibility of the bottom sheet
    val openBottomSheet = remember { mutableStateOf(false) }



    // Keep the displayed date and timestamp in sync with the picker selection
    LaunchedEffect(datePickerState.selectedDateMillis) {
        // Keyed on the selection, so this also runs on first composition with the initial
        // selection. A null selection leaves the previous label and timestamp unchanged.
        datePickerState.selectedDateMillis?.let { millis ->
            getLocalDateTimeFromLong(millis).let { date.value = DateTime.format(it,"dd MMMM yyyy") }
            dateTimeStamp.value = millis
        }
    }

    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopSectionWithBack(
            navController,
            title = "CBM Historical Rate"
        )

        // The card hands its label to this callback, which ignores it and only opens the sheet.
        CardItem(date.value) {
            openBottomSheet.value = true

        }

        DateInputField(date.value)

        // collectAsState subscribes to isLoading, so this section recomposes when loading starts
        // or ends.
        ExchangeRateList(viewModel.isLoading.collectAsState().value, allCBMViewState)
        OpenBottomSheet(
            visible = openBottomSheet.value,
            sheetState = sheetState,
            onSearch = {
                scope.launch {
                    // hide suspends until the hide animation ends; checking isVisible afterwards
                    // sends the event only when the sheet has actually gone.
                    sheetState.hide()
                    if (!sheetState.isVisible) {
                        viewModel.onEvent(
                            CBMDetailsScreenEvents.OnGetHistoricalRateList(date = dateTimeStamp.value)
                        )
                    }
                }.invokeOnCompletion {
                    // invokeOnCompletion runs both on normal finish and on cancellation, so the
                    // flag is cleared in either case and the sheet content leaves composition.
                    openBottomSheet.value = false
                }
            },
            onDismiss = {
                openBottomSheet.value = false
            },
            datePickerState = datePickerState
        )
    }


}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpenBottomSheet(
    visible: Boolean, sheetState: AdaptiveSheetState,
    datePickerState: AdaptiveDatePickerState,
    onSearch: () -> Unit,
    onDismiss: () -> Unit,


) {

    // The sheet exists only while visible is true, so the caller closes it by clearing that flag,
    // through onDismiss or after onSearch.
    if (visible) {
        AdaptiveBottomSheet(
            onDismissRequest = {
                onDismiss()
            },
            sheetState = sheetState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Search historical rates by date.",
                )
                // DATE PICKER

                AdaptiveDatePicker(
                    state = datePickerState,
                    colors = DatePickerDefaults.colors(
                        containerColor = MaterialTheme.colorScheme.background
                    ),
                )


                // The button passes no date; the search reads the timestamp the caller already
                // keeps in sync with datePickerState.
                Button(
                    onClick = onSearch,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Search")
                }
            }
        }
    }
}

@Composable
fun DateInputField(
    value: String,
) {
    // Disabling the field and ignoring onValueChange make it display-only. The disabled colours
    // are overridden so the text uses the theme's onPrimary and background colours rather than the
    // default disabled styling.
    TextField(
        value = value,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .focusable(false),
        enabled = false,
        label = {
            Text(text = "Selected Date:")
        },
        placeholder = {
            Text(text = "Select Date")
        },
        colors = TextFieldDefaults.colors(
            disabledTextColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.background,
            disabledIndicatorColor = MaterialTheme.colorScheme.primary,
            disabledLabelColor = MaterialTheme.colorScheme.onBackground,
        ),
    )
}

@Composable
fun ExchangeRateList(
    isLoadingState: Boolean,
    exchangeRates: List<CurrencyApiItemResponse>
) {
    // Loading takes precedence: while isLoadingState is true the list is hidden even if it already
    // holds rates.
    if (isLoadingState) {
        LoadingChartState(
            isLoadingState
        )
    } else {

        // An empty list after loading shows the message about weekends and holidays instead of a
        // blank area.
        if (exchangeRates.isNotEmpty()) {
            LazyColumn(
                contentPadding = PaddingValues(8.dp)
            ) {
                // Rows are addressed by position only; each row receives the whole list and its
                // own index.
                items(exchangeRates.size) { index ->
                    ExchangeRateListItem(exchangeRates, index)
                }
            }
        } else {
            EmptyState()
        }
    }
}

@Composable
fun EmptyState() {
    // fillMaxSize centres the icon and both messages in the space left below the card and field.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(Res.drawable.ic_bank_building), "Empty List",
            modifier = Modifier.padding(bottom = 20.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
        Text(
            "Uh oh, there are no rates on this date!",
            color = MaterialTheme.colorScheme.onBackground.copy(
                alpha = 0.8f
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = provideBodyFontFamily(),
            textAlign = TextAlign.Center
        )
        Text(
            text = "Choose another date. Rates are not available on Saturdays, Sundays, and public holidays.",
            color = MaterialTheme.colorScheme.onBackground.copy(
                alpha = 0.6f
            ),
            fontSize = 13.sp,
            fontFamily = provideBodyFontFamily(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ExchangeRateItem(
    exchangeRate: CurrencyApiItemResponse,
) {
    // mergeDescendants makes accessibility services read the flag, code, value, name and date as
    // one element.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        shape = MaterialTheme.shapes.extraLarge,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag comes from the CurrencyCode entry whose name matches the rate's code
                // string. Color.Unspecified keeps the drawable's own colours instead of tinting
                // it.
                Icon(
                    painter = painterResource(resource = CurrencyCode.valueOf(exchangeRate.code).flag),
                    contentDescription = "County Flag",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.size(12.dp))

                Card(
                    shape = MaterialTheme.shapes.extraSmall,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    ),
                ) {
                    Text(text = exchangeRate.code)
                }
                // The weighted spacer takes all free width, pushing the value and currency label
                // to the card's end edge.
                Spacer(modifier = Modifier.weight(1f))

                // The value is truncated to two places as written in decimal, so 1234.567 becomes
                // 1234.56, -1.239 becomes -1.23 and 2198.45 stays 2198.45. Double.toString drops
                // trailing zeros, so 1234.5 shows as "1234.5", not "1234.50".
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Value truncated to two decimal places
                    Text(
                        text = exchangeRate.value.toBigDecimal().setScale(2, RoundingMode.DOWN).toDouble().toString(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(Modifier.size(4.dp))
                    Text(
                        text = "MMK",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.size(4.dp))


            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = exchangeRate.name,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Same weighted spacer, so the date sits at the end edge while the name fills from
                // the start.
                Spacer(modifier = Modifier.weight(1f))
                // The rate's own timestamp is shown as day, short month name and year joined by
                // dashes, so it can differ in format from the picked-date label.
                Text(
                    text = DateTime.format(getLocalDateTimeFromLong(exchangeRate.timestamp),"dd-MMM-yyyy"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(modifier = Modifier.width(4.dp))


        }
    }
}

@Composable
fun CardItem(
    date: String,
    onCardClick: (String) -> Unit
) {

    Box(
        modifier = Modifier.padding(MainHorizontalPadding)
    ) {

        // Modifier order matters here. clip comes before background so the gradient has rounded
        // corners. clickable sits before padding so the whole 160 dp card, padding included,
        // responds to taps.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp)) // Apply the clip to the Modifier
                .background(
                    brush = getGradient(
                        GreenStart,
                        GreenEnd
                    )
                )
                .fillMaxWidth()
                .height(160.dp)
                .clickable {
                    onCardClick(date)
                }
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {

            // The date string doubles as the image's content description, so screen readers
            // announce the selected date.
            Image(
                painterResource(Res.drawable.ic_bank_building),
                date,
                modifier = Modifier.size(height = 50.dp, width = 60.dp)
            )

            Text(
                text = "Search Historical Rates by date",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = date,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

        }


    }
}
