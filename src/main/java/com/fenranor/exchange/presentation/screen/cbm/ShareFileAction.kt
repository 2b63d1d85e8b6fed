/*
 * Loads a bundled PNG from the compose resources and hands its bytes to ShareKit as a named file.
 * Nothing is shared if the read yields null.
 */
package com.fenranor.exchange.presentation.screen.cbm

import com.fenranor.exchange.utils.common.ShareFileModel
import com.fenranor.exchange.utils.common.ShareKit
import altevia.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.ExperimentalResourceApi

@OptIn(ExperimentalResourceApi::class)
suspend fun shareRate(shareManager: ShareKit) {
        // Suspends while the resource bytes are read.
        val image = Res.readBytes("files/exchange_pinlal.png")
        val shared = image?.let {
            ShareFileModel(
                fileName = "exchange_pinlal.png",
                bytes = it
            )
        }
        if (shared != null) {
            shareManager.shareFile(shared)
        }
}
