/*
 * Signs the current user out through ProfileViewModel from a coroutine.
 */
package com.fenranor.exchange.presentation.screen.profile

internal class SignOutAction(
    private val profileViewModel: ProfileViewModel
) {
    suspend fun invoke() {
        profileViewModel.signOut()
    }
}
