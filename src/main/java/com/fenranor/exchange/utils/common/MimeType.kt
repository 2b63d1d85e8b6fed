/*
 * Lists the three kinds of content the share code can send.
 */
package com.fenranor.exchange.utils.common

enum class MimeType {
    PDF,TEXT,IMAGE
}
