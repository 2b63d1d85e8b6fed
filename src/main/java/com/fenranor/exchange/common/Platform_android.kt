package com.fenranor.exchange.common

/**
 * Each call builds a new AndroidPlatform; nothing is cached.
 */
actual fun getPlatform(): Platform = AndroidPlatform()
