/*
 * Each builder constructs a new destination object from its own parameters and invokes it right
 * away with this scope and the current entry. entry() finds that entry by casting
 * LocalViewModelStoreOwner.current, which a navigation destination sets to its back stack entry;
 * outside one, the cast throws. A builder passes its parameters straight into the destination's
 * constructor, so what they mean is settled by the destination.
 */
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

/**
 * Home takes a navigation callback rather than the controller, plus two separate banner slots
 * passed in that order.
 */
@Composable
fun AnimatedContentScope.homeScreen(
    onNavigate: (String) -> Unit,
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit
) = HomeDestination(onNavigate, createBannerAd, createBannerAd2)(this, entry())

/**
 * The converter gets only the navigation callback.
 */
@Composable
fun AnimatedContentScope.converterScreen(onNavigate: (String) -> Unit) = ConvertDestination(onNavigate)(this, entry())

/**
 * Profile gets only the controller.
 */
@Composable
fun AnimatedContentScope.profileScreen(navController: NavHostController) = ProfileDestination(navController)(this, entry())

/**
 * Favourites gets the controller and a single banner slot.
 */
@Composable
fun AnimatedContentScope.favoriteScreen(navController: NavHostController, createBannerAd: @Composable () -> Unit) =
    FavoriteDestination(navController, createBannerAd)(this, entry())

/**
 * The ad callbacks pass through unchanged to the destination, which hands them on to the details
 * screen.
 */
@Composable
fun AnimatedContentScope.historicalRateDetailsScreen(
    navController: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = DetailsHistoricalRateDestination(navController, loadFullScreenAd, showFullScreenAd)(this, entry())

/**
 * Gold details take the same three values as the rate details.
 */
@Composable
fun AnimatedContentScope.historicalGoldDetailsScreen(
    navController: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = DetailsHistoricalGoldDestination(navController, loadFullScreenAd, showFullScreenAd)(this, entry())

/**
 * The create and update builders differ only in their destination class; each takes just the
 * controller.
 */
@Composable
fun AnimatedContentScope.createExchangeRateScreen(navController: NavHostController) = AddExchangeRateDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.createGoldRateScreen(navController: NavHostController) = AddGoldRateDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.updateExchangeRateScreen(navController: NavHostController) = UpdateExchangeRateDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.updateGoldRateScreen(navController: NavHostController) = UpdateGoldRateDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.adminPriceListScreen(navController: NavHostController) = AdminPriceListDestination(navController)(this, entry())

/**
 * The admin rate and gold history builders also pass only the controller.
 */
@Composable
fun AnimatedContentScope.adminHistoricalRateDetailsScreen(navController: NavHostController) =
    AdminHistoricalRateDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.adminHistoricalGoldDetailsScreen(navController: NavHostController) =
    AdminHistoricalGoldDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.ratesSubmissionSuccessScreen(navController: NavHostController) =
    RatesSubmissionSuccessDestination(navController)(this, entry())

/**
 * The two CBM builders forward the ad callbacks; their destinations read the entry's "id"
 * argument.
 */
@Composable
fun AnimatedContentScope.cbmViewAllScreen(
    navController: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = CbmViewAllDestination(navController, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.cbmExchangeRateScreen(
    navController: NavHostController,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) = CbmExchangeRateDestination(navController, loadFullScreenAd, showFullScreenAd)(this, entry())

@Composable
fun AnimatedContentScope.pushNotificationFormScreen(navController: NavHostController) =
    PushNotificationFormDestination(navController)(this, entry())

@Composable
fun AnimatedContentScope.addFavoritesScreen(navController: NavHostController) = AddFavoritesDestination(navController)(this, entry())
