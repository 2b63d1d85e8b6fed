/*
 * Backs a favorites list screen and an add-favorite screen with one state flow each, plus a
 * channel for one-off navigation events. At start it syncs favorites remotely, then reads the
 * local favorites list, which it keeps as an unsorted base copy for the sort actions. It also
 * pairs the stored currency data with the live favorites flow to build the selectable pairs on the
 * add screen, flagging those already chosen. Saving needs a signed-in user: the selected pairs are
 * rebuilt with that user's id and written out, and success sends a navigation event back to the
 * favorites screen.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.repository.FirestoreRatesFavoriteRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.domain.util.toFavoriteRateList
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.UiText
import com.fenranor.exchange.utils.getCurrencyName
import com.fenranor.exchange.utils.toBaseTarget
import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoriteViewModel(
    private val mongoDbRepository: MongoDbRepository,
    private val firestoreRatesFavoriteRepository: FirestoreRatesFavoriteRepository,
    private val firebaseUserRepository: FirebaseUserRepository
) : ViewModel() {

    /**
     * Unsorted copy of the last successful favorites read. Every sort starts again from this list,
     * so sorts never stack on each other, and it is swapped out whole rather than changed in
     * place.
     */
    private var originalList = mutableListOf<FavoriteRate>()

    private val _uiState = MutableStateFlow(FavoriteScreen.UiState())
    val uiState: StateFlow<FavoriteScreen.UiState> get() = _uiState.asStateFlow()

    private val _addFavoriteUiState = MutableStateFlow(AddFavoriteScreen.UiState())
    val addFavoriteUiState: StateFlow<AddFavoriteScreen.UiState> get() = _addFavoriteUiState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen collects the event;
     * receiveAsFlow hands each event to a single collector, so it is handled once.
     */
    private val _navigation = Channel<AddFavoriteScreen.Navigation>()
    val navigation = _navigation.receiveAsFlow()

    /**
     * Each call launches its own coroutine; the favorites are read again once the sync has finished.
     */
    init {
        fetchAndSyncFavoriteRates()
        // Runs beside the sync rather than after it, so local favorites can show before the sync
        // ends and are then replaced by the later read.
        observeFavoriteRatesList()
        observeCurrenciesToAdd()
    }

    /**
     * ShowDetails and GoToDetails currently launch empty coroutines, so only the sort and delete
     * events reach other methods.
     */
    fun onEvent(event: FavoriteScreen.Event) {
        when(event) {
            FavoriteScreen.Event.DateSort -> dateSort()
            FavoriteScreen.Event.TypeSort -> typeSort()
            FavoriteScreen.Event.ResetSort -> resetSort()
            is FavoriteScreen.Event.ShowDetails -> {
                // Not handled yet
                viewModelScope.launch {
                }
            }
            is FavoriteScreen.Event.DeleteFavorite -> {
                deleteFavorite(favorite = event.favorite)
            }
            is FavoriteScreen.Event.GoToDetails -> {
                // Not handled yet
                viewModelScope.launch {
                }
            }

        }
    }

    /**
     * The four prompt methods change only the flag and keep other fields through copy, but any
     * later full state rebuild below sets the flag back to its default.
     */
    fun hideLoginPrompt() {
        _uiState.update {
            it.copy (
                showLoginPrompt = false
            )
        }
    }

    fun showLoginPrompt() {
        _uiState.update {
            it.copy (
                showLoginPrompt = true
            )
        }
    }

    fun hideLoginPromptAddScreen() {
        _addFavoriteUiState.update {
            it.copy (
                showLoginPrompt = false
            )
        }
    }

    fun showLoginPromptAddScreen() {
        _addFavoriteUiState.update {
            it.copy (
                showLoginPrompt = true
            )
        }
    }


    private fun fetchAndSyncFavoriteRates() {
        viewModelScope.launch {
            // Suspends until the sync returns, so the read that follows sees the synced data.
            firestoreRatesFavoriteRepository.fetchAndSyncFavoriteRates()
            observeFavoriteRatesList()
        }
    }

    /**
     * Takes only the first emission of the favorites flow, so later changes don't reach uiState
     * here; that is why it runs again after the sync.
     */
    fun observeFavoriteRatesList() {
        viewModelScope.launch {
            val result = mongoDbRepository
                .getFavorites()
                .first()
            // A result that is neither success nor error leaves the state as it was.
            if (result.isSuccess()) {
                originalList = result.getSuccessData().toFavoriteRateList().toMutableList()
                _uiState.update {
                    // The whole state is rebuilt, not copied, so showLoginPrompt and any other
                    // fields go back to their defaults. On error, data is cleared but
                    // originalList keeps the last good list.
                    FavoriteScreen.UiState(
                        data = result.getSuccessData().toFavoriteRateList()
                    )
                }
            } else if (result.isError()) {
                _uiState.update {
                    FavoriteScreen.UiState(
                        error = UiText.RemoteString(result.getErrorMessage())
                    )
                }
            }
        }
    }

    private fun observeCurrenciesToAdd() {
        viewModelScope.launch {
            // The market list is read once, so currency data that changes later is not reflected
            // until the ViewModel is rebuilt.
            val allMarketResult = mongoDbRepository.readCurrencyData().first()
            // Each change to the favorites (the sync included) flags the pairs again.
            mongoDbRepository.getFavorites().collect { favoritesResult ->
                if (allMarketResult.isSuccess() && favoritesResult.isSuccess()) {
                    val favorites = favoritesResult.getSuccessData()

                    val data = allMarketResult.getSuccessData().map { entity ->
                        val itemId = toBaseTarget(entity.baseCurrency, entity.targetCurrency)
                        // Pairs the user already has are flagged as favorites
                        val isAlreadyFavorite = favorites.any { it.itemId == itemId }
                        // userId is left empty because these rows are only choices to display; the
                        // real uid is added when they are saved.
                        FavoriteRate(
                            userId = "",
                            itemId = itemId,
                            itemType = AppConstants.FAVORITE.MARKET_RATES.toString(),
                            base = entity.baseCurrency,
                            target = entity.targetCurrency,
                            title = getCurrencyName(entity.baseCurrency),
                            isSelected = isAlreadyFavorite
                        )
                    }

                    // Rebuilt from scratch on each favorites emission, so a showLoginPrompt set on
                    // the add screen goes back to its default.
                    _addFavoriteUiState.update {
                        AddFavoriteScreen.UiState(
                            data = data
                        )
                    }
                } else if (allMarketResult.isError()) {
                    _addFavoriteUiState.update {
                        AddFavoriteScreen.UiState(
                            error = UiText.RemoteString(allMarketResult.getErrorMessage())
                        )
                    }
                } else if (favoritesResult.isError()) {
                    // A favorites error on this path goes to the main screen's state, not the add
                    // screen's.
                    _uiState.update {
                        FavoriteScreen.UiState(
                            error = UiText.RemoteString(favoritesResult.getErrorMessage())
                        )
                    }
                }
            }
        }
    }


    fun updateIsFavoriteRatesList(favoriteRates: List<FavoriteRate>) {
        // Without a current user nothing is written; only the prompt flag is set, and the add
        // screen's data is kept.
        val uid = firebaseUserRepository.getCurrentUser()?.uid
        if (uid == null) {
            _addFavoriteUiState.update {
                it.copy(
                    showLoginPrompt = true
                )
            }
        } else {
            viewModelScope.launch {

                val ratesList = favoriteRates.map {
                    // Rebuilt from base and target alone, so title, isSelected and any other unset
                    // fields take FavoriteRate's defaults.
                    FavoriteRate(
                        userId = uid,
                        itemId = toBaseTarget(it.base, it.target),
                        itemType = AppConstants.FAVORITE.MARKET_RATES.toString(),
                        base = it.base,
                        target = it.target,
                    )
                }

                // On a false result no event is sent and the user stays on the add screen.
                val isSuccess = firestoreRatesFavoriteRepository.updateAndRemoveFavoriteRatesList(
                    userId = uid,
                    favoriteRates = ratesList
                )

                if (isSuccess) {
                    // Navigate back
                    _navigation.send(AddFavoriteScreen.Navigation.GoBackToFavoriteScreen(
                        id = "id"
                    ))
                }
            }
        }
    }

    private fun deleteFavorite(favorite: FavoriteRate) {
        viewModelScope.launch {

        }
    }

    // === STATE MUTATION ===
    fun dateSort() {
        // Orders oldest first by seconds; favorites without a createdAt Timestamp come first.
        _uiState.update {
            // Any error or prompt flag in the current state is dropped, because the state is
            // rebuilt with data only.
            FavoriteScreen.UiState(
                data = originalList.sortedBy { (it.createdAt as? Timestamp)?.seconds }
            )
        }
    }

    /**
     * Sorts by the length of the itemType text, not alphabetically; sortedBy is stable, so types
     * of the same length keep their read order.
     */
    fun typeSort() {
        _uiState.update {
            FavoriteScreen.UiState(
                data = originalList.sortedBy { it.itemType.length }
            )
        }
    }

    /**
     * Returns the list in the order it was read, with the same full-state rebuild as the sorts.
     */
    fun resetSort() {
        _uiState.update {
            FavoriteScreen.UiState(
                data = originalList
            )
        }
    }

}
