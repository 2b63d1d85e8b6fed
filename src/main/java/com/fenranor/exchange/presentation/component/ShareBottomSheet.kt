/*
 * Shows a bottom sheet that previews a rate as a coloured card and offers a share action, with the
 * card built from small composables. ShareBottomSheet formats the picked rate's date, then passes
 * the rate, the fallback ExchangeRate and its base currency to BankCardUi. BankCardUi picks a
 * title, icon and gradient from the base currency code. It then stacks a gradient background, a
 * centred title row and four corner slots in one Box, each slot inset by SpaceWrapper. The corner
 * slots reuse BankCardLabelAndText for a small uppercased label over a larger value, and the sheet
 * keeps no state beyond the caller's sheetState.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mohamedrejeb.calf.ui.sheet.AdaptiveBottomSheet
import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.common.formatNumber
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.presentation.ui.theme.BlueEnd
import com.fenranor.exchange.presentation.ui.theme.BlueStart
import com.fenranor.exchange.presentation.ui.theme.ButtonColorNext
import com.fenranor.exchange.presentation.ui.theme.OffWhite
import com.fenranor.exchange.presentation.ui.theme.OrangeEnd
import com.fenranor.exchange.presentation.ui.theme.OrangeStart
import com.fenranor.exchange.presentation.ui.theme.provideBodyFontFamily
import com.fenranor.exchange.presentation.ui.theme.PurpleEnd
import com.fenranor.exchange.presentation.ui.theme.PurpleStart
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getLocalDateTimeFromLong

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.gold_price_15_pe_ye
import altevia.composeapp.generated.resources.gold_price_16_pe_ye
import altevia.composeapp.generated.resources.ic_gold
import altevia.composeapp.generated.resources.ic_gold_award
import altevia.composeapp.generated.resources.ic_gold_medal
import altevia.composeapp.generated.resources.world_gold_price_in_usd

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Entry point of the sheet. rate may be null; the card then falls back to the buy and sell values
 * of exchangeRates and shows an empty date.
 */
@Composable
fun ShareBottomSheet(
    rate: HistoricalRate?,
    exchangeRates: ExchangeRate,
    visible: Boolean,
    sheetState: AdaptiveSheetState,
    sourceType: String? = null,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning early keeps the whole sheet out of composition while it is hidden, so showing or
    // hiding it is driven only by the caller's visible flag.
    if (!visible) return

    // The date string is built only when a rate is picked, as year, month and day joined by
    // hyphens; with no rate it stays null and becomes an empty string where it is passed to the
    // card.
    val dateTime = rate?.let {
        DateTime.format(
            getLocalDateTimeFromLong(it.timestamp),
            "yyyy-MM-dd"
        )
    }

    // Dismiss gestures are only forwarded to onDismiss; the sheet does not change visible itself.
    AdaptiveBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Share AlteVia rates with your friends and on social media.",
                modifier = Modifier
                    .padding(16.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // The two weighted spacers split any leftover height equally, which keeps the card
            // midway between the heading and the button.
            Spacer(modifier = Modifier.weight(1f))
            // The fixed strings fill the top-left slot, where subText is shown as the small
            // uppercased label and text as the larger value beneath it. baseCurrency always comes
            // from exchangeRates, even when a dated rate is picked, so the card's look follows the
            // fallback rate's currency.
            BankCardUi(
                text = "\u1021\u102d\u1010\u103a\u1001\u103b\u102d\u1014\u103a\u1038 \u1015\u1004\u103a\u101c\u101a\u103a",
                subText = "Exchange PinLal",
                rate = rate,
                card = exchangeRates,
                dateTime = dateTime ?: "",
                baseCurrency = exchangeRates.baseCurrency,
                sourceType = sourceType
            )
            Spacer(modifier = Modifier.weight(1f))
            // The button only forwards onShare; capturing or sending the card is left to the
            // caller.
            RoundedButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Share - \u1019\u103b\u103e\u101d\u1031\u1015\u102b\u104b",
                textColor = OffWhite,
                buttonColor = ButtonColorNext,
                addGradient = true,
                onClick = onShare
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun BankCardUi(
    modifier: Modifier = Modifier,
    text: String = "",
    subText: String = "",
    rate: HistoricalRate?,
    card: ExchangeRate,
    dateTime: String = "",
    baseCurrency: String = "",
    sourceType: String? = null
) {
    // Looks the code up by enum constant name, exact and case-sensitive. A code with no matching
    // constant gives "Unknown", so "XYZ" would be titled "Unknown, XYZ". The gold branches below
    // replace this title entirely.
    val currencyCode = CurrencyCode.entries.find { it.name == baseCurrency }
    val currencyName = currencyCode?.country ?: "Unknown"
    var title = "$currencyName, $baseCurrency"

    // These defaults hold for any branch that does not reassign them; the currency branch keeps
    // the blue gradient and only swaps in a flag icon.
    var icon = painterResource(Res.drawable.ic_gold)
    var gradient = getGradient(BlueStart, BlueEnd)

    // Matching is on the exact string, so a lowercase "mm-gold-16py" would fall through to the
    // flag branch.
    when (baseCurrency) {
        "MM-GOLD-16PY" -> {
            icon = painterResource(Res.drawable.ic_gold)
            gradient = getGradient(BlueStart, BlueEnd)
            title = stringResource(Res.string.gold_price_16_pe_ye)
        }
        "WORLD-GOLD" -> {
            icon = painterResource(Res.drawable.ic_gold_medal)
            gradient = getGradient(OrangeStart, OrangeEnd)
            title = stringResource(Res.string.world_gold_price_in_usd)
        }
        "MM-GOLD-15PY" -> {
            icon = painterResource(Res.drawable.ic_gold_award)
            title = stringResource(Res.string.gold_price_15_pe_ye)
            gradient = getGradient(PurpleStart, PurpleEnd)
        }
        else -> {
            // The flag drawable comes from getCurrencyFlag, keyed by the raw code, while the title
            // stays "country, code" as built above.
            icon = painterResource(getCurrencyFlag(baseCurrency))
        }
    }
    // Width drives height through the aspect ratio, so a 320 dp wide card is about 201.8 dp tall
    // (320 / 1.586). Clipping comes before clickable, which keeps the touch ripple inside the 25
    // dp rounded corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.586f)
            .clip(RoundedCornerShape(25.dp))
            .clickable { },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 16.dp
        )
    ) {
        // Children draw in order, so the background must stay first; the title row and the corner
        // slots after it are painted on top.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            BankCardBackground(
                baseColor = gradient
            )

            // This row fills the card and centres vertically, so the title sits at mid-left. A
            // null sourceType drops the subtitle line instead of leaving a blank one.
            BankCardNumber(
                cardNumber = title, subtitle = sourceType
            )

            // Each corner slot is aligned within the card Box and inset 32 dp only on the two
            // sides that touch its corner.
            SpaceWrapper(
                modifier = Modifier.align(Alignment.TopStart),
                padding = 32.dp,
                top = true,
                start = true
            ) {
                BankCardTopStartSlot(
                    text = text,
                    subText = subText
                )
            }

            SpaceWrapper(
                modifier = Modifier.align(Alignment.TopEnd),
                padding = 32.dp,
                top = true,
                end = true
            ) {
                // The title doubles as the icon's content description for accessibility.
                BankCardTopEndSlot(
                    icon = icon,
                    currencyName = title
                )
            }

            SpaceWrapper(
                modifier = Modifier.align(Alignment.BottomStart),
                padding = 32.dp,
                bottom = true,
                start = true
            ) {
                // Shows the dated rate's buy / sell when rate is set, and the fallback card's
                // values otherwise, under the currency code as label.
                BankCardBottomStartSlot(
                    baseCurrency = baseCurrency,
                    rate = rate,
                    card = card
                )
            }

            SpaceWrapper(
                modifier = Modifier.align(Alignment.BottomEnd),
                padding = 32.dp,
                end = true,
                bottom = true
            ) {
                // Receives an empty string when no rate is picked, leaving only the DATE label
                // visible.
                BankCardBottomEndSlot(dateTime)
            }
        }

    }
}

/**
 * Shows the card's main title at 20 sp bold, with an optional 12 sp light subtitle below it.
 */
@Composable
fun BankCardNumber(
    cardNumber: String,
    subtitle: String? = null
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = cardNumber,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = provideBodyFontFamily(),
                            letterSpacing = 1.sp,
                        )
                    )
                    if (subtitle != null) {
                        // Composed only when subtitle is non-null; an empty string still adds an
                        // empty line.
                        Text(
                            text = subtitle,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W300,
                                fontFamily = provideBodyFontFamily(),
                                letterSpacing = 1.sp
                            )
                        )
                    }
                }
            )
        }
    )
}

/**
 * Draws four white dots. With a 4 dp radius and 8 dp gaps, consecutive centres are 16 dp apart,
 * starting 4 dp from the left, which puts them at 4, 20, 36 and 52 dp.
 */
@Composable
fun BankCardDotGroup() {
    Canvas(modifier = Modifier.width(48.dp)) {
        val dotRadius = 4.dp.toPx() // small dot size
        val dotSpacing = 8.dp.toPx() // space between dot edges
        val dotCount = 4

        // Dots are laid out from the left edge, vertically centered
        repeat(dotCount) { index ->
            drawCircle(
                color = Color.White,
                radius = dotRadius,
                center = Offset(x = index * (2 * dotRadius + dotSpacing) + dotRadius, y = center.y)
            )
        }
    }
}

/**
 * The gradient comes from the background modifier and the draw block is empty, so the canvas only
 * fills the card with the brush.
 */
@Composable
fun BankCardBackground(
    baseColor: Brush,
) {
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .background(baseColor)
    ) {
    }
}

/**
 * The label is uppercased before display, so "Date" appears as "DATE", with 4 dp between the label
 * and its 16 sp value.
 */
@Composable
fun BankCardLabelAndText(
    label: String,
    text: String
) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = label.uppercase(),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W300,
                    fontFamily = provideBodyFontFamily(),
                    letterSpacing = 1.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = text,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = provideBodyFontFamily(),
                    letterSpacing = 1.sp
                )
            )
        }
    )
}

/**
 * Adds the same padding only on the sides whose flag is true. With top and start set, content sits
 * 32 dp in from the top and start edges, while the end and bottom stay flush; content is centred
 * in the resulting box.
 */
@Composable
fun SpaceWrapper(
    modifier: Modifier = Modifier,
    padding: Dp,
    top: Boolean = false,
    end: Boolean = false,
    bottom: Boolean = false,
    start: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // Each side is chained through then, where an unset flag adds an empty Modifier and so changes
    // nothing.
    Box(
        modifier = modifier
            .then(
                if (top) Modifier.padding(top = padding) else Modifier
            )
            .then(
                if (end) Modifier.padding(end = padding) else Modifier
            )
            .then(
                if (bottom) Modifier.padding(bottom = padding) else Modifier
            )
            .then(
                if (start) Modifier.padding(start = padding) else Modifier
            ),
        contentAlignment = Alignment.Center,
        content = content
    )
}

/**
 * The arguments swap roles: subText becomes the small label above, and text the larger line below.
 */
@Composable
fun BankCardTopStartSlot(text: String, subText: String) = BankCardLabelAndText(label = subText, text = text)

/**
 * The icon is fixed at 40 dp square, whatever the painter's own size.
 */
@Composable
fun BankCardTopEndSlot(icon: Painter, currencyName: String) =
    Image(painter = icon, contentDescription = currencyName, modifier = Modifier.size(40.dp))

/** Buy / sell of the picked dated rate, else of the card's own rate. */
@Composable
fun BankCardBottomStartSlot(baseCurrency: String, rate: HistoricalRate?, card: ExchangeRate) = BankCardLabelAndText(
    label = baseCurrency,
    text = "${formatNumber(rate?.buyRate ?: card.buyRate)} / ${formatNumber(rate?.sellRate ?: card.sellRate)}"
)

/**
 * Labels the formatted date passed down from ShareBottomSheet.
 */
@Composable
fun BankCardBottomEndSlot(dateTime: String) = BankCardLabelAndText(label = "Date", text = dateTime)
