/*
 * Sends a historical exchange or gold rate for a currency pair to the Firestore rates repository,
 * tagged with the current user's id, and exposes each outcome as a boolean state flow that starts
 * false.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository

import dev.gitlive.firebase.auth.FirebaseUser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CreateViewModel(
    private val firestoreRatesRepository: FirestoreRatesRepository
) : ViewModel() {

    val userRepository = FirebaseUserRepository()
    /**
     * Read once at construction, so later sign-ins or sign-outs are ignored; with no user, the
     * repository gets a null uid.
     */
    val user: FirebaseUser? = userRepository.getCurrentUser()

    private val _addExchangeRate = MutableStateFlow(false)
    val addExchangeRate: StateFlow<Boolean> = _addExchangeRate

    private val _addGoldRate = MutableStateFlow(false)
    val addGoldRate: StateFlow<Boolean> = _addGoldRate

    fun addExchangeRates(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate
    ) {
        // Tied to viewModelScope, so a pending save is cancelled when the view model is cleared
        // and its flag stays unchanged.
        viewModelScope.launch {
            val isAdded = firestoreRatesRepository.addExchangeRatesByCCY(
                baseTargetCurrency,
                historicalRate,
                user?.uid
            )
            // Two successes in a row leave the value true, and StateFlow emits nothing new to
            // collectors the second time.
            _addExchangeRate.value = isAdded
        }
    }

    fun addGoldRates(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate
    ) {
        viewModelScope.launch {
            val isAdded = firestoreRatesRepository.addGoldRatesByCCY(
                baseTargetCurrency,
                historicalRate,
                user?.uid
            )

            _addGoldRate.value = isAdded
        }
    }
}
