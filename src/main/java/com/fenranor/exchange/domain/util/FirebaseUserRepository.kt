package com.fenranor.exchange.domain.util

import com.fenranor.exchange.utils.CrashlyticsHelper

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.auth

/**
 * Firebase User Repository
 */
class FirebaseUserRepository {

    /**
     * Get the current authenticated user.
     * @return The current [FirebaseUser] or null if no user is signed in.
     */
    fun getCurrentUser(): FirebaseUser? {
        return Firebase
            .auth
            .currentUser
    }

    /**
     * Sign out the current user.
     */
    suspend fun signOut() {
        Firebase
            .auth
            .signOut()
    }

    /**
     * Delete the current user's account.
     * @return A [Result] containing the success message or an exception if the deletion fails.
     */
    suspend fun deleteUser(): Result<String> {
        // currentUser is read once, so the null check and delete() act on the same user.
        val user = Firebase
            .auth
            .currentUser

        // With no signed-in user, a failure is returned without calling delete().
        return if (user != null) {
            try {
                user.delete()
                Result.success("User account deleted successfully.")
            } catch (e: Exception) {
                // Errors are logged and wrapped in Result rather than thrown, so callers must
                // inspect the Result.
                CrashlyticsHelper.logError(e)
                Result.failure(e)
            }
        } else {
            Result.failure(Exception("No user is signed in."))
        }
    }
}
