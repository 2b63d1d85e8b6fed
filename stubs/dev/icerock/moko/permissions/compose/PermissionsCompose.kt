// Stand-in for moko-permissions' compose part (dev.icerock.moko.permissions.compose), not served here.
package dev.icerock.moko.permissions.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.permissions.PermissionsController

fun interface PermissionsControllerFactory {
    fun createPermissionsController(): PermissionsController
}

@Composable
fun rememberPermissionsControllerFactory(): PermissionsControllerFactory {
    val context = LocalContext.current.applicationContext
    return remember(context) { PermissionsControllerFactory { PermissionsController(context) } }
}

/** Binds [permissionsController] to the activity showing this composition while it stays composed. */
@Composable
fun BindEffect(permissionsController: PermissionsController) {
    var context: Context = LocalContext.current
    while (context !is ComponentActivity && context is ContextWrapper) context = context.baseContext
    val activity = context as ComponentActivity
    DisposableEffect(permissionsController, activity) {
        permissionsController.bind(activity)
        onDispose { permissionsController.unbind(activity) }
    }
}
