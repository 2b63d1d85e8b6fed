/*
 * Wraps FirebaseUserRepository and FirestoreRatesRepository for the profile screen. Sign-out and
 * deletion are suspend calls that the caller must run in a coroutine. logout and deleteAccount
 * turn outcomes into callbacks, and deleteAccount also stores its outcome in deleteResult until
 * clearDeleteAccountResult resets it.
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import dev.gitlive.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val firestoreRatesRepository: FirestoreRatesRepository,
    private val firebaseUserRepository: FirebaseUserRepository
) : ViewModel() {

    /**
     * Stays -1 until getUserRoleByUID stores a fetched role.
     */
    private val _userRole = MutableStateFlow(-1)
    val userRole: StateFlow<Int> = _userRole.asStateFlow()
    /**
     * Holds the success value or error message of the last deleteAccount call, and is empty after
     * a reset.
     */
    private val _deleteResult = MutableStateFlow<String>("")
    val deleteResult: StateFlow<String> = _deleteResult
    fun getCurrentUser(): FirebaseUser? {
        return firebaseUserRepository.getCurrentUser()
    }

    suspend fun signOut() {
        firebaseUserRepository.signOut()
    }

    suspend fun deleteUser(): Result<String> {
        return firebaseUserRepository.deleteUser()
    }

    suspend fun logout(onLogoutSuccess: () -> Unit, showError: (String) -> Unit) {
        // A null exception message reaches showError as an empty string.
        runCatching { signOut() }.onSuccess { onLogoutSuccess() }.onFailure { showError(it.message ?: "") }
    }

    suspend fun deleteAccount(onDeleteSuccess: () -> Unit, showError: (String) -> Unit) {
        deleteUser().onSuccess { _deleteResult.value = it; onDeleteSuccess() }
            .onFailure { _deleteResult.value = it.message ?: ""; showError(_deleteResult.value) }
    }

    fun clearDeleteAccountResult() { _deleteResult.value = "" }

    suspend fun saveUserToFireStore(): Boolean {
        return firestoreRatesRepository.saveUserToFireStore()
    }

    fun getUserRoleByUID(userId: String) {
        println("${TAG}:_userRole called ${userRole.value}")
        // The role is set later inside this coroutine, so the method returns before userRole
        // changes.
        viewModelScope.launch {
            val role = firestoreRatesRepository.getRoleByUID(userId)
            _userRole.value = role
            println("${TAG}:_userRole${_userRole.value}")
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }

}
