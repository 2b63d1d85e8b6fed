/*
 * Builds the app's dependency graph for Koin. Storage, Firestore, user and currency-API services
 * are registered as singletons, and each screen's view model is registered as a factory. Singles
 * are built lazily on first lookup and then shared, so every view model that asks for, say,
 * FirestoreRatesRepository gets the same instance. Factories run their lambda on each request, so
 * every screen gets a fresh view model. Dependencies are found by type through get, so a type with
 * no matching definition fails only when something first resolves it.
 */
package com.fenranor.exchange.di

import com.fenranor.exchange.data.local.repository.MongoDbRepositoryImpl
import com.fenranor.exchange.data.local.repository.PreferencesRepositoryImpl
import com.fenranor.exchange.data.remote.api.CurrencyApiServiceImpl
import com.fenranor.exchange.data.remote.repository.FirestoreRatesFavoriteRepositoryImpl
import com.fenranor.exchange.data.remote.repository.FirestoreRatesRepositoryImpl
import com.fenranor.exchange.domain.api.CurrencyApiService
import com.fenranor.exchange.domain.repository.FirestoreRatesFavoriteRepository
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.repository.MongoDbRepository
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.presentation.screen.ConverterViewModel
import com.fenranor.exchange.presentation.screen.MainViewModel
import com.fenranor.exchange.presentation.screen.cbm.CBMDetailsViewModel
import com.fenranor.exchange.presentation.screen.dashboard.create.AdminListDetailsViewModel
import com.fenranor.exchange.presentation.screen.dashboard.create.CreateViewModel
import com.fenranor.exchange.presentation.screen.dashboard.update.UpdateDetailsViewModel
import com.fenranor.exchange.presentation.screen.details.DetailsViewModel
import com.fenranor.exchange.presentation.screen.favorite.FavoriteViewModel
import com.fenranor.exchange.presentation.screen.profile.ProfileViewModel
import com.russhwolf.settings.Settings
import org.koin.dsl.module

val appModule = module {

    // Utility
    single<Settings> { Settings() }
    // PreferencesRepositoryImpl works through the shared Settings single above. Both the Firestore
    // rates repository and the currency API service depend on it.
    single<PreferencesRepository> { PreferencesRepositoryImpl(settings = get()) }
    single<MongoDbRepository> { MongoDbRepositoryImpl() }
    single<FirebaseUserRepository> { FirebaseUserRepository() }

    // Firestore
    single<FirestoreRatesRepository> { FirestoreRatesRepositoryImpl(get<PreferencesRepository>()) }
    // Needs both the MongoDbRepository and FirebaseUserRepository singles. They are looked up by
    // interface type, so the binding type declared on each single must match these get calls.
    single<FirestoreRatesFavoriteRepository> { FirestoreRatesFavoriteRepositoryImpl(get<MongoDbRepository>(), get<FirebaseUserRepository>()) }

    // Current Exchange Rate Api
    single<CurrencyApiService> { CurrencyApiServiceImpl(get<PreferencesRepository>()) }

    // View Models
    factory {
        // MainViewModel and ConverterViewModel take the same four dependencies in the same order.
        // So both share one preferences, API, local-database and rates instance.
        MainViewModel(
            get<PreferencesRepository>(),
            get<CurrencyApiService>(),
            get<MongoDbRepository>(),
            get<FirestoreRatesRepository>()
        )
    }
    factory {
        ProfileViewModel(
            get<FirestoreRatesRepository>(),
            get<FirebaseUserRepository>()
        )
    }
    factory {
        ConverterViewModel(
            get<PreferencesRepository>(),
            get<CurrencyApiService>(),
            get<MongoDbRepository>(),
            get<FirestoreRatesRepository>()
        )
    }

    // Admin
    factory {
        AdminListDetailsViewModel(
            get<FirestoreRatesRepository>()
        )
    }
    factory {
        DetailsViewModel(
            get<FirestoreRatesRepository>(),
            get<FirestoreRatesFavoriteRepository>(),
            get<FirebaseUserRepository>(),
            get<MongoDbRepository>()
        )
    }
    factory {
        UpdateDetailsViewModel(
            get<FirestoreRatesRepository>()
        )
    }
    factory {
        CreateViewModel(
            get<FirestoreRatesRepository>()
        )
    }

    // CBM
    factory {
        CBMDetailsViewModel(
            get<CurrencyApiService>(),
            get<FirestoreRatesRepository>()
        )
    }

    // Favorite
    factory {
        // Uses the same MongoDbRepository and FirebaseUserRepository singles that
        // FirestoreRatesFavoriteRepositoryImpl also receives. Local and remote favorite handling
        // therefore go through shared instances.
        FavoriteViewModel(
            get<MongoDbRepository>(),
            get<FirestoreRatesFavoriteRepository>(),
            get<FirebaseUserRepository>()
        )
    }
}
