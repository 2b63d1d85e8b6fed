/*
 * Renders the conversion screen body: a large animated result figure, two reciprocal rate lines
 * shown once both rates have loaded, and a convert button at the bottom. The caller supplies the
 * source and target rate states and the entered amount, and the only state kept here is the last
 * converted result. A button click computes a new result only when both states report success,
 * then stores it. That stored value drives an animation, and the big text reads the animated
 * value. Changing the amount therefore leaves the figure as it is until the button is pressed
 * again.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenranor.exchange.common.formatNumber2Decimal
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.util.RequestState
import com.fenranor.exchange.utils.DoubleConverter
import com.fenranor.exchange.utils.GetBebasFontFamily
import com.fenranor.exchange.utils.calculateExchangeRate
import com.fenranor.exchange.utils.convert

/**
 * Takes no callbacks, so the converted amount never leaves this composable and is rebuilt from the
 * click handler alone.
 */
@Composable
fun HomeBody(
    source: RequestState<ExchangeRate>,
    target: RequestState<ExchangeRate>,
    amount: Double
) {
    // Starts at 0.0, so the figure shows zero until the first successful conversion. Being
    // saveable, it keeps the last result across recreation such as rotation.
    var exchangedAmount by rememberSaveable { mutableStateOf(0.0) }
    // Interpolates Doubles through DoubleConverter over 300 ms, so a new result counts up or down
    // from the previous value instead of jumping.
    val animatedExchangedAmount by animateValueAsState(
        targetValue = exchangedAmount,
        typeConverter = DoubleConverter(),
        animationSpec = tween(durationMillis = 300)
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f lets this block take all height the button leaves free, and Center keeps the
        // figure vertically centred in that space.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Reads the animated value rather than exchangedAmount, so the text redraws on every
            // animation frame.
            Text(
                text = formatNumber2Decimal(animatedExchangedAmount),
                modifier = Modifier.fillMaxWidth(),
                color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                fontSize = 60.sp,
                fontFamily = GetBebasFontFamily(),
                textAlign = TextAlign.Center
            )
            // Both rate lines dereference successData, so they appear only while both requests
            // report success and fade out if either leaves that state.
            AnimatedVisibility(visible = source.isSuccess() && target.isSuccess()) {
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // The rate is source sellRate divided by target sellRate. For example,
                    // sellRates of 1.0 and 0.5 print "1.0 SRC = 2.0 TGT", with each currency code
                    // substituted.
                    Text(
                        text = "1.0 ${source.successData.baseCurrency} " + "= ${
                            source.successData.sellRate / target.successData.sellRate
                        } ${target.successData.baseCurrency}",
                        modifier = Modifier.fillMaxWidth(),
                        color = if (isSystemInDarkTheme()) Color.White.copy(alpha = 0.5f)
                        else Color.Black.copy(alpha = 0.5f),
                        fontSize = MaterialTheme.typography.bodySmall.fontSize,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                    // The inverse ratio. With the same 1.0 and 0.5 sellRates it prints "1.0 TGT =
                    // 0.5 SRC".
                    Text(
                        text = "1.0 ${target.successData.baseCurrency} " + "= ${
                            target.successData.sellRate / source.successData.sellRate
                        } ${source.successData.baseCurrency}",
                        modifier = Modifier.fillMaxWidth(),
                        color = if (isSystemInDarkTheme()) Color.White.copy(alpha = 0.5f)
                        else Color.Black.copy(alpha = 0.5f),
                        fontSize = MaterialTheme.typography.bodySmall.fontSize,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp
                    )
                }
            }
        }
        // The fixed 78 dp height includes the bottom padding applied inside the modifier chain, so
        // that padding shrinks the visible button.
        Button(modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .padding(horizontal = 24.dp)
            .background(
                color = Color.Unspecified, shape = RoundedCornerShape(size = 99.dp)
            )
            .padding(bottom = 24.dp),
            onClick = {
                if (source.isSuccess() && target.isSuccess()) {
                    // Passes the two raw sellRates to calculateExchangeRate, then hands its result
                    // with the current amount to convert.
                    val result = convert(
                        amount = amount,
                        exchangeRate = calculateExchangeRate(
                            source = source.successData.sellRate,
                            target = target.successData.sellRate
                        )
                    )
                    // Writing the state triggers the 300 ms animation from the previous figure to
                    // this result.
                    exchangedAmount = result
                }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = Color.White
            ),
            content = HomeBodyLabels.convertLabel)
    }
}
