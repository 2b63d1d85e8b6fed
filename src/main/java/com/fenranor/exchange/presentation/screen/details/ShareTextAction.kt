package com.fenranor.exchange.presentation.screen.details

import com.fenranor.exchange.utils.common.ShareKit

/**
 * Sends the text as it is at call time.
 */
internal fun shareText(shareKit: ShareKit,textData: String){
    shareKit.shareText(textData)
}
