/*
 * Reads the bundled app icon resource as bytes and hands it to ShareKit as a file named
 * compose.png, suspending until the read completes.
 */
package com.fenranor.exchange.presentation.screen.details

import com.fenranor.exchange.utils.common.ShareFileModel
import com.fenranor.exchange.utils.common.ShareKit

import altevia.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.ExperimentalResourceApi

@OptIn(ExperimentalResourceApi::class)
internal suspend fun shareIconAction(shareKit: ShareKit){
    val byteArray = Res.readBytes("files/app_icon.png")
    val shareFileModel = ShareFileModel(fileName = "compose.png", bytes = byteArray)
    shareKit.shareFile(shareFileModel)
}
