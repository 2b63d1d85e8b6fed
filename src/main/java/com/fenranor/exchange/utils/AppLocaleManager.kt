/*
 * Exposes the current app language code so callers need no platform API.
 */
package com.fenranor.exchange.utils

interface AppLocaleManager {

    val locale: String

}
