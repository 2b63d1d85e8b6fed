/*
 * Renders a single-line, centered, bold amount field with a decimal keyboard, a translucent white
 * container and hidden indicator lines. The caller owns the text: each accepted edit and the clear
 * action go through onAmountChange. The field only shows the amount passed back in, so edits the
 * filter rejects never appear on screen.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.utils.AppConstants

@Composable
fun AmountInput(
    amount: String,
    onAmountChange: (String) -> Unit,
) {
    // The field spans the full width, is clipped to 36dp rounded corners and animates its size
    // changes.
    val modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(36.dp))
        .animateContentSize()

    // All four container states share the same 5% white, so the background does not change on
    // focus, error or disable. The indicator is transparent in every state except error, which
    // keeps the library default.
    val textFieldColors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.White.copy(alpha = 0.05f),
        unfocusedContainerColor = Color.White.copy(alpha = 0.05f),
        disabledContainerColor = Color.White.copy(alpha = 0.05f),
        errorContainerColor = Color.White.copy(alpha = 0.05f),
        cursorColor = Color.White,
        focusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )

    val style = TextStyle(
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = MaterialTheme.typography.titleLarge.fontSize,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    val options = KeyboardOptions(
        keyboardType = KeyboardType.Decimal
    )

    // Only forward empty input or input matching the numeric pattern
    val onValueChange: (String) -> Unit = remember(onAmountChange) {
        { s ->
            if (s.isEmpty() || AppConstants.onlyNumbersExpression.matches(s)) {
                // Empty text skips the pattern check, so deleting the last character still clears
                // the amount. Any other rejected text is dropped, and because value stays the
                // caller's amount, the field keeps showing its previous text.
                onAmountChange.invoke(s)
            }
        }
    }

    OutlinedTextField(
        value = amount,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = style,
        placeholder = {},
        leadingIcon = {},
        trailingIcon = {
            val clear = remember(onAmountChange) {
                {
                    // Clearing sends an empty string, which reaches the caller exactly like the
                    // user deleting everything.
                    onAmountChange.invoke("")
                }
            }
            IconButton(onClick = clear) {}
            Icon(imageVector = Icons.Filled.Close,
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSecondaryContainer)
        },
        keyboardOptions = options,
        singleLine = true,
        colors = textFieldColors,
    )
}
