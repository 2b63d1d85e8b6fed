/*
 * Suspends while the given adaptive sheet state hides its sheet.
 */
package com.fenranor.exchange.presentation.screen.details

import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState

suspend fun hideSheet(sheetState: AdaptiveSheetState) {
    sheetState.hide()
}
