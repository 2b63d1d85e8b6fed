/*
 * Starts Koin with the app and platform modules after optional caller setup.
 */
package com.fenranor.exchange.di

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

fun initKoin(config: (KoinApplication.() -> Unit)? = null) {
    startKoin {
        config?.invoke(this)
        modules(appModule, platformModule)
    }
}
