/*
 * Deletes the current user through ProfileViewModel after hiding the confirmation dialog, then
 * updates Compose state: a successful deletion clears uid and email and shows the success dialog.
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.runtime.MutableState

internal class DeleteAllDataAction(
    private val profileViewModel: ProfileViewModel,
    private val showDeleteAllDataDialog: MutableState<Boolean>,
    private val uid: MutableState<String?>,
    private val email: MutableState<String?>,
    private val showDeleteSuccessDialog: MutableState<Boolean>
) {
    suspend fun invoke() {
        showDeleteAllDataDialog.value = false

        val deleteUserResult = profileViewModel.deleteUser()
        if (deleteUserResult.isSuccess) {
            uid.value = null
            email.value = null
            showDeleteSuccessDialog.value = true
        }

        // A failed deletion signs the user out and prints the message, leaving uid and email
        // unchanged.
        deleteUserResult.exceptionOrNull()?.let { error ->
            profileViewModel.signOut()
            println("Error: ${error.message}")
        }
    }
}
