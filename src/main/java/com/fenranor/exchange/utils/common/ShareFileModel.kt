/*
 * Holds one file to share: its kind, defaulting to IMAGE, its name and its raw bytes.
 */
package com.fenranor.exchange.utils.common

class ShareFileModel(
    val mime: MimeType = MimeType.IMAGE,
    val fileName:String,
    val bytes: ByteArray
)
