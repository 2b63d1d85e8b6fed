/*
 * Lists navigation destinations as singleton objects, each holding a fixed route string. Being
 * sealed, the hierarchy lets a when over AppScreen be exhaustive without an else branch.
 */
package com.fenranor.exchange.presentation.ui.navigation

/**
 * All fifteen route strings are distinct; a new destination needs a new string, or two objects
 * would share one route value.
 */
sealed class AppScreen(val route: String) {

    data object FavoriteScreen : AppScreen("favorite_screen")
    data object AdminPriceListScreen : AppScreen("admin_price_list")

    data object CreateGoldRate : AppScreen("create_gold_rate")
    data object CreateExchangeRate : AppScreen("create_exchange_rate")
    data object UpdateGoldRate : AppScreen("update_gold_rate")
    data object UpdateExchangeRate : AppScreen("update_exchange_rate")

    data object AddFavoritesScreen : AppScreen("add_favorite_screen")

    data object CBMViewAll: AppScreen("cbm_view_all")
    data object CBMExchangeRateScreen: AppScreen("cbm_exchange_rate")

    data object PushNotificationFormScreen: AppScreen("push_notification_form")

    data object HistoricalRateDetails: AppScreen("historical_rate_details")
    data object AdminHistoricalRateDetails: AppScreen("admin_historical_rate_details")

    data object AdminHistoricalGoldDetails: AppScreen("admin_historical_gold_details")

    data object HistoricalGoldDetails: AppScreen("historical_gold_details")

    data object RatesSubmissionSuccessScreen: AppScreen("rates_submission_success")

}
