/*
 * Asks for the remote-notification permission through moko's PermissionsController and exposes the
 * result as Compose-observable state. providePermission either returns, meaning granted, or
 * throws, and each exception type is mapped to its own PermissionState.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.icerock.moko.permissions.DeniedAlwaysException
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.RequestCanceledException
import kotlinx.coroutines.launch

class PermissionsViewModel(
    val permissionsController: PermissionsController,
) : ViewModel() {

    /**
     * Stays NotDetermined until a request finishes; as snapshot state, any composable reading it
     * recomposes on each assignment.
     */
    var state: PermissionState by mutableStateOf(PermissionState.NotDetermined)

    fun provideOrRequestNotificationPermission() {
        viewModelScope.launch {
            try {
                permissionsController.providePermission(Permission.REMOTE_NOTIFICATION)
                // Reached only when providePermission returns without throwing.
                state = PermissionState.Granted
            } catch (deniedAlways: DeniedAlwaysException) {
                state = PermissionState.DeniedAlways
            } catch (denied: DeniedException) {
                state = PermissionState.Denied
            } catch (canceled: RequestCanceledException) {
                // A canceled request is only logged, so state keeps whatever value it had before.
                canceled.printStackTrace()
            }
        }
    }
}
