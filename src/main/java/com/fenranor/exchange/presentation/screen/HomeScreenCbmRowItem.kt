/*
 * Wraps one CBM currency in the compact currency card; selecting the card calls goToCBMDetail with
 * that same item.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.Composable
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.presentation.component.CurrencyItemCompact
import com.fenranor.exchange.utils.AppConstants

@Composable
internal fun HomeScreenCbmRowItem(
    item: CurrencyApiItemResponse,
    goToCBMDetail: (CurrencyApiItemResponse) -> Unit,
) {

        // The item and the state go in as lambdas, as the card's parameters expect; the state is
        // always COINS_LIST_SCREEN_KEY.
        CurrencyItemCompact(
            item = { item },
            state = { AppConstants.COINS_LIST_SCREEN_KEY },
            onItemSelected = { goToCBMDetail(item) },
        )
}
