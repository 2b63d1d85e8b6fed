/*
 * Shares the current text of textData as a UTF-8 file named testfile.txt through ShareKit, reading
 * the state's value once at call time.
 */
package com.fenranor.exchange.presentation.screen.details

import androidx.compose.runtime.MutableState

import com.fenranor.exchange.utils.common.ShareFileModel
import com.fenranor.exchange.utils.common.ShareKit

suspend fun shareTextData(
    shareManager: ShareKit,
    textData: MutableState<String>
) {
    val shareFileModel =
        ShareFileModel(
            fileName = "testfile.txt",
            bytes = textData.value.encodeToByteArray()
        )
    shareManager.shareFile(shareFileModel)
}
