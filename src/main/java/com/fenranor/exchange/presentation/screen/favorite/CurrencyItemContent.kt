/*
 * Renders one currency row of a lazy list and toggles that currency in or out of a shared
 * selection. invoke reads the FavoriteRate at the given index and marks it checked when any
 * selected entry has the same base. On click it removes or appends an entry, matching by base
 * only.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.getCurrencyFlag
import com.fenranor.exchange.utils.getCurrencyName
import com.fenranor.exchange.utils.toBaseTarget

import org.jetbrains.compose.resources.painterResource

/**
 * selectedRates is a snapshot list, so adding or removing entries recomposes the rows that read
 * it.
 */
class CurrencyItemContent(private val items: List<FavoriteRate>, private val selectedRates: SnapshotStateList<FavoriteRate>) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
            // Checked state is recomputed on each recomposition by scanning the whole selection.
            val isChecked = selectedRates.any { it.base == item.base }
            CurrencyItem(
                item.title,
                item.base,
                painterResource(getCurrencyFlag(item.base)),
                isChecked,
                {
                    // Toggle the selection of this currency
                    if (selectedRates.any { it.base == item.base }) {
                        // removeAll drops every entry with this base, so duplicates are cleared in
                        // one click.
                        selectedRates.removeAll { it.base == item.base }
                    } else {
                        // The new entry gets an empty first field, a value from toBaseTarget, the
                        // market-rates category name and the currency name from getCurrencyName
                        // rather than item.title.
                        selectedRates.add(
                            FavoriteRate(
                                "",
                                toBaseTarget(item.base, item.target),
                                AppConstants.FAVORITE.MARKET_RATES.toString(),
                                item.base,
                                item.target,
                                getCurrencyName(item.base)
                            )
                        )
                    }
                }
            )
        }
    }
