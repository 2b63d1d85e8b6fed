/*
 * Declares an Android-specific Koin module that registers no definitions.
 */
package com.fenranor.exchange.di

import org.koin.dsl.module

val platformModule = module {
}
