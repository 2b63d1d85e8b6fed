/*
 * Builds the screen where a new buy and sell rate for a base/target currency pair is entered and
 * submitted. AddExchangeRateScreen owns the form state as four MutableState<String> holders (date,
 * time, buy, sell) and passes them to BodyContent, the picker sheets and InputNumberField, which
 * write into them. LastRateHistory reads the buy and sell holders and compares them with the first
 * historical rate loaded through AdminListDetailsViewModel. Submitting parses the strings into a
 * HistoricalRate and hands it to addExchangeRate on a coroutine. Once CreateViewModel's
 * addExchangeRate flow turns true, the screen navigates to the submission-success route, carrying
 * the pair and the typed rates.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerView
import network.chaintech.kmp_date_time_picker.ui.timepicker.WheelTimePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.TimeFormat
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults
import network.chaintech.kmp_date_time_picker.utils.timeToString
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.ic_arrow_negative
import altevia.composeapp.generated.resources.ic_arrow_positive
import altevia.composeapp.generated.resources.ic_horizontal_flat
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.CustomGreen
import com.fenranor.exchange.presentation.ui.theme.CustomRed
import com.fenranor.exchange.presentation.ui.theme.NeutralGray
import com.fenranor.exchange.presentation.ui.theme.OffWhite
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.formatToTwoDecimalPlaces
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getCurrencyName
import com.fenranor.exchange.utils.getLocalDateTimeFromLong

/**
 * Entry composable for the form. base and target are nullable: history is loaded only when both
 * are present, the header has its own fallbacks for a null base, and the success route inserts
 * them as they are.
 */
@Composable
fun AddExchangeRateScreen(
    navController: NavHostController,
    base: String?,
    target: String?,
) {
    // Scope tied to this composition, so a submit coroutine still running is cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val viewModel = koinViewModel<CreateViewModel>()
    val adminViewModel = koinViewModel<AdminListDetailsViewModel>()
    // Drives navigation at the bottom of this function, which reacts only once this value becomes
    // true.
    val success: Boolean by viewModel.addExchangeRate.collectAsState()

    // Keyed on both codes, so history reloads whenever either one changes. If either code is null,
    // no load is issued and LastRateHistory has nothing to show.
    LaunchedEffect(key1 = base, key2 = target) {
        if (base != null && target != null) {
            // The pair key joins the codes with an underscore. For example, base "USD" and target
            // "MMK" give "USD_MMK".
            val code = "${base}_$target"
            adminViewModel.loadHistoricalExchangeRates(code, 100L)
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Attached to the outer column so the tap handler can release focus after hiding the keyboard.
    val focusRequester = remember { FocusRequester() }

    // Read on every recomposition, but only the first reading reaches the form, because the
    // remember blocks below keep their initial values.
    val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    val date = remember { mutableStateOf(now.date.toString()) }
    // Seeded as zero-padded HH:mm:ss. For example, 9:05:07 becomes "09:05:07", the same shape the
    // time picker writes back on Done.
    val time = remember {
        mutableStateOf(
            "${now.hour.toString().padStart(2, '0')}:" +
                    "${now.minute.toString().padStart(2, '0')}:" +
                    now.second.toString().padStart(2, '0')
        )
    }
    // An empty start keeps the submit button disabled until both rates are typed.
    val buyRate = remember { mutableStateOf("") }
    val sellRate = remember { mutableStateOf("") }

    val rates by adminViewModel.historicalExchangeRates.collectAsState()
    // Only the first entry of the loaded list is compared against. An empty list gives null, which
    // hides the whole comparison block.
    val rate = rates.firstOrNull()
    val isButtonEnabled by remember {
        derivedStateOf {
            date.value.isNotEmpty() && time.value.isNotEmpty() &&
                    buyRate.value.toDoubleOrNull() != null && sellRate.value.toDoubleOrNull() != null
        }
    }

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxHeight()
                .focusRequester(focusRequester)
                .pointerInput(Unit) {
                    // Tapping outside the fields hides the keyboard
                    detectTapGestures(onTap = {
                        keyboardController?.hide()
                        focusRequester.freeFocus()
                    })
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header with back navigation. The title string is passed through unchanged.
            TopSectionWithBack(
                navController,
                "\u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1015\u102b\u104b"
            )

            Row(
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Placed first in the row so the previous rates sit at the start. The weighted
                // column that follows pushes the currency name and flag to the end.
                LastRateHistory(rate, buyRate, sellRate)

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {

                    // A null or unrecognised base shows "Unknown".
                    val countryName = getCurrencyName(base ?: "")
                    // Limited to two lines with an ellipsis, so a long name cannot squeeze the
                    // flag icon out of the row.
                    Text(
                        text = countryName,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Card(
                            shape = MaterialTheme.shapes.extraSmall,
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            ),
                        ) {
                            ExchangeRateBaseText(base)
                        }
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                }

                // A null base shows the MMK flag. A non-null base that is not an enum name gets the
                // converter icon.
                val flag = if (base == null) CurrencyCode.MMK.flag else getCurrencyFlag(base)
                // The tint is left unspecified so the flag drawable keeps its own colours.
                Icon(
                    painter = painterResource(resource = flag),
                    contentDescription = "County Flag",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
            }

            // Receives the same holders that the submit button and LastRateHistory read. Edits
            // made inside BodyContent reach both on the next recomposition.
            BodyContent(
                date = date,
                time = time,
                buyRate = buyRate,
                sellRate = sellRate,
                modifier = Modifier,
            )

            RoundedButton(
                text = "Submit",
                isEnabled = isButtonEnabled,
                onClick = {
                    val rate = HistoricalRate(
                        buyRate = buyRate.value.toDouble(),
                        sellRate = sellRate.value.toDouble(),
                        date = date.value,
                        time = time.value
                    )
                    coroutineScope.launch {
                        // The outcome is not returned here. It is observed through the success
                        // flow collected at the top of the screen.
                        addExchangeRate(viewModel, base, target, rate)
                    }
                }
            )
        }
    }

    // The effect enters composition once success is true. Because it is keyed on Unit, it runs
    // once per entry rather than on every recomposition.
    if (success) {
        LaunchedEffect(Unit) {
            // The route embeds the rate strings exactly as typed. A null base or target becomes
            // the text "null" in the path, through string templating.
            navController.navigate(
                route = "${AppScreen.RatesSubmissionSuccessScreen.route}/$base/$target/${buyRate.value}/${sellRate.value}"
            )
        }
    }
}

/**
 * Shows the previous rate's date and its buy and sell values, each with the percentage change of
 * the typed value against it. Renders nothing at all when rate is null.
 */
@Composable
private fun LastRateHistory(rate: HistoricalRate?, buyRateState: MutableState<String>, sellRateState: MutableState<String>) {
    if (rate != null) {
        val sellRate = rate.sellRate
        val buyRate = rate.buyRate
        val timestamp = rate.timestamp

        // Percent change from the stored buy rate, recomputed when the typed text changes.
        // Example: stored 2000.0 and typed "2100" give (2100 - 2000) / 2000 * 100 = 5.0.
        // Unparseable input, or a stored 0.0, gives 0.0, which avoids dividing by zero.
        val buyChange = remember(buyRateState.value) {
            val buy = buyRateState.value.toDoubleOrNull()
            if (buy != null && buyRate != 0.0) ((buy - buyRate) / buyRate) * 100
            else 0.0
        }

        // Same formula as buyChange, with the guard written the other way round. For example,
        // stored 2100.0 and typed "2000" give about -4.76, which shows red with the negative
        // arrow.
        val sellChange = remember(sellRateState.value) {
            val sell = sellRateState.value.toDoubleOrNull()
            if (sell == null || sellRate == 0.0) 0.0
            else ((sell - sellRate) / sellRate) * 100
        }

        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(NeutralGray),
                contentAlignment = Alignment.TopStart,
            ) {
                // The long timestamp is converted through getLocalDateTimeFromLong and formatted
                // with the day, full-month, year pattern after the label prefix.
                androidx.compose.material.Text(
                    text = "ယခင် ${DateTime.format(getLocalDateTimeFromLong(timestamp), "dd MMMM yyyy")}",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = OffWhite,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(MaterialTheme.colorScheme.surfaceDim)
                ) {
                    androidx.compose.material.Text(
                        text = "ဝယ်",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Shows the stored rate through Double.toString, unformatted; for example 2000.0,
                // not 2000.
                Text(
                    text = buyRate.toString(),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The colour treats zero as a rise: a 0.0 change shows green, while arrowPainter
                // picks the flat icon for it.
                Text(
                    text = "${formatToTwoDecimalPlaces(buyChange)}%",
                    color = if (buyChange >= 0) CustomGreen else CustomRed,
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    modifier = Modifier.padding(4.dp).size(12.dp),
                    painter = arrowPainter(buyChange),
                    contentDescription = "arrow",
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(MaterialTheme.colorScheme.surfaceDim)
                ) {
                    androidx.compose.material.Text(
                        text = "ရောင်း",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    text = sellRate.toString(),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "${formatToTwoDecimalPlaces(sellChange)}%",
                    color = if (sellChange >= 0) CustomGreen else CustomRed,
                    style = MaterialTheme.typography.bodyMedium
                )
                Image(
                    modifier = Modifier.padding(4.dp).size(12.dp),
                    painter = arrowPainter(sellChange),
                    contentDescription = "arrow",
                )
            }
        }
    }
}

/**
 * Maps the sign of a percentage change to the positive, negative or flat drawable. Exactly 0.0
 * falls to the flat icon.
 */
@Composable
private fun arrowPainter(change: Double) = when {
    change > 0 -> painterResource(Res.drawable.ic_arrow_positive)
    change < 0 -> painterResource(Res.drawable.ic_arrow_negative)
    else -> painterResource(Res.drawable.ic_horizontal_flat)
}

/**
 * Stacks the date and time selectors and the two rate fields in a scrolling column. It holds no
 * state of its own and only passes the holders through.
 */
@Composable
private fun BodyContent(
    date: MutableState<String>,
    time: MutableState<String>,
    buyRate: MutableState<String>,
    sellRate: MutableState<String>,
    modifier: Modifier,
) {
    // The scroll state is remembered, so the scroll position survives recomposition while the
    // fields update.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 8.dp, end = 24.dp)
            .fillMaxHeight()
            .semantics { contentDescription = "Detail Screen" },
        horizontalAlignment = Alignment.Start,
    ) {
        WheelDatePickerBottomSheet(date)

        Spacer(modifier = Modifier.size(16.dp))

        WheelTimePickerBottomSheet(time)

        Spacer(modifier = Modifier.size(16.dp))

        // The decimal keyboard is only an input hint. Characters are actually filtered in
        // InputNumberField's onValueChange.
        InputNumberField(buyRate, "Buy Rate (ဝယ်ဈေး)", KeyboardType.Decimal)

        Spacer(modifier = Modifier.size(16.dp))

        InputNumberField(sellRate, "Sell Rate (ရောင်းဈေး)", KeyboardType.Decimal)

        Spacer(modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.size(24.dp))
    }
}

/**
 * Text field bound to a string holder. An edit that is neither empty nor a full match of
 * AppConstants.decimalRegex is dropped, so the holder keeps its last accepted text and the field
 * keeps showing it. readOnly defaults to false.
 */
@Composable
fun InputNumberField(state: MutableState<String>, label: String, keyboardType: KeyboardType, readOnly: Boolean = false) {
    val value by state
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        readOnly = readOnly,
        onValueChange = {
            if (it.isEmpty() || AppConstants.decimalRegex.matches(it))
                state.value = it
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType),
        label = { Text(label) },
        singleLine = false,
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
            disabledTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            errorTextColor = MaterialTheme.colorScheme.error,
            focusedContainerColor = MaterialTheme.colorScheme.background,
            unfocusedContainerColor = MaterialTheme.colorScheme.background,
            disabledContainerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.12f),
            errorContainerColor = MaterialTheme.colorScheme.errorContainer,
            cursorColor = MaterialTheme.colorScheme.primary,
            selectionColors = TextSelectionColors(
                handleColor = MaterialTheme.colorScheme.primary,
                backgroundColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
            ),
            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.outline,
            disabledIndicatorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            errorIndicatorColor = MaterialTheme.colorScheme.error,
            focusedLabelColor = MaterialTheme.colorScheme.primary,
            unfocusedLabelColor = MaterialTheme.colorScheme.onSurface,
            disabledLabelColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            errorLabelColor = MaterialTheme.colorScheme.error,
        ),
    )
}

/**
 * Date field that opens a wheel picker sheet. showDatePicker is local state, so each instance
 * controls only its own sheet, and the picker is composed only while the flag is true.
 */
@Composable
fun WheelDatePickerBottomSheet(selectedDate: MutableState<String>) {
    var showDatePicker by remember { mutableStateOf(false) }

    if (showDatePicker) {
        // Done writes the picked date's toString into the holder and closes the sheet. Dismiss
        // only closes it, leaving the previous date in place.
        WheelDatePickerView(
            showDatePicker = showDatePicker,
            title = "DUE DATE",
            titleStyle = TextStyle(
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            doneLabel = "Done",
            doneLabelStyle = TextStyle(
                color = Color(0xFF007AFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600
            ),
            height = 180.dp,
            rowCount = 5,
            dateTextStyle = TextStyle(fontWeight = FontWeight.W600),
            textColor = Color(0xFF007AFF),
            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
            selectorProperties = WheelPickerDefaults.selectorProperties(color = Color.LightGray),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp, bottom = 26.dp),
            view = DateTimePickerView.BOTTOM_SHEET_VIEW,
            header = {},
            onDoneClick = { date ->
                selectedDate.value = date.toString()
                showDatePicker = false
            },
            onDismiss = {
                showDatePicker = false
            }
        )
    }

    // Both the surface and the inner field open the picker. The surface sets the flag to true,
    // while the field's own click toggles it.
    Surface(
        modifier = Modifier.fillMaxSize().clickable { showDatePicker = true },
        color = MaterialTheme.colorScheme.background
    ) {
        CustomOutlinedTimePickerField(selectedDate, onClick = { showDatePicker = !showDatePicker })
    }
}

/**
 * Time counterpart of WheelDatePickerBottomSheet, with the same local show flag controlling
 * whether the wheel is composed.
 */
@Composable
fun WheelTimePickerBottomSheet(selectedTime: MutableState<String>) {
    var showTimePicker by remember { mutableStateOf(false) }

    if (showTimePicker) {
        // The wheel shows AM/PM, yet Done stores the time as 24-hour HH:mm:ss via timeToString.
        // This matches the initial value seeded in AddExchangeRateScreen, so the submitted time
        // has a single shape.
        WheelTimePickerView(
            showTimePicker = showTimePicker,
            titleStyle = TextStyle(
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            doneLabelStyle = TextStyle(
                color = Color(0xFF007AFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600
            ),
            height = 170.dp,
            rowCount = 5,
            dateTextStyle = TextStyle(fontWeight = FontWeight.W600),
            textColor = Color(0xFF007AFF),
            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
            selectorProperties = WheelPickerDefaults.selectorProperties(color = Color.LightGray),
            timeFormat = TimeFormat.AM_PM,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp, bottom = 26.dp),
            view = DateTimePickerView.BOTTOM_SHEET_VIEW,
            header = {},
            onDoneClick = { time ->
                selectedTime.value = time.timeToString("HH:mm:ss")
                showTimePicker = false
            },
            onDismiss = {
                showTimePicker = false
            }
        )
    }

    Surface(
        modifier = Modifier.fillMaxSize().clickable { showTimePicker = true },
        color = MaterialTheme.colorScheme.background
    ) {
        // Same wiring as the date field: the surface opens the sheet and the field's click toggles
        // it.
        CustomOutlinedTimePickerField(selectedTime, onClick = { showTimePicker = !showTimePicker })
    }
}

/**
 * Clickable lookalike of an outlined text field, shared by the date and time pickers. It only
 * reads the holder, showing its text or a placeholder; onClick is the only way it acts.
 */
@Composable
fun CustomOutlinedTimePickerField(selectedTime: MutableState<String>, onClick: () -> Unit) {
    // Uses the same 16.dp corner radius as InputNumberField, so the picker boxes and the rate
    // fields match.
    val baseModifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp))

    Box(
        modifier = baseModifier.clickable { onClick() },
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The screen seeds both holders with non-empty text and the pickers write non-empty
            // strings, so the "Select Time" placeholder appears only for a holder that starts
            // empty.
            if (selectedTime.value.isEmpty())
                Text(text = "Select Time", color = Color.Gray, style = MaterialTheme.typography.bodyLarge)
            else
                Text(text = selectedTime.value, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
