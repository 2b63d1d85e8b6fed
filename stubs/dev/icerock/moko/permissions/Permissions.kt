// Stand-in for moko-permissions (dev.icerock.moko.permissions), not served here: hands on to Android's runtime request for POST_NOTIFICATIONS.
package dev.icerock.moko.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

enum class Permission { REMOTE_NOTIFICATION }

enum class PermissionState { NotDetermined, Granted, Denied, DeniedAlways }

open class DeniedException(val permission: Permission, message: String? = null) : Exception(message)
class DeniedAlwaysException(permission: Permission, message: String? = null) : DeniedException(permission, message)
class RequestCanceledException(val permission: Permission, message: String? = null) : Exception(message)

/** Requests through the activity bound by compose.BindEffect; a request made before binding waits for it. */
class PermissionsController(private val context: Context) {
    private val activity = MutableStateFlow<ComponentActivity?>(null)
    private var pending: CompletableDeferred<Boolean>? = null

    fun bind(activity: ComponentActivity) { this.activity.value = activity }

    fun unbind(activity: ComponentActivity) {
        if (this.activity.compareAndSet(activity, null)) pending?.completeExceptionally(
            RequestCanceledException(Permission.REMOTE_NOTIFICATION, "activity gone before the answer"))
    }

    /**
     * Only POST_NOTIFICATIONS is ever asked for, whatever [permission] is, where moko maps each
     * permission to its own manifest entries; before Android 13 it returns without asking.
     */
    suspend fun providePermission(permission: Permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val name = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) return
        val act = activity.filterNotNull().first()
        val answer = CompletableDeferred<Boolean>().also { pending = it }
        val launcher = act.activityResultRegistry.register("moko-permission-$name", ActivityResultContracts.RequestPermission()) {
            answer.complete(it)
        }
        try {
            launcher.launch(name)
            if (answer.await()) return
        } finally {
            launcher.unregister()
            pending = null
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(act, name)) throw DeniedException(permission)
        throw DeniedAlwaysException(permission)
    }

    fun openAppSettings() = context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
