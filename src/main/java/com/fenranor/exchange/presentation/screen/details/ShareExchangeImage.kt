/*
 * Loads a bundled PNG from compose resources and hands it to ShareKit as a named file.
 */
package com.fenranor.exchange.presentation.screen.details

import com.fenranor.exchange.utils.common.ShareFileModel
import com.fenranor.exchange.utils.common.ShareKit

import altevia.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.ExperimentalResourceApi

@OptIn(ExperimentalResourceApi::class)
suspend fun shareExchangeImage(shareManager: ShareKit) {
    val bytes: ByteArray? = Res.readBytes("files/exchange_pinlal.png")
    // The nullable chain skips sharing entirely when no bytes come back.
    val shareFileModel = bytes?.let { ShareFileModel(fileName = "exchange_pinlal.png", bytes = it) }
    shareFileModel?.let { shareManager.shareFile(it) }
}
