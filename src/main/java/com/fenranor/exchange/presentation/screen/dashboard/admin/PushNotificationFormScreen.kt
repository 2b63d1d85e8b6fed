/*
 * Builds an admin form that previews a push notification and sends it. PushNotificationFormScreen
 * holds every form value in remembered MutableState holders and passes the holders themselves to
 * BodyContent, whose input fields edit them. The preview card reads the same holders, so edits
 * appear there on the next recomposition. The send button only opens a confirmation dialog;
 * confirming passes the current values to MainViewModel.sendPushNotification, and the outcome
 * comes back through a collected flow shown above the button.
 */
package com.fenranor.exchange.presentation.screen.dashboard.admin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import coil3.compose.AsyncImage

import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.presentation.component.InputTextMultiLine
import com.fenranor.exchange.presentation.component.InputTextRightIcon
import com.fenranor.exchange.presentation.component.RoundedButton
import com.fenranor.exchange.presentation.component.SegmentedControl
import com.fenranor.exchange.presentation.component.ShowConfirmDialogBox
import com.fenranor.exchange.presentation.component.TopSectionWithMoreAdmin
import com.fenranor.exchange.presentation.screen.MainViewModel
import com.fenranor.exchange.presentation.ui.theme.ButtonColorNext
import com.fenranor.exchange.presentation.ui.theme.OffWhite
import com.fenranor.exchange.utils.getCurrentLocalTimestamp
import com.fenranor.exchange.utils.getLocalDateTimeFromLong

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.app_icon_round
import altevia.composeapp.generated.resources.profile_place_holder

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Owns all form state for the screen and wires the preview, the editable fields, the send button
 * and the confirmation dialog together.
 */
@Composable
fun PushNotificationFormScreen(
    navController: NavHostController
) {
    // koinViewModel resolves MainViewModel through Koin for the current ViewModelStoreOwner, so
    // the same instance is returned on every recomposition.
    val model: MainViewModel = koinViewModel()
    val exchangeRates = model.exchangeRates.sortedBy { it.sortId }
    val goldRates = model.goldRates
    // collectAsState subscribes to the flow, so each new emission recomposes the screen and
    // refreshes the result text printed above the send button.
    val pushNotificationResult by model.pushNotificationResult.collectAsState()
    // Formatted as two-digit day, two-digit month and four-digit year joined by dots. It is
    // recomputed on every recomposition, but the remember blocks below read it only at first
    // composition, so their defaults keep the date the screen was opened with.
    val currentDateString = DateTime.format(getLocalDateTimeFromLong(getCurrentLocalTimestamp()), "dd.MM.yyyy")
    // Push notification
    val notificationTitle = remember { mutableStateOf("❝" + currentDateString + " နောက်ဆုံးရ စျေးနှုန်းများ❞") }
    // Because these holders use remember rather than rememberSaveable, the admin's edits survive
    // recomposition but not a configuration change or process recreation; either one restores
    // these defaults.
    val notificationText = remember { mutableStateOf("မင်္ဂလာပါ.. ။ ယနေ့ ($currentDateString) ရက်နေ့ နောက်ဆုံးရ ဈေးနှုန်းများကို အချိန်နဲ့တစ်ပြေးညီ တင်ပြပေးထားပါသည်။") }
    // This default URL is shown in the preview and sent as the image unless the admin edits it in
    // BodyContent.
    val imageUrl = remember { mutableStateOf("https://cdn.example/notifications/banner.png") }
    // Only the strings "token" and "topic" are ever written here and compared against. The
    // default "token" must agree with initialSelectedIndex = 0 in BodyContent, or the selected
    // segment and the state will disagree.
    val target = remember { mutableStateOf("token") }
    // Both token and topic are always passed to sendPushNotification, whichever target is
    // selected; only target tells the view model which of them applies.
    val token = remember { mutableStateOf("YOUR_FCM_DEVICE_TOKEN") }
    val topic = remember { mutableStateOf("global") }

    // Set to true by the send button and back to false by either dialog action; the dialog is
    // composed only while it is true.
    val showConfirmDialog = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // The header sits outside the scrolling column below, so it stays fixed while the preview and
    // fields scroll.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopSectionWithMoreAdmin(
            navController = navController,
            "စီမံခန့်ခွဲသူ",
            "အကြောင်းကြားစာပို့ရန် ပြင်ဆင်ပါ။",
        )

        Column (
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // System UI push notification view
            Card(
                modifier = Modifier
                    .padding(8.dp)
                    .clickable(onClick = {}),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                // The text column takes weight(1f), so it gets the width left over after the fixed
                // 120 by 80 dp image.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The leading space is added to the preview text only; the title that gets
                        // sent has no such space.
                        Text(
                            text = " " + notificationTitle.value,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            style = androidx.compose.material.MaterialTheme.typography.body1
                        )
                        // With maxLines = 2 and ellipsis, only the preview is shortened; the full
                        // body text is what gets sent.
                        Text(
                            text = " " + notificationText.value,
                            modifier = Modifier,
                            color = MaterialTheme.colorScheme.onBackground,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = androidx.compose.material.MaterialTheme.typography.body2
                        )
                    }
                    if (imageUrl != null) {
                        // Coil draws the app icon while the image loads and the profile
                        // placeholder if loading fails, for example when the URL field is blank or
                        // unreachable.
                        AsyncImage(
                            model = imageUrl.value,
                            contentDescription = "Notification Image",
                            modifier = Modifier.size(120.dp, 80.dp).clip(MaterialTheme.shapes.medium),
                            placeholder = painterResource(Res.drawable.app_icon_round),
                            error = painterResource(Res.drawable.profile_place_holder),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }

            // The MutableState objects are passed rather than their values, so BodyContent's
            // fields and segmented control write straight into the state this screen reads.
            BodyContent(
                modifier = Modifier,
                controller = navController,
                notificationTitle = notificationTitle,
                notificationText = notificationText,
                imageUrlState = imageUrl,
                target = target,
                token = token,
                topic = topic,
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Prints the result's string form. Before any send, it shows whatever initial
                // value the view model's flow holds.
                androidx.compose.material.Text("$pushNotificationResult")
                // Only the title and the text decide whether the button is enabled; the image URL,
                // token and topic are not checked.
                RoundedButton(
                    Modifier.wrapContentSize(),
                    "အကြောင်းကြားစာပို့ပါ။",
                    OffWhite,
                    ButtonColorNext,
                    notificationText.value.isNotEmpty() && notificationTitle.value.isNotEmpty()

                ) {
                    // Pressing the button sends nothing; it only opens the confirmation dialog
                    // below.
                    showConfirmDialog.value = true
                }
            }
            Spacer(Modifier.size(32.dp))
        }

        // Show confirmation dialog before sending
        if (showConfirmDialog.value) {
            // When the topic target is selected, the dialog uses a different title and message
            // from the token case, so the admin sees which kind of send they are confirming.
            ShowConfirmDialogBox(
                if (target.value == "topic") "အကြောင်းကြားစာ အားလုံးကို!" else "အကြောင်းကြားစာ",
                if (target.value == "topic") "အကြောင်းကြားချက်ကို ❝အသုံးပြုသူများအားလုံးကို❞ ပို့ရန်သေချာပါသလား။" else "အကြောင်းကြားချက်ကို ပို့ရန် သေချာပါသလား။",
                {
                    // Values are read when the admin confirms, so whatever the fields hold at that
                    // moment is sent. The call's outcome comes back through
                    // pushNotificationResult, not from this lambda.
                    model.sendPushNotification(
                        target = target.value,
                        title = notificationTitle.value,
                        body = notificationText.value,
                        image = imageUrl.value,
                        topic = topic.value,
                        token = token.value,
                        extraData = mapOf("test" to "data")
                    )
                    // The dialog closes as soon as sendPushNotification returns, without waiting
                    // for the result flow to change.
                    showConfirmDialog.value = false
                },
                { showConfirmDialog.value = false }
            )
        }
    }
}

/**
 * Lays out the editable fields and the token/topic switch. It keeps no state of its own and only
 * writes into the holders the caller passes in.
 */
@Composable
private fun BodyContent(
    modifier: Modifier,
    controller: NavController,
    notificationTitle: MutableState<String>,
    notificationText: MutableState<String>,
    imageUrlState: MutableState<String>,
    target: MutableState<String>,
    token: MutableState<String>,
    topic: MutableState<String>,
) {
    // The caller's modifier is applied to this column and again to each label below, so anything
    // the caller adds to it would affect all of them; the screen currently passes a bare Modifier.
    Column(
        modifier = modifier
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 0.dp)
            .fillMaxHeight()
            .semantics {
                contentDescription = "Detail Screen"
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Notification title",
            modifier = modifier.padding(start = 8.dp, top = 16.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = androidx.compose.material.MaterialTheme.typography.subtitle1
        )
        // Each input gets the state holder itself, so typing here updates the preview card in
        // PushNotificationFormScreen.
        InputTextRightIcon(
            value = notificationTitle,
            placeholder = "Notification title",
            icon = Icons.TwoTone.Edit,
        )
        Text(
            text = "Notification text",
            modifier = modifier.padding(start = 8.dp, top = 16.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = androidx.compose.material.MaterialTheme.typography.subtitle1
        )
        InputTextMultiLine(
            value = notificationText,
            placeholder = "Notification text",
            icon = Icons.TwoTone.Edit,
        )
        Text(
            text = "Notification image",
            modifier = modifier.padding(start = 8.dp, top = 16.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = androidx.compose.material.MaterialTheme.typography.subtitle1
        )
        // Editing this URL changes the preview image straight away, and the new value is what
        // sendPushNotification receives.
        InputTextRightIcon(
            value = imageUrlState,
            placeholder = "Image URL Link",
            icon = Icons.TwoTone.Edit,
        )
        Spacer(Modifier.size(16.dp))

        // Option order matters: onOptionSelected maps index 0 to "token" and any other index to
        // "topic". Reordering this list without updating that mapping would invert the target.
        val options = listOf("Token", "Topic")
        SegmentedControl(
            modifier = Modifier,
            options = options,
            initialSelectedIndex = 0,
            revertInnerText = false,
            width = 120.dp,
            contentPadding = 24,
            onOptionSelected = { selectedIndex ->
                // Handle the selected index
                if (selectedIndex == 0) {
                    // Picking "Token" (index 0) writes the lowercase string that the screen and
                    // the dialog compare against.
                    target.value = "token"
                }
                else {
                    // Any index other than 0, which here can only be "Topic", selects topic
                    // delivery and switches both the address field below and the dialog wording.
                    target.value = "topic"
                }
            }
        )
        Spacer(Modifier.size(16.dp))
        // Only one address field is shown at a time. The hidden field keeps its value and is still
        // passed on when sending.
        if (target.value == "topic") {
            InputTextRightIcon(
                value = topic,
                placeholder = "Topic",
                icon = Icons.TwoTone.Edit,
            )
        }
        else {
            InputTextRightIcon(
                value = token,
                placeholder = "Token",
                icon = Icons.TwoTone.Edit,
            )
        }
        // Leaves a gap between the address field and the result text and send button that follow
        // this column.
        Spacer(Modifier.size(24.dp))
    }
}
