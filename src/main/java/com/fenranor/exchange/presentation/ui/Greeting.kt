/*
 * Builds a greeting text that includes the name getPlatform() reports.
 */
package com.fenranor.exchange.presentation.ui

import com.fenranor.exchange.common.getPlatform

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
