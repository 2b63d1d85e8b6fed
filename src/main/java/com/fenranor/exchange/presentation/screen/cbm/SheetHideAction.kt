/*
 * Hides the given adaptive sheet when invoked, suspending until hide returns; calling invoke needs
 * a CoroutineScope receiver.
 */
package com.fenranor.exchange.presentation.screen.cbm

import com.mohamedrejeb.calf.ui.sheet.AdaptiveSheetState
import kotlinx.coroutines.CoroutineScope

class SheetHideAction(
    private val sheetState: AdaptiveSheetState
) {
    suspend operator fun CoroutineScope.invoke() {
        sheetState.hide()
    }
}
