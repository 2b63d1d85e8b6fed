/*
 * Holds UI text, either a plain message or Idle, which getString returns as an empty string.
 */
package com.fenranor.exchange.utils

import androidx.compose.runtime.Composable

sealed class UiText {

    data class RemoteString(val message: String) : UiText()

    @Composable
    fun getString() : String {
        return when (this) {
            is RemoteString -> message
            is Idle -> ""
        }
    }

    data object Idle : UiText()
}
