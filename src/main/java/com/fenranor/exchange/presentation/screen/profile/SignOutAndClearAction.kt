package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.runtime.MutableState

/** Signs out and clears the local uid and email state. */
internal class SignOutAndClearAction(
    private val profileViewModel: ProfileViewModel,
    private val uid: MutableState<String?>,
    private val email: MutableState<String?>
) {
    suspend fun invoke() {
        profileViewModel.signOut()

        // Cleared after signOut returns, so the fields stay set if signOut throws.
        uid.value = null
        email.value = null
    }
}
