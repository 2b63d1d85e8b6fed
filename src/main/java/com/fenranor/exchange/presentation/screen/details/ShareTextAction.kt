package com.fenranor.exchange.presentation.screen.details

import androidx.compose.runtime.MutableState

import com.fenranor.exchange.utils.common.ShareKit

/**
 * Sends the state's value at call time; later edits aren't shared.
 */
internal fun shareTextAction(shareKit: ShareKit,textData: MutableState<String>){
    shareKit.shareText(textData.value)
}
