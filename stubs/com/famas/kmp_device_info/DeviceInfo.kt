// Stand-in for KMP Device Info (com.famas.kmp_device_info), not served here: reads each value from Android
// (Build, Settings, the package manager, StatFs, ActivityManager, BatteryManager, WifiManager, TelephonyManager).
package com.famas.kmp_device_info

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager

enum class PlatformType { Android }

@Suppress("DEPRECATION")
@SuppressLint("HardwareIds")
object DeviceInfo {
    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    private fun <T> service(name: String) = @Suppress("UNCHECKED_CAST") (context.getSystemService(name) as T)
    private fun packageInfo() = context.packageManager.getPackageInfo(context.packageName, 0)
    private fun dataFs() = StatFs(Environment.getDataDirectory().path)
    private fun wifi() = service<WifiManager>(Context.WIFI_SERVICE).connectionInfo

    fun isEmulator() = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.HARDWARE in setOf("goldfish", "ranchu", "robolectric") || Build.PRODUCT.contains("sdk")
    fun getBuildId(): String? = Build.ID
    fun getCarrier(): String? = service<TelephonyManager>(Context.TELEPHONY_SERVICE).networkOperatorName
    fun getDeviceName(): String? = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
    fun getIpAddress(): String? = wifi().ipAddress.let { ip -> (0..3).joinToString(".") { (ip shr 8 * it and 0xff).toString() } }
    fun getUniqueId(): String? = getAndroidId()
    fun getUserAgent(): String? = System.getProperty("http.agent")
        ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
    fun getFirstInstallTime() = packageInfo().firstInstallTime.toDouble()
    fun getApiLevel() = Build.VERSION.SDK_INT
    fun getBatteryLevel() = service<BatteryManager>(Context.BATTERY_SERVICE).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        .let { if (it in 0..100) it / 100.0 else -1.0 }
    fun getFontScale() = context.resources.configuration.fontScale
    fun getFreeDiskStorage() = dataFs().availableBytes
    fun getTotalDiskCapacity() = dataFs().totalBytes
    fun getInstallerPackageName(): String? = context.packageManager.getInstallerPackageName(context.packageName)
    fun getSystemAvailableFeatures() = context.packageManager.systemAvailableFeatures.orEmpty().mapNotNull { it.name }
    fun getTotalMemory() = ActivityManager.MemoryInfo().also { service<ActivityManager>(Context.ACTIVITY_SERVICE).getMemoryInfo(it) }.totalMem
    fun getUsedMemory() = Runtime.getRuntime().run { totalMemory() - freeMemory() }
    fun getSystemManufacturer(): String? = Build.MANUFACTURER
    fun getBaseOs(): String? = Build.VERSION.BASE_OS
    fun getDisplay(): String? = Build.DISPLAY
    fun getMacAddress(): String? = wifi().macAddress
    fun getAndroidId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    fun getPlatFormType() = PlatformType.Android
}
