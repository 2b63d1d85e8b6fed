/*
 * Draws a centred price header: the last price in large bold type, with a row beneath holding a
 * small "24h" badge, the percentage change and an arrow icon. It holds no state and shows exactly
 * the two values the caller passes on each recomposition. The sign of priceChangePercent alone
 * chooses both the change colour and the arrow drawable.
 */
package com.fenranor.exchange.presentation.chart.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenranor.exchange.presentation.ui.theme.CustomGreen
import com.fenranor.exchange.presentation.ui.theme.CustomRed
import com.fenranor.exchange.presentation.ui.theme.LighterGray
import com.fenranor.exchange.presentation.ui.theme.TextWhite

import altevia.composeapp.generated.resources.ic_arrow_negative
import altevia.composeapp.generated.resources.ic_arrow_positive
import altevia.composeapp.generated.resources.Res

import org.jetbrains.compose.resources.painterResource

@Composable
fun CoinDetailSection(
    lastPrice: Double,
    priceChangePercent: Double
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "$" + "${lastPrice.toFloat()}",
                color = TextWhite,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h1
            )
            Row(
                modifier = Modifier.padding(horizontal = 5.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // clip comes before background so the grey fill follows the 3dp rounded corners;
                // in the other order the fill would stay square.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(LighterGray)
                        .size(21.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "24h",
                        modifier = Modifier.align(Alignment.Center),
                        color = TextWhite,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = "$priceChangePercent%",
                    color = if (priceChangePercent < 0) CustomRed else CustomGreen,
                    style = MaterialTheme.typography.body1
                )
                // This uses the same strict < 0 test as the text colour, so the arrow and colour
                // always agree; 0.0 counts as positive, giving green text and the positive arrow.
                val painter =
                    if (priceChangePercent < 0) painterResource(Res.drawable.ic_arrow_negative) else painterResource(
                        Res.drawable.ic_arrow_positive
                    )
                // "arrow" is passed as the content description.
                Image(
                    painter,
                    "arrow",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(12.dp)
                )
            }
        }
    }
}
