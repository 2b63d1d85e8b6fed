/*
 * Renders a form for editing one existing exchange rate, prefilled from navigation arguments, and
 * sends the edited buy and sell rates to UpdateDetailsViewModel. The screen owns four remembered
 * string states (date, time, buy rate and sell rate). It passes them to BodyContent, whose pickers
 * and number fields write into them, and it reads them back to decide whether the update button is
 * enabled. A click launches updateExchangeRates in a coroutine. The screen watches the view
 * model's updateExchangeRate flag and returns to the Home route once that flag turns true.
 */
package com.fenranor.exchange.presentation.screen.dashboard.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.screen.dashboard.create.InputNumberField
import com.fenranor.exchange.presentation.screen.dashboard.create.WheelDatePickerBottomSheet
import com.fenranor.exchange.presentation.screen.dashboard.create.WheelTimePickerBottomSheet
import com.fenranor.exchange.presentation.ui.navigation.BottomBarScreen
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getCurrencyName
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun UpdateExchangeRateScreen(
    navController: NavHostController,
    base: String?,
    target: String?,
    buyRate: String?,
    sellRate: String?,
    documentId: String?,
    timestamp: String?,
    userId: String?
) {
    // Scope tied to this composable's lifetime, used only to launch the update call from the
    // button's click handler.
    val coroutineScope = rememberCoroutineScope()
    val viewModel = koinViewModel<UpdateDetailsViewModel>()
    // Boolean flag from the view model; when it turns true, the block at the end of this function
    // leaves the screen.
    val updateExchangeRate by viewModel.updateExchangeRate.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Runs during composition, so the lookup is requested again on every recomposition while
    // userId is non-null; the name it produces is read from viewModel.userName further down.
    userId?.let { viewModel.getUserNameByUID(it) }

    // Recomputed on every composition, but only the first value is used, because both defaults
    // below are remembered.
    val date =
        Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())

    // LocalDate.toString gives the ISO form, for example 2024-03-07.
    val defaultDate = remember { date.date.toString() }
    // Each part is zero-padded to two digits, so 9:05:03 becomes "09:05:03" rather than "9:5:3".
    val defaultTime = remember {
        "${date.hour.toString().padStart(2, '0')}:" +
                "${date.minute.toString().padStart(2, '0')}:" +
                date.second.toString().padStart(2, '0')
    }

    val dateState = remember { mutableStateOf(defaultDate) }
    val timeState = remember { mutableStateOf(defaultTime) }
    // A null argument starts the field empty, which keeps the button disabled until a parsable
    // number is typed.
    val buyRateState = remember { mutableStateOf(buyRate ?: "") }
    val sellRateState = remember { mutableStateOf(sellRate ?: "") }

    val isButtonEnabled = remember {
        derivedStateOf {
            dateState.value.isNotEmpty() &&
                    timeState.value.isNotEmpty() &&
                    buyRateState.value.toDoubleOrNull() != null &&
                    sellRateState.value.toDoubleOrNull() != null
        }
    }

    Scaffold {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxHeight()
                .focusRequester(focusRequester)
                .pointerInput(Unit) {
                    // A tap anywhere on the column's background hides the soft keyboard and
                    // releases focus, which dismisses editing in the number fields.
                    detectTapGestures(onTap = {
                        keyboardController?.hide()
                        focusRequester.freeFocus()
                    })
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Receives the navController, which it needs for its back action.
            TopSectionWithBack(navController, "ပြင်ဆင်မည်")
            Text(
                text = "သင်ပြင်ဆင်တည်းဖြတ်လိုသော Exchange Rate များကိုဖြည့်စွက်ပါ။",
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium
            )
            Row(
                modifier = Modifier
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null base falls back to the MMK flag. A non-null base that names no
                // CurrencyCode entry gets the converter icon.
                Icon(
                    painter = base?.let { painterResource(getCurrencyFlag(it)) } ?: painterResource(
                        CurrencyCode.MMK.flag
                    ),
                    contentDescription = "County Flag",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )

                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null or unrecognised base shows "Unknown".
                    Text(
                        text = getCurrencyName(base ?: ""),
                        color = MaterialTheme.colorScheme.onPrimary,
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
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        ) {
                            // Shows the raw base code as a small tag; a null base shows an empty
                            // tag.
                            Text(
                                text = base ?: "",
                                modifier = Modifier.padding(start = 4.dp, top = 1.dp, end = 4.dp, bottom = 1.dp),
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        Spacer(Modifier.size(4.dp))

                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // Shows who submitted the rate, from the name the view model resolved for userId.
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text("စျေးနှုန်းတင်သွင်းခဲ့သူ အမည်")
                // Collected inline, so this text recomposes whenever userName emits a new value.
                Text(": ${viewModel.userName.collectAsState().value}")
            }
            Spacer(Modifier.height(4.dp))
            // The same state objects are shared with BodyContent, so edits made there update
            // isButtonEnabled here.
            BodyContent(dateState, timeState, buyRateState, sellRateState, Modifier)

            Spacer(Modifier.size(4.dp))
            RoundedButton(
                text = "Update/ပြင်ဆင်",
                isEnabled = isButtonEnabled.value,
                onClick = {
                    coroutineScope.launch {
                        // The update is sent only when base, target, documentId and timestamp are
                        // all non-null; if any is missing, the click does nothing. The timestamp
                        // sent is the one received as an argument, not the picked date and time.
                        base?.let { baseCode ->
                            target?.let { targetCode ->
                                if (documentId != null && timestamp != null) {
                                    viewModel.updateExchangeRates(
                                        documentId = documentId,
                                        baseCurrency = baseCode,
                                        targetCurrency = targetCode,
                                        timestamp = timestamp,
                                        newBuyRate = buyRateState.value.toDouble(),
                                        newSellRate = sellRateState.value.toDouble()
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }
    // The LaunchedEffect enters composition only once the flag is true. Its Unit key makes the pop
    // run once for that entry, not on every recomposition.
    if (updateExchangeRate) {
        LaunchedEffect(Unit) {
            // Pops back to the Home route with inclusive set to false, so Home itself stays on the
            // back stack and becomes the visible screen.
            navController.popBackStack(BottomBarScreen.Home.route, false)
        }
    }

}

/**
 * Lays out the editable inputs. It has no state of its own and writes every change straight into
 * the MutableState objects passed in by UpdateExchangeRateScreen.
 */
@Composable
private fun BodyContent(
    dateState: MutableState<String>,
    timeState: MutableState<String>,
    buyRateState: MutableState<String>,
    sellRateState: MutableState<String>,
    modifier: Modifier
) {
    // Scrollable, so the two pickers and two fields stay reachable on short screens or when the
    // keyboard takes space.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 8.dp, end = 24.dp)
            .fillMaxHeight()
            .semantics { contentDescription = "Detail Screen" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Writes the chosen date into dateState; the initial value is today's date from the
        // caller.
        WheelDatePickerBottomSheet(selectedDate = dateState)
        Spacer(Modifier.size(16.dp))
        // Writes the chosen time into timeState, starting from the caller's "HH:mm:ss" default.
        WheelTimePickerBottomSheet(selectedTime = timeState)
        Spacer(Modifier.size(16.dp))
        InputNumberField(
            state = buyRateState,
            label = "Buy Rate (ဝယ်ဈေး)",
            keyboardType = KeyboardType.Decimal
        )
        Spacer(Modifier.size(16.dp))
        InputNumberField(
            state = sellRateState,
            label = "Sell Rate (ရောင်းဈေး)",
            keyboardType = KeyboardType.Decimal
        )
        Spacer(Modifier.size(16.dp))

        // Together with the spacer above, this leaves 40dp of space below the last field.
        Spacer(Modifier.size(24.dp))
    }

}
