/*
 * Shows a form for editing one stored gold rate, prefilled from navigation arguments, and sends
 * the edited buy and sell rates to UpdateDetailsViewModel. UpdateGoldRateScreen owns all input
 * state as MutableState holders, and BodyContent renders the date, time and rate fields that write
 * back into those same holders. A derived flag enables the submit button only when the inputs
 * parse. Tapping the button launches updateGoldRates, and once the view model's updateGoldRate
 * flow turns true the screen pops back to the Home destination.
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
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.TopSectionWithBack
import com.fenranor.exchange.presentation.component.getGradient
import com.fenranor.exchange.presentation.screen.dashboard.create.InputNumberField
import com.fenranor.exchange.presentation.screen.dashboard.create.WheelDatePickerBottomSheet
import com.fenranor.exchange.presentation.screen.dashboard.create.WheelTimePickerBottomSheet
import com.fenranor.exchange.presentation.ui.navigation.BottomBarScreen
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.gold_price_15_pe_ye
import altevia.composeapp.generated.resources.gold_price_15_pe_ye_desc
import altevia.composeapp.generated.resources.gold_price_16_pe_ye
import altevia.composeapp.generated.resources.gold_price_16_pe_ye_desc
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import altevia.composeapp.generated.resources.world_gold_price_in_usd
import altevia.composeapp.generated.resources.world_gold_price_in_usd_desc
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every argument is nullable. The buy and sell rates only seed the inputs. base, target,
 * documentId and timestamp must all be non-null for the update to be sent, and uid is needed only
 * to look up the submitter's name.
 */
@Composable
fun UpdateGoldRateScreen(
    navController: NavHostController,
    base: String?,
    target: String?,
    buyRate: String?,
    sellRate: String?,
    documentId: String?,
    timestamp: String?,
    uid: String?,
) {
    // coroutine scope for button click
    val coroutineScope = rememberCoroutineScope()
    // view model to manage data
    val model = koinViewModel<UpdateDetailsViewModel>()
    // on update state
    val updateGoldRate by model.updateGoldRate.collectAsState()
    // controller for keyboard
    val controller = LocalSoftwareKeyboardController.current
    // focus requester
    val focusRequester = remember { FocusRequester() }
    // get user name
    if (uid != null) model.getUserNameByUID(uid)
    // current date time
    val time = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    // date state
    val dateState = remember { mutableStateOf(time.date.toString()) }
    // time state
    val timeState =
        remember { mutableStateOf(time.hour.toString().padStart(2, '0') + ":" + time.minute.toString().padStart(2, '0') + ":" + time.second.toString().padStart(2, '0')) }
    // buy rate state
    val buyRateState = remember { mutableStateOf(buyRate ?: "") }
    // sell rate state
    val sellRateState = remember { mutableStateOf(sellRate ?: "") }
    // button state
    val isButtonEnabled by remember {
        derivedStateOf {
            (dateState.value.isNotEmpty()
                && timeState.value.isNotEmpty() && buyRateState.value.toDoubleOrNull() != null && sellRateState.value.toDoubleOrNull() != null)
        }
    }
    // UI response
    Scaffold { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxHeight().focusRequester(focusRequester)
            .pointerInput(Unit) {
                // A tap anywhere on the column that reaches this detector hides the soft keyboard
                // and releases focus. This lets the user dismiss the keyboard after typing a rate.
                detectTapGestures(onTap = {
                    controller?.hide()
                    focusRequester.freeFocus()
                })
            }, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopSectionWithBack(navController, "ပြင်ဆင်မည်")

            Text(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 0.dp),
                textAlign = TextAlign.Center, text = "သင်ပြင်ဆင်တည်းဖြတ်လိုသော Gold Rate များကိုဖြည့်စွက်ပါ။",
                overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onBackground
            )

            Row(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 0.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // These locals hold the fallback look: the award icon, a blue gradient and the raw
                // base code as the title. They are overwritten only when base matches one of the
                // three codes below.
                var icon = painterResource(Res.drawable.ic_gold_award)
                var gradient = getGradient(BlueStart, BlueEnd)
                var title = base ?: ""
                var tagLine = ""
                // Because painterResource and stringResource are composable calls, this selection
                // runs during composition. For example, base "MM-GOLD-15PY" swaps in the purple
                // gradient and the 15-unit title string. A null or unrecognised base leaves the
                // fallback values and an empty tagLine.
                when (base) {
                    "WORLD-GOLD" -> {
                        icon = painterResource(Res.drawable.ic_gold_medal)
                        gradient = getGradient(OrangeStart, OrangeEnd)
                        title = stringResource(Res.string.world_gold_price_in_usd)
                        tagLine = stringResource(Res.string.world_gold_price_in_usd_desc)
                    }

                    "MM-GOLD-15PY" -> {
                        icon = painterResource(Res.drawable.ic_gold_award)
                        gradient = getGradient(PurpleStart, PurpleEnd)
                        title = stringResource(Res.string.gold_price_15_pe_ye)
                        tagLine = stringResource(Res.string.gold_price_15_pe_ye_desc)
                    }

                    "MM-GOLD-16PY" -> {
                        icon = painterResource(Res.drawable.ic_gold)
                        gradient = getGradient(BlueStart, BlueEnd)
                        title = stringResource(Res.string.gold_price_16_pe_ye)
                        tagLine = stringResource(Res.string.gold_price_16_pe_ye_desc)
                    }
                }
                // Color.Unspecified keeps the drawable's own colours instead of applying the
                // theme's content tint.
                Icon(
                    modifier = Modifier.size(24.dp), painter = icon,
                    contentDescription = "County Flag", tint = Color.Unspecified
                )
                Column(
                    modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title, color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Card(
                            shape = MaterialTheme.shapes.extraSmall, colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        ) {
                            // The badge always shows the raw base code, or an empty string when
                            // base is null, even when the title above it has been replaced by a
                            // localised string.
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
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(text = "စျေးနှုန်းတင်သွင်းခဲ့သူ အမည်")
                // Collects the name that getUserNameByUID fills in, so it shows once it arrives.
                Text(text = ": " + model.userName.collectAsState().value)
            }
            // body content
            Spacer(Modifier.height(4.dp))
            // The four state holders are passed by reference. Edits made in the pickers and fields
            // land in this screen's state, which also drives isButtonEnabled.
            BodyContent(
                dateState, timeState, buyRateState, sellRateState, modifier = Modifier
            )
            // button
            Spacer(Modifier.size(4.dp))

            RoundedButton(
                text = "Update/ပြင်ဆင်", isEnabled = isButtonEnabled
            ) {
                // The update is a suspend call, so it runs in the composition-bound scope. If the
                // screen leaves composition first, that scope is cancelled along with the call.
                coroutineScope.launch {
                    if (base != null && target != null && documentId != null && timestamp != null) {
                        model.updateGoldRates(
                            documentId, base, target, timestamp, newBuyRate = buyRateState.value.toDouble(),
                            newSellRate = sellRateState.value.toDouble()
                        )
                    }
                }
            }
        }
    }

    // This block runs after the Scaffold in every composition, but the effect is only composed
    // while updateGoldRate is true.
    if (updateGoldRate) {
        // LaunchedEffect keyed on Unit starts once when it enters composition. The pop therefore
        // happens a single time rather than on every recomposition while the flag stays true.
        LaunchedEffect(Unit) {
            // With inclusive = false, every entry above Home is removed and Home itself stays on
            // the stack as the visible screen.
            navController.popBackStack(BottomBarScreen.Home.route, inclusive = false)
        }
    }
}

/**
 * BodyContent holds no state of its own. It only lays out the inputs and forwards the caller's
 * holders to them, so clearing or validating values must happen in the caller.
 */
@Composable
private fun BodyContent(
    date: MutableState<String>,
    time: MutableState<String>,
    buyRate: MutableState<String>,
    sellRate: MutableState<String>,
    modifier: Modifier
) {
    // verticalScroll comes before padding in the chain, so the padding is applied inside the
    // scrollable content rather than around the viewport. The semantics description gives tests
    // and accessibility services a handle on this column.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
            .padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 0.dp).fillMaxHeight()
            .semantics { contentDescription = "Detail Screen" },
        horizontalAlignment = Alignment.Start
    ) {
        // The date picker writes its selection into the date holder. The caller seeds that holder
        // with today's date.
        WheelDatePickerBottomSheet(selectedDate = date)
        Spacer(modifier = Modifier.size(16.dp))
        // The time picker writes into the time holder. The caller seeds that holder with the
        // current time as a zero-padded string such as "09:05:07".
        WheelTimePickerBottomSheet(selectedTime = time)
        Spacer(modifier = Modifier.size(16.dp))
        // Decimal keyboard input is still stored as raw text. Whether it parses as a Double is
        // decided by the caller's isButtonEnabled check.
        InputNumberField(
            state = buyRate, label = "Buy Rate (ဝယ်ဈေး)", keyboardType = KeyboardType.Decimal
        )
        Spacer(modifier = Modifier.size(16.dp))
        InputNumberField(
            state = sellRate, label = "Sell Rate (ရောင်းဈေး)",
            keyboardType = KeyboardType.Decimal
        )
        // These two spacers together leave 40 dp of space below the sell-rate field at the end of
        // the scrollable column.
        Spacer(modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.size(24.dp))
    }
}
