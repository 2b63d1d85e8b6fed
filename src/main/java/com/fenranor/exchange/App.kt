/*
 * Builds the Compose root: it applies AppTheme, opens a Koin context, registers the app-wide Coil
 * image loader and then passes the three banner slots and both full-screen ad callbacks straight
 * through to HomeNav. The loader keeps images both in memory and in a disk cache under the system
 * temp directory.
 */
package com.fenranor.exchange

import android.content.Context
import androidx.compose.runtime.Composable
import coil3.ImageLoader
import coil3.compose.setSingletonImageLoaderFactory
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.util.DebugLogger
import com.fenranor.exchange.presentation.ui.navigation.HomeNav
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import okio.FileSystem
import org.koin.compose.KoinContext

@Composable
internal fun App(
    theme: (@Composable (Int, Boolean) -> Unit)? = null,
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit,
    createBannerAd3: @Composable () -> Unit,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit,
) = AppTheme(
    theme = theme,
    content = {
        KoinContext {
            // Registers getAsyncImageLoader as the factory for the singleton loader that image
            // composables use, with the context supplied by Coil.
            setSingletonImageLoaderFactory { context ->
                getAsyncImageLoader(context)
            }
            HomeNav(
                createBannerAd,
                createBannerAd2,
                createBannerAd3,
                loadFullScreenAd,
                showFullScreenAd
            )
        }
    })

fun getAsyncImageLoader(context: Context) =
    ImageLoader.Builder(context)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCache {
            // A percent of 0.25 caps the memory cache at a quarter of the memory Coil considers
            // available to the app.
            MemoryCache.Builder()
                .maxSizePercent(context, percent = 0.25)
                .strongReferencesEnabled(true)
                .build()
        }.diskCachePolicy(CachePolicy.ENABLED)
        .networkCachePolicy(CachePolicy.ENABLED)
        .diskCache(::newDiskCache)
        .crossfade(true)
        .logger(DebugLogger())
        .build()

/**
 * The limit works out to 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an Int, and
 * the cache lives in "image_cache" under the system temp directory.
 */
fun newDiskCache(): DiskCache {
    return DiskCache.Builder()
        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("image_cache"))
        .maxSizeBytes(1024 * 1024 * 1024) // 1GB
        .build()
}
