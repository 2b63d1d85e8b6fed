/*
 * Android Platform whose name includes the device API level, e.g. "Android 34".
 */
package com.fenranor.exchange.common

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
