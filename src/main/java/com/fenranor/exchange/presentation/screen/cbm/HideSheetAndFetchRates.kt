/*
 * Closes the adaptive sheet, then formats the chosen timestamp with the day-month-year pattern and
 * asks the view model to load rates for that date.
 */
package com.fenranor.exchange.presentation.screen.cbm

import androidx.compose.runtime.MutableState
import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState
import com.fenranor.exchange.common.DateTime
import com.fenranor.exchange.utils.getLocalDateTimeFromLong

suspend fun hideSheetAndFetchRates(
    sheetState: AdaptiveSheetState,
    viewModel: CBMDetailsViewModel,
    timestamp: MutableState<Long>,
) {
    // The function suspends here, so the fetch below starts only after hide returns. If the
    // coroutine is cancelled here, the fetch never runs.
    sheetState.hide()

    val datetime = getLocalDateTimeFromLong(timestamp.value)
    val dateInString = DateTime.format(datetime, "dd-MM-yyyy")

    viewModel.fetchCBMRatesByDate(date = dateInString)
}
