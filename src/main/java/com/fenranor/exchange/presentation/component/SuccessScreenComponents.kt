/*
 * Two composables build a confirmation card shown after exchange rates are submitted, and a third
 * draws decorative header circles. SuccessCard stacks a round icon card over a rounded details
 * card, filling the details with Info rows and a dashed divider drawn on a Canvas. It resolves the
 * base and target strings to CurrencyCode entries to show their countries. Theme colors are read
 * in composable scope before drawing, because the Canvas draw lambdas cannot read MaterialTheme.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.fenranor.exchange.domain.model.CurrencyCode

/**
 * All five inputs are shown as given. Null buy or sale becomes empty text, and null or unmatched
 * currency strings drop the country names.
 */
@Composable
fun SuccessCard(
    base: String?,
    target: String?,
    buy: String?,
    sale: String?,
    signedInUserName: String
) {
    // Ten pixels on and ten off, starting at phase 0. Built once here so the Canvas below can use
    // it in its dashed divider.
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(10f, 10f), // on/off pattern for the dash effect
        0f
    )
    // Inside this Box the icon card sits at TopCenter with zIndex 25, above the details card at
    // zIndex 20, so the icon overlaps the details card's top edge.
    Box(modifier = Modifier.fillMaxWidth()) {
        Card(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(25f),
            shape = CircleShape,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ),
            content = successIconContent
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Pushes the details card 60dp down, leaving the upper part of the icon card above the
            // details card.
            Spacer(modifier = Modifier.height(60.dp))
            // The radial gradient is painted by the background modifier behind the card, fading
            // from light gray at the center to transparent at the edges.
            Card(
                modifier = Modifier
                    .zIndex(20f)
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                Color.LightGray, Color.Transparent,
                            )
                        )
                    ),
                shape = RoundedCornerShape(8.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Combined with the 60dp offset above, this keeps the title clear of the
                        // overlapping icon.
                        Spacer(modifier = Modifier.height(26.dp))
                        Text(
                            text = "စျေးနှုန်းတင်သွင်းမှု အောင်မြင်ပါသည်။",
                            fontSize = 30.sp, fontWeight = FontWeight.SemiBold
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                        val exchangeType = base + " မှ " + target + " သို့"
                        // Hyphens are stripped from base before matching CurrencyCode entry names;
                        // with no matching entry, including when base is null, baseCode is null and
                        // its country is left out.
                        val baseCode =
                            CurrencyCode.entries.firstOrNull { it.name == base?.replace("-","") }
                        // Same lookup for target; a null or unmatched target is left out the same way.
                        val targetCode =
                            CurrencyCode.entries.firstOrNull { it.name == target?.replace("-","") }
                        // When neither code is found the subtext is a single space, since both
                        // sides fall back to empty strings around the separator.
                        Info(
                            leftText = "ရောင်း ဝယ် လဲလှယ်နှုန်း",
                            rightText = exchangeType,
                            subText = "${baseCode?.country ?: ""} ${targetCode?.country ?: ""}",
                            showSubText = true
                        )
                        Info(
                            leftText = "ကျွန်တော်တို့ ဝယ်ဈေး",
                            rightText = buy ?: "",
                            subText = "We Buy",
                            showSubText = true
                        )
                        Info(
                            leftText = "ကျွန်တော်တို့ ရောင်းဈေး",
                            rightText = sale ?: "",
                            subText = "We Sale ",
                            showSubText = true
                        )
                    }
                    // Captured here because the Canvas draw lambda is not composable and cannot
                    // read the theme itself.
                    val backgroundColor = MaterialTheme.colorScheme.background
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                    ) {
                        // Vertical middle of the 50dp strip, shared by the line and both circles.
                        val y = size.height / 2

                        drawLine(
                            color = Color.Gray,
                            start = androidx.compose.ui.geometry.Offset(0f, y),
                            end = androidx.compose.ui.geometry.Offset(size.width, y),
                            pathEffect = pathEffect
                        )

                        // Draw left half-circle cut
                        drawCircle(
                            color = backgroundColor,
                            radius = 50f,
                            center = androidx.compose.ui.geometry.Offset(0f, y)
                        )

                        // Draw right half-circle cut
                        drawCircle(
                            color = backgroundColor,
                            radius = 50f,
                            center = androidx.compose.ui.geometry.Offset(size.width, y)
                        )
                    }
                    // Caption and signedInUserName appear under the divider, centered by the
                    // enclosing Column.
                    Text(text = "စျေးနှုန်းတင်သွင်းသူ အမည်")
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(text = signedInUserName)
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

/**
 * Emits a Row and then a Spacer into the caller's layout, so in a Column each call adds a 12dp gap
 * after its row.
 */
@Composable
fun Info(
    leftText: String,
    rightText: String,
    subText: String = "",
    showSubText: Boolean = false
) {

    Row {
        // Takes half the row width; the right column then fills whatever width remains.
        Text(
            text = leftText,
            modifier = Modifier.fillMaxWidth(.5f),
            color = Color.Gray,
            fontSize = 20.sp
        )
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            Text(
                text = rightText,
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            // With the defaults the subtext is hidden, so a caller must set showSubText to see any
            // subText.
            if (showSubText)
                Text(
                    text = subText,
                    color = Color.Gray,
                    fontSize = 15.sp
                )
        }
    }
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun HeaderCircles() {
    // Read before the Canvas for the same reason as backgroundColor in SuccessCard.
    val tertiary = MaterialTheme.colorScheme.tertiary
    val secondary = MaterialTheme.colorScheme.secondary
    Canvas(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp)) {
        // Shadows DrawScope.size with the canvas height in pixels, so both circles get a radius
        // equal to the 100dp height.
        val size = size.height
        // Centered 50 pixels above the top edge, so the circle reaches down only part of the
        // canvas height.
        drawCircle(
            color = tertiary,
            radius = size,
            center = Offset(170f, -50f)
        )
        // Centered on the top-left corner, so only a quarter of this circle lies inside the canvas
        // bounds.
        drawCircle(
            color = secondary,
            radius = size,
            center = Offset(0f, 0f)
        )
    }
}
