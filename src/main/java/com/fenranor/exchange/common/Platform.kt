/*
 * Abstraction exposing a readable name for the platform the app runs on.
 */
package com.fenranor.exchange.common

interface Platform {
    val name: String
}
