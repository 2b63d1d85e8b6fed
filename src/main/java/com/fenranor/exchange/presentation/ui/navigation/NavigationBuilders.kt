package com.fenranor.exchange.presentation.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The builders that NavHostMain calls inside composable(route) { }: each renders its destination
 * class with the entry that NavHost provides to the destination's content.
 */
@Composable
private fun entry() = LocalViewModelStoreOwner.current as NavBackStackEntry

@Composable
fun AnimatedContentScope.homeScreen(
    onNavigate: (String) -> Unit,
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit
) = HomeDestination(onNavigate, createBannerAd, createBannerAd2)(this, entry())

@Composable
fun AnimatedContentScope.converterScreen(onNavigate: (String) -> Unit) = ConvertDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.profileScreen(onNavigate: NavHostController) = ProfileDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.favoriteScreen(onNavigate: NavHostController, createBannerAd: @Composable () -> Unit) =
    FavoriteDestination(onNavigate, createBannerAd)(this, entry())

@Composable
fun AnimatedContentScope.historicalRateDetailsScreen(
    onNavigate: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = DetailsHistoricalRateComposable(onNavigate, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.historicalGoldDetailsScreen(
    onNavigate: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = DetailsHistoricalGoldDestination(onNavigate, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.createExchangeRateScreen(onNavigate: NavHostController) = AddExchangeRateDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.createGoldRateScreen(onNavigate: NavHostController) = AddGoldRateDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.updateExchangeRateScreen(onNavigate: NavHostController) = UpdateExchangeRateDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.updateGoldRateScreen(onNavigate: NavHostController) = UpdateGoldRateDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.adminPriceListScreen(onNavigate: NavHostController) = AdminPriceListDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.adminHistoricalRateDetailsScreen(onNavigate: NavHostController) =
    AdminHistoricalRateDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.adminHistoricalGoldDetailsScreen(onNavigate: NavHostController) =
    AdminHistoricalGoldDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.ratesSubmissionSuccessScreen(onNavigate: NavHostController) =
    RatesSubmissionSuccessDestination(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.cbmViewAllScreen(
    navigateTo: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = CbmViewAllComposable(navigateTo, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.cbmExchangeRateScreen(
    navigateTo: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = CbmExchangeRateComposable(navigateTo, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.pushNotificationFormScreen(onNavigate: NavHostController) =
    PushNotificationFormComposable(onNavigate)(this, entry())

@Composable
fun AnimatedContentScope.addFavoritesScreen(onBackClick: NavHostController) = AddFavoritesComposable(onBackClick)(this, entry())
