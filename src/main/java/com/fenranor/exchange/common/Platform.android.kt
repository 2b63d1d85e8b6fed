/*
 * Supplies the Android Platform, building a new AndroidPlatform on each call.
 */
package com.fenranor.exchange.common

fun getPlatform(): Platform = AndroidPlatform()
