/*
 * Shows a Compose alert dialog that lets the user search a list of exchange rates and pick one
 * currency code. A state list copied from the input is rewritten by the search field's callback.
 * AnimatedContent then switches between a fixed-height lazy list and an error view, depending on
 * whether that list is empty. The chosen code is kept in local state and only leaves the dialog
 * through onConfirmClick when OK is pressed. Cancel and outside dismissal both go to onDismiss.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.R
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.model.CurrencyType
import com.fenranor.exchange.domain.model.ExchangeRate

@Composable
fun CurrencyPickerDialog(
    currencies: List<ExchangeRate>,
    currencyType: CurrencyType,
    onConfirmClick: (CurrencyCode) -> Unit,
    onDismiss: () -> Unit,
) {
    // The visible list is rebuilt from scratch whenever a different currencies list is passed in.
    // It holds every entry until the search text first changes.
    val allCurrencies = remember(currencies) {
        mutableStateListOf<ExchangeRate>().also { list ->
            list.addAll(currencies)
        }
    }

    // Kept in upper case, so the field always echoes the query back uppercased, whatever the user
    // typed.
    var searchQuery by remember { mutableStateOf("") }
    // Keyed on currencyType, so a different type restarts the selection at that type's code. Row
    // clicks only change this value; nothing is reported until OK.
    var selectedCurrencyCode by remember(currencyType) { mutableStateOf(currencyType.code) }

    // Every container state gets the same translucent fill and all indicator lines are
    // transparent. Together with the 99.dp clip below, this draws the field as a flat pill.
    val textFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
        unfocusedContainerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
        disabledContainerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
        errorContainerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),
        focusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        cursorColor = MaterialTheme.colorScheme.onPrimary
    )

    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirmClick(selectedCurrencyCode)
            }) {
                Text(text = stringResource(id = R.string.ok_button_text))
            }
        },
        dismissButton = { 
            TextButton(onClick = {
                onDismiss()
            }) {
                Text(text = stringResource(id = R.string.cancel_button_text))
            } 
        },
        title = {
            Text(text = stringResource(id = R.string.select_currency_label))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(99.dp)),
                    singleLine = true,
                    value = searchQuery,
                    onValueChange = { newText ->
                        searchQuery = newText.uppercase()

                        if (newText.isNotEmpty()) {
                            // Filtering always starts from the full currencies parameter, not the
                            // already filtered list, so deleting characters widens the results
                            // again.
                            val filteredCurrencies = currencies.filter { currency ->
                                val currencyCode = currency.baseCurrency
                                val currencyTitle = currency.title
                                // Typing "us" checks the code for "US" and the lowercased title
                                // for "us". Only the query is uppercased on the code side, so a
                                // code match depends on baseCurrency already being upper case.
                                currencyCode.contains(newText.uppercase()) || currencyTitle.lowercase().contains(newText.lowercase())
                            }
                            // Clearing and refilling the same state list, rather than replacing
                            // it, keeps AnimatedContent and the lazy list observing one instance.
                            allCurrencies.clear()
                            allCurrencies.addAll(filteredCurrencies)
                        } else {
                            // An empty query restores every currency.
                            allCurrencies.clear()
                            allCurrencies.addAll(currencies)
                        }
                    },
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = MaterialTheme.typography.bodySmall.fontSize
                    ),
                    placeholder = { Text(text = stringResource(id = R.string.search_label)) },
                    colors = textFieldColors
                )
                Spacer(Modifier.height(20.dp))

                // The lambda's currencies shadows the parameter and holds the current filtered
                // entries.
                AnimatedContent(targetState = allCurrencies) { currencies ->
                    if (currencies.isNotEmpty()) {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(450.dp)
                        ) {
                            // Lazy list keys must be unique, so two entries whose id gives the
                            // same hex string would break the list.
                            items(
                                count = currencies.size,
                                key = { idx -> currencies[idx].id.toHexString() },
                                contentType = { null }
                            ) { index ->
                                val exchangeRate = currencies[index]
                                // CurrencyCode.valueOf throws if baseCurrency is not exactly the
                                // name of a CurrencyCode constant. Every row shown depends on that
                                // match.
                                val currencyCode = exchangeRate.baseCurrency
                                CurrencyCodePickerView(
                                    code = CurrencyCode.valueOf(currencyCode),
                                    isSelected = selectedCurrencyCode.name == currencyCode,
                                    onSelect = {
                                        selectedCurrencyCode = it
                                    }
                                )
                            }
                        }
                    } else {
                        // Shown when the query matches nothing, or when the dialog was given an
                        // empty list.
                        ErrorScreen(modifier = Modifier.height(250.dp))
                    }
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.surface
    )
}
