package com.fenranor.exchange.presentation.screen.details

import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState

/**
 * Suspends while the sheet hides, so call it from a coroutine.
 */
suspend fun hideSheet(sheetState: AdaptiveSheetState) {
    sheetState.hide()
}
