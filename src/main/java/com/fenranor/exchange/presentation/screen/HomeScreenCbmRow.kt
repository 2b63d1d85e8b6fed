/*
 * Shows the CBM currencies as a horizontally scrolling row, drawing each entry through
 * HomeScreenCbmRowItem and passing the caller's detail callback down unchanged.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

@Composable
internal fun CbmSection(
    allCBMCurrencies: List<CurrencyApiItemResponse>,
    goToCBMDetail: (CurrencyApiItemResponse) -> Unit,
) {

        LazyRow(
            contentPadding = PaddingValues(horizontal = MainHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // Each list entry gets one cell, in list order, and an empty list gives a row with no
            // cells. No key is given, so cells are identified by their position.
            items(allCBMCurrencies) { item ->
                HomeScreenCbmRowItem(
                    item = item,
                    goToCBMDetail =  goToCBMDetail
                )
            }
        }
}
