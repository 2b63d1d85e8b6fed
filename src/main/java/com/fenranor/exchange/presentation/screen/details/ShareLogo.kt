/*
 * Reads a bundled PNG from the compose resources and hands it to ShareKit's shareFile under the
 * same file name. If byteArray is null, no ShareFileModel is built and nothing is shared.
 */
package com.fenranor.exchange.presentation.screen.details

import com.fenranor.exchange.utils.common.ShareFileModel
import com.fenranor.exchange.utils.common.ShareKit

import altevia.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.ExperimentalResourceApi

@OptIn(ExperimentalResourceApi::class)
suspend fun ShareKit.shareRate() {
    val byteArray: ByteArray? =
        Res.readBytes("files/exchange_pinlal.png")
    val shareFileModel = byteArray?.let {
        ShareFileModel(
            fileName = "exchange_pinlal.png",
            bytes = byteArray
        )
    }
    shareFileModel?.let { shareFile(it) }
}
