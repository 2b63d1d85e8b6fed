// Stand-in for Calf's adaptive bottom sheet (com.mohamedrejeb.calf.ui.sheet), not served here: hands on to material3's ModalBottomSheet.
@file:OptIn(ExperimentalMaterial3Api::class)

package com.mohamedrejeb.calf.ui.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class AdaptiveSheetState(val sheetState: SheetState) {
    val isVisible: Boolean get() = sheetState.isVisible
    suspend fun hide() = sheetState.hide()
}

@Composable
fun rememberAdaptiveSheetState(skipPartiallyExpanded: Boolean = false): AdaptiveSheetState {
    val state = rememberModalBottomSheetState(skipPartiallyExpanded)
    return remember(state) { AdaptiveSheetState(state) }
}

@Composable
fun AdaptiveBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: AdaptiveSheetState = rememberAdaptiveSheetState(),
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    content: @Composable ColumnScope.() -> Unit,
) = ModalBottomSheet(onDismissRequest, modifier, sheetState.sheetState, containerColor = containerColor, content = content)
