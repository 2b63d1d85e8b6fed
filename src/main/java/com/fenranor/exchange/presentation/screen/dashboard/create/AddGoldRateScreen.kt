/*
 * Builds a form for entering a new buy and sell gold rate for the base and target passed in, shows
 * the latest stored rate next to it, and submits the entry. The base and target start a load of
 * historical rates in sharedDetailsViewModel, and the first item of that list feeds
 * LastRateHistory. Four MutableState<String> values owned by AddGoldRateScreen are handed both to
 * BodyContent, whose pickers and fields write them, and to LastRateHistory, which reads the buy
 * and sell text to show a live percent change. Submit builds a HistoricalRate and launches
 * submitGoldRate. Once createViewModel.addGoldRate turns true, the screen navigates to the success
 * route.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.CustomGreen
import com.fenranor.exchange.presentation.ui.theme.CustomRed
import com.fenranor.exchange.presentation.ui.theme.NeutralGray
import com.fenranor.exchange.presentation.ui.theme.OffWhite
import com.fenranor.exchange.utils.formatToTwoDecimalPlaces
import com.fenranor.exchange.utils.getLocalDateTimeFromLong
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.gold_price_15_pe_ye
import altevia.composeapp.generated.resources.gold_price_16_pe_ye
import altevia.composeapp.generated.resources.ic_arrow_negative
import altevia.composeapp.generated.resources.ic_arrow_positive
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import altevia.composeapp.generated.resources.ic_horizontal_flat
import altevia.composeapp.generated.resources.world_gold_price_in_usd
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AddGoldRateScreen(
    navController: NavHostController,
    base: String?,
    target: String?
) {
    // This scope is tied to the composition, so a submit still running when the screen leaves
    // composition is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    val createViewModel: CreateViewModel = koinViewModel()
    val sharedDetailsViewModel: AdminListDetailsViewModel = koinViewModel()
    // Collected as State so that a true value recomposes the screen and reaches the navigation
    // block at the end.
    val addGoldRateDone = createViewModel.addGoldRate.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Attached to the outer Column so that a tap on empty space can call freeFocus on it as well
    // as hiding the keyboard.
    val focusRequester = remember { FocusRequester() }
    // Keyed on base and target, so it reruns whenever either changes. Both must be non-null or
    // nothing loads. The key joins them with an underscore, so base "A" and target "B" give "A_B".
    LaunchedEffect(base, target) {
        base?.let {
            target?.let {
                sharedDetailsViewModel.loadHistoricalGoldRates("${base}_$target", 100)
            }
        }
    }

    // set default date and time to the current local time
    val time = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    // remember keeps the first composition's value: time is recomputed on every recomposition, but
    // only its first value reaches the form. LocalDate.toString gives the ISO form, such as
    // "2024-03-07".
    val dateText = remember { time.date.toString() }
    // Each part is zero-padded to two digits, so 9:05:03 becomes "09:05:03" rather than "9:5:3".
    val timeText = remember {
        "${time.hour.toString().padStart(2, '0')}:${time.minute.toString().padStart(2, '0')}:${
            time.second.toString().padStart(2, '0')
        }"
    }
    // Seeded once from the texts above and then changed only by BodyContent. remember, not
    // rememberSaveable, holds them, so they live only as long as this composition.
    val dateState = remember { mutableStateOf(dateText) }
    val timeState = remember { mutableStateOf(timeText) }
    val buyRateState = remember { mutableStateOf("") }
    val sellRateState = remember { mutableStateOf("") }
    // The list is read on every recomposition. An empty list makes lastRate null, and
    // LastRateHistory then draws nothing.
    val historicalRates = sharedDetailsViewModel.historicalGoldRates.collectAsState()
    val lastRate: HistoricalRate? = historicalRates.value.firstOrNull()

    // Check if form is valid
    val isButtonEnabled = remember {
        // derivedStateOf reads all four states and updates only when one of them changes. Both
        // rates must parse as Double: "12.5" passes, while "" or "12,5" fails and keeps Submit
        // disabled.
        derivedStateOf {
            dateState.value.isNotEmpty() &&
                    timeState.value.isNotEmpty() &&
                    buyRateState.value.toDoubleOrNull() != null &&
                    sellRateState.value.toDoubleOrNull() != null
        }
    }

    // The Column below uses pointerInput keyed on Unit, so the tap detector is installed once and
    // does not restart on recomposition.
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxHeight()
                .focusRequester(focusRequester)
                .pointerInput(Unit) {
                    // hide the keyboard when tapping outside the inputs
                    detectTapGestures(onTap = {
                        keyboardController?.hide()
                        focusRequester.freeFocus()
                    })
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is passed as a literal string, together with navController for the back
            // action.
            TopSectionWithBack(navController, "ရွှေစျေးနှုန်းအချက်အလက်များကိုဖြည့်ပါ။")
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Gets no weight, so it takes its natural width and the weighted Column beside it
                // fills the rest of the Row. It gets the live buy and sell states so its
                // percentages follow what is typed.
                LastRateHistory(lastRate, buyRateState, sellRateState)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Only three base values have a label. Any other base, including null, gives
                    // an empty text.
                    val leftName = when (base) {
                        "WORLD-GOLD" -> stringResource(Res.string.world_gold_price_in_usd)
                        "MM-GOLD-15PY" -> stringResource(Res.string.gold_price_15_pe_ye)
                        "MM-GOLD-16PY" -> stringResource(Res.string.gold_price_16_pe_ye)
                        else -> ""
                    }
                    Text(
                        text = leftName,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Card(
                            shape = MaterialTheme.shapes.extraSmall,
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        ) {
                            // Receives the nullable base and target as given, without the null
                            // check the loading effect makes.
                            GoldRateCardContent(
                                base, target
                            )
                        }
                        // Fixed 4.dp gap after the card inside the Row.
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                }
                // Only "WORLD-GOLD" and "MM-GOLD-15PY" have their own icons, so "MM-GOLD-16PY" and
                // every other base fall back to ic_gold.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = when (base) {
                        "WORLD-GOLD" -> painterResource(Res.drawable.ic_gold_medal)
                        "MM-GOLD-15PY" -> painterResource(Res.drawable.ic_gold_award)
                        else -> painterResource(Res.drawable.ic_gold)
                    },
                    contentDescription = "County Flag",
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
            // Takes the same state objects the screen holds, so edits made there reach
            // isButtonEnabled and LastRateHistory without callbacks.
            BodyContent(
                date = dateState,
                time = timeState,
                buyRate = buyRateState,
                sellRate = sellRateState,
                modifier = Modifier
            )
            // isButtonEnabled.value is read here, so the button recomposes whenever validity
            // changes.
            RoundedButton(text = "Submit", isEnabled = isButtonEnabled.value) {
                val goldRate = HistoricalRate(
                    date = dateState.value,
                    time = timeState.value,
                    buyRate = buyRateState.value.toDouble(),
                    sellRate = sellRateState.value.toDouble()
                )
                // base and target may still be null here. submitGoldRate receives them unchanged.
                coroutineScope.launch {
                    submitGoldRate(
                        createViewModel,
                        base,
                        target,
                        goldRate
                    )
                }

            }
        }
    }
    // Navigate to the success screen once the rate has been added.
    if (addGoldRateDone.value) {
        // Enters composition only once the flag is true. With key Unit it runs once while the flag
        // stays true, and runs again if the flag goes false and back to true. Values are joined
        // into the path, so base "A", target "B", buy "10.5" and sell "11" append "/A/B/10.5/11".
        // A null base or target becomes the text "null".
        LaunchedEffect(Unit) {
            navController.navigate(
                AppScreen.RatesSubmissionSuccessScreen.route + "/" + base + "/" + target + "/" + buyRateState.value + "/" + sellRateState.value
            )
        }
    }
}

/**
 * Draws nothing when rate is null. Otherwise it shows the previous rate's date, buy and sell
 * values, and the percent change from each to the value being typed.
 */
@Composable
private fun LastRateHistory(
    rate: HistoricalRate?,
    buyRateState: MutableState<String>,
    sellRateState: MutableState<String>
) {
    rate?.let {
        val sellRate: Double = it.sellRate
        val buyRate: Double = it.buyRate
        // timestamp is used only for the date label below.
        val timestamp: Long = it.timestamp
        val buyRateText by buyRateState
        // Recomputed only when the buy text changes. Previous buy 100.0 with typed "105" gives
        // ((105 - 100) / 100) * 100 = 5.0. Text that doesn't parse, or a previous rate of 0.0,
        // gives 0.0 instead of dividing.
        val buyPriceChangePercent = remember(buyRateText) {
            val newBuy = buyRateText.toDoubleOrNull()
            if (newBuy == null || buyRate == 0.0) 0.0 else ((newBuy - buyRate) / buyRate) * 100
        }
        val sellRateText by sellRateState
        // Same rule as the buy side: previous sell 200.0 with typed "190" gives -5.0.
        val sellPriceChangePercent = remember(sellRateText) {
            val newSell = sellRateText.toDoubleOrNull()
            if (newSell == null || sellRate == 0.0) 0.0 else ((newSell - sellRate) / sellRate) * 100
        }
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(NeutralGray),
                contentAlignment = Alignment.TopStart
            ) {
                // The date comes from the stored timestamp, turned into a local date-time and
                // formatted with the pattern "dd MMMM yyyy".
                androidx.compose.material.Text(
                    text = "ယခင် ${
                        DateTime.format(
                            getLocalDateTimeFromLong(timestamp),
                            "dd MMMM yyyy"
                        )
                    }",
                    color = OffWhite,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(MaterialTheme.colorScheme.surfaceDim)
                ) {
                    androidx.compose.material.Text(
                        text = "ဝယ်",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Shows the stored Double through its default toString, so 100 appears as "100.0"
                // and is not rounded like the percent next to it.
                Text(
                    text = "${buyRate}",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Zero counts as non-negative and is shown in green, while the icon below gives
                // zero its own flat arrow.
                Text(
                    text = "${formatToTwoDecimalPlaces(buyPriceChangePercent)}%",
                    color = if (buyPriceChangePercent >= 0) CustomGreen else CustomRed,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Three cases: above zero, below zero, and exactly zero, which includes the 0.0
                // fallback for unparsable text.
                Image(
                    painter = when {
                        buyPriceChangePercent > 0 -> painterResource(Res.drawable.ic_arrow_positive)
                        buyPriceChangePercent < 0 -> painterResource(Res.drawable.ic_arrow_negative)
                        else -> painterResource(Res.drawable.ic_horizontal_flat)
                    },
                    contentDescription = "arrow",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(12.dp)
                )
            }
            // The sell row mirrors the buy row, using sellRate and sellPriceChangePercent.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(MaterialTheme.colorScheme.surfaceDim)
                ) {
                    androidx.compose.material.Text(
                        text = "ရောင်း",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    text = "${sellRate}",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Same colour rule as the buy percent: zero and above are green.
                Text(
                    text = "${formatToTwoDecimalPlaces(sellPriceChangePercent)}%",
                    color = if (sellPriceChangePercent >= 0) CustomGreen else CustomRed,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Same three-way arrow choice as the buy row.
                Image(
                    painter = when {
                        sellPriceChangePercent > 0 -> painterResource(Res.drawable.ic_arrow_positive)
                        sellPriceChangePercent < 0 -> painterResource(Res.drawable.ic_arrow_negative)
                        else -> painterResource(Res.drawable.ic_horizontal_flat)
                    },
                    contentDescription = "arrow",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(12.dp)
                )
            }
        }
    }
}

/**
 * Holds no state of its own. Every edit is written into the MutableState objects the caller
 * passes, which the caller also reads for validation and preview.
 */
@Composable
private fun BodyContent(
    date: MutableState<String>,
    time: MutableState<String>,
    buyRate: MutableState<String>,
    sellRate: MutableState<String>,
    modifier: Modifier
) {
    // verticalScroll comes before padding and fillMaxHeight in the chain, so the scroll wraps the
    // padded content.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 8.dp, end = 24.dp)
            .fillMaxHeight()
            .semantics { contentDescription = "Detail Screen" },
        horizontalAlignment = Alignment.Start
    ) {
        // The picker receives the date state to read and write. Its starting value is the current
        // date seeded by the caller.
        WheelDatePickerBottomSheet(date)
        Spacer(modifier = Modifier.size(16.dp))
        // Gets the time state seeded with the zero-padded current time.
        WheelTimePickerBottomSheet(time)
        Spacer(modifier = Modifier.size(16.dp))
        // KeyboardType.Decimal only picks the soft keyboard layout and does not limit what can be
        // typed, so the parse check in the caller still decides whether Submit is enabled.
        InputNumberField(
            state = buyRate,
            label = "Buy Rate (ဝယ်ရေး)",
            keyboardType = KeyboardType.Decimal
        )
        Spacer(modifier = Modifier.size(16.dp))
        InputNumberField(
            state = sellRate,
            label = "Sell Rate (ရောင်းရေး)",
            keyboardType = KeyboardType.Decimal
        )
        // This spacer and the next leave 40.dp of space below the last field.
        Spacer(modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.size(24.dp))
    }
}
