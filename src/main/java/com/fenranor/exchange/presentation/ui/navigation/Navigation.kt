/*
 * Builds the app's single navigation graph and its bottom tab bar. HomeNav creates one
 * NavHostController and a string-route callback that acts on it, then hands both, along with the
 * banner and full-screen ad callbacks, to NavHostMain. NavHostMain registers each screen under its
 * route and wraps the host in a Scaffold whose bottom bar reads that same controller. The bar
 * shows only while one of the four tab routes is on top, and tab taps go through navigateBottomBar
 * so each tab keeps its saved state. Home and Converter get only the string callback, while every
 * other screen gets the controller itself.
 */
package com.fenranor.exchange.presentation.ui.navigation

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.back_arrow
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.utils.AppConstants
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Entry composable: the three banner slots and the full-screen ad load and show callbacks are
 * passed through untouched, to be spread over individual screens by NavHostMain.
 */
@Composable
fun HomeNav(
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit,
    createBannerAd3: @Composable () -> Unit,
    loadFullScreenAd: () -> Unit,
    showFullScreenAd: () -> Unit
) {
    // remember keeps this one controller across recompositions, so the host and the callback below
    // always act on the same back stack.
    val navController = rememberNavController()
    // The lambda captures the controller, so screens that receive only a String can still push
    // routes or, through the back sentinel, pop one entry.
    val navigateTo: (String) -> Unit = { navigateTo(it, navController) }
    NavHostMain(
        controller = navController,
        onNavigate = navigateTo,
        loadFullScreenAd = loadFullScreenAd,
        createBannerAd = createBannerAd,
        createBannerAd2 = createBannerAd2,
        createBannerAd3 = createBannerAd3,
        showFullScreenAd = showFullScreenAd
    )
}

/**
 * The default controller only helps callers that pass no onNavigate bound to another controller;
 * HomeNav passes its own, so onNavigate and the host share one back stack.
 */
@Composable
fun NavHostMain(
    controller: NavHostController = rememberNavController(),
    onNavigate: (String) -> Unit,
    loadFullScreenAd: () -> Unit,
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit,
    createBannerAd3: @Composable () -> Unit,
    showFullScreenAd: () -> Unit
) {
    // Collecting the current entry as state makes this composable run again whenever the top
    // destination changes.
    val navBackStackEntry by controller.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    // The bottom bar gets the same controller as the host, so its visibility and selected tab
    // follow the host's back stack.
    Scaffold(
        bottomBar = {
            BottomNavigationBar(controller)
        }
    ) { innerPadding ->
        val modifier = Modifier.fillMaxSize().padding(bottom = innerPadding.calculateBottomPadding())

        // Only the Scaffold's bottom padding is applied, so the host ends above the bottom bar
        // while its top edge stays unpadded. Forward navigation slides the new screen in toward
        // the left over 100 ms, and a pop slides toward the right, so back motion mirrors forward
        // motion.
        NavHost(
            navController = controller,
            startDestination = BottomBarScreen.Home.route,
            modifier = modifier,
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(100)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(100)
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(100)
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(100)
                )
            },
        ) {
            // The four tab routes take no arguments, and they are the only routes
            // getShouldShowBottomBar accepts for showing the bar.
            composable(BottomBarScreen.Home.route) {
                // Home is the only screen given the first two banner slots.
                homeScreen(onNavigate = onNavigate , createBannerAd = createBannerAd, createBannerAd2 = createBannerAd2)
            }

            composable(BottomBarScreen.Converter.route) {
                converterScreen(onNavigate = onNavigate)
            }

            composable(BottomBarScreen.Profile.route) {
                profileScreen(navController = controller)
            }

            // Favorite receives the third banner slot under the name createBannerAd, so the slot
            // number and the parameter name differ here.
            composable(BottomBarScreen.Favorite.route) {
                favoriteScreen(navController = controller, createBannerAd = createBannerAd3)
            }

            // Arguments are path segments: navigating to the route plus "/USD/EUR" fills base =
            // USD and target = EUR. Both segments are required, and a value containing "/" adds a
            // segment, so such a string matches no destination.
            composable(
                route = AppScreen.HistoricalRateDetails.route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                // Historical rate and gold details, and the two CBM screens, are the only
                // destinations given the full-screen ad load and show callbacks.
                historicalRateDetailsScreen(navController = controller, loadFullScreenAd = loadFullScreenAd, showFullScreenAd = showFullScreenAd)
            }

            composable(
                route = AppScreen.HistoricalGoldDetails.route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                historicalGoldDetailsScreen(navController = controller, loadFullScreenAd = loadFullScreenAd, showFullScreenAd = showFullScreenAd)
            }

            // Same two-segment pattern as the detail routes, but this screen gets only the
            // controller and no ad callbacks.
            composable(
                route = AppScreen.CreateExchangeRate.route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                createExchangeRateScreen(navController = controller)
            }

            // Seven segments in a fixed order; a caller must supply all of them in exactly this
            // order. Rates, the timestamp and the ids are all declared StringType, so they arrive
            // as strings and any number parsing falls to the screen.
            composable(
                route = AppScreen.UpdateExchangeRate.route + "/{base}/{target}/{currentBuyRate}/{currentSaleRate}/{documentId}/{timestamp}/{ownerId}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                    navArgument("currentBuyRate") { type = NavType.StringType },
                    navArgument("currentSaleRate") { type = NavType.StringType },
                    navArgument("documentId") { type = NavType.StringType },
                    navArgument("timestamp") { type = NavType.StringType },
                    navArgument("ownerId") { type = NavType.StringType },
                )
            ) {
                updateExchangeRateScreen(navController = controller)
            }

            // Identical argument list to the exchange-rate update route; only the route prefix and
            // the screen differ.
            composable(
                route = AppScreen.UpdateGoldRate.route + "/{base}/{target}/{currentBuyRate}/{currentSaleRate}/{documentId}/{timestamp}/{ownerId}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                    navArgument("currentBuyRate") { type = NavType.StringType },
                    navArgument("currentSaleRate") { type = NavType.StringType },
                    navArgument("documentId") { type = NavType.StringType },
                    navArgument("timestamp") { type = NavType.StringType },
                    navArgument("ownerId") { type = NavType.StringType },
                )
            ) {
                updateGoldRateScreen(navController = controller)
            }

            composable(
                route = AppScreen.CreateGoldRate.route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                createGoldRateScreen(navController = controller)
            }

            // No arguments, so this destination matches only the bare route string.
            composable(
                route = AppScreen.AdminPriceListScreen.route
            ) {
                adminPriceListScreen(navController = controller)
            }

            composable(
                route = AppScreen.AdminHistoricalRateDetails
                    .route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                adminHistoricalRateDetailsScreen(navController = controller)
            }

            composable(
                route = AppScreen.AdminHistoricalGoldDetails
                    .route + "/{base}/{target}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                )
            ) {
                adminHistoricalGoldDetailsScreen(navController = controller)
            }

            // Four required segments, for example the route plus "/USD/EUR/100/101" gives base,
            // target, buy and sale as strings.
            composable(
                route = AppScreen.RatesSubmissionSuccessScreen.route
                        + "/{base}/{target}/{buy}/{sale}",
                arguments = listOf(
                    navArgument("base") { type = NavType.StringType },
                    navArgument("target") { type = NavType.StringType },
                    navArgument("buy") { type = NavType.StringType },
                    navArgument("sale") { type = NavType.StringType },
                )
            ) {
                ratesSubmissionSuccessScreen(navController = controller)
            }

            // Single id segment; the CBM exchange-rate route below uses the same shape with a
            // different prefix.
            composable(
                route = AppScreen.CBMViewAll.route + "/{id}",
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType }
                )
            ) {
                cbmViewAllScreen(
                    navController = controller,
                    loadFullScreenAd = loadFullScreenAd,
                    showFullScreenAd = showFullScreenAd
                )
            }

            composable(
                route = AppScreen.CBMExchangeRateScreen.route + "/{id}",
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType }
                )
            ) {
                cbmExchangeRateScreen(
                    navController = controller,
                    loadFullScreenAd = loadFullScreenAd,
                    showFullScreenAd = showFullScreenAd
                )
            }

            // The last two destinations take no arguments and receive only the controller.
            composable(
                route = AppScreen.PushNotificationFormScreen.route
            ) {
                pushNotificationFormScreen(navController = controller)
            }

            composable(
                route = AppScreen.AddFavoritesScreen.route
            ) {
                addFavoritesScreen(navController = controller)
            }
        }
    }
}

fun navigateTo(
    routeName: String,
    navController: NavController
) {
    // BACK_CLICK_ROUTE ("backClickCompose") is a sentinel that pops one entry instead of navigating;
    // every other string goes to navigate() as a route, and Navigation throws
    // IllegalArgumentException when no destination in the graph matches it.
    if (routeName == AppConstants.BACK_CLICK_ROUTE) {
        navController.popBackStack()
    } else {
        navController.navigate(routeName)
    }
}

/**
 * The bar color comes from primaryContainer and the title from onPrimary at 78 percent alpha, so
 * both follow the active MaterialTheme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    canNavigateBack: Boolean,
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier
) {
    val topBarContainerColor = MaterialTheme.colorScheme.primaryContainer
    val titleColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.78f)
    val topBarColors = TopAppBarDefaults.mediumTopAppBarColors(
        containerColor = topBarContainerColor
    )

    // A full-height Box centers the title vertically inside the bar's title slot, and the title
    // uses the labelMedium font size.
    TopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = MaterialTheme.typography.labelMedium.fontSize
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (canNavigateBack) {
                // The back arrow is shown only when canNavigateBack is true; clicking it just
                // calls navigateUp, and the image has a null content description.
                IconButton(onClick = navigateUp) {
                    Image(
                        painter = painterResource(Res.drawable.back_arrow),
                        contentDescription = null
                    )
                }
            }
        },
        colors = topBarColors
    )
}

/**
 * Draws the tab bar from a fixed list; the list's order is the left-to-right order of the tabs.
 */
@Composable
fun BottomNavigationBar(navController: NavHostController) {

    val screens = listOf(
        BottomBarScreen.Home,
        BottomBarScreen.Favorite,
        BottomBarScreen.Converter,
        BottomBarScreen.Profile,
    )

    // Visibility and selection are read from the controller's current entry each time this
    // composes; observing the entry makes it compose again on each destination change.
    navController.currentBackStackEntryAsState().value
    // Selection compares the current destination's route string exactly with each tab route, so at
    // most one tab is highlighted and none is highlighted on argument routes.
    AppBottomNavigationBar(show = getShouldShowBottomBar(navController)) {
        screens.forEach { screen ->
            AppBottomNavigationBarItem(
                icon = screen.defaultIcon,
                label = screen.title,
                onClick = {
                    navigateBottomBar(navController, screen.route)
                },
                selected = navController.currentBackStackEntry?.destination?.route == screen.route
            )
        }
    }
}

/**
 * The Surface is composed every time; when show is false nothing is placed inside it, so no
 * divider or row is drawn.
 */
@Composable
fun AppBottomNavigationBar(
    modifier: Modifier = Modifier,
    show: Boolean,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        color = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) {
        if (show) {
            // The bottom app bar window insets pad the column so the row sits above the system
            // navigation area.
            Column(
                modifier = modifier
                    .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
            ) {
                // A 1 dp divider in the outline color at 20 percent alpha separates the bar from
                // the content above.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
                )
                // selectableGroup marks the 65 dp row as one group of selectable items for
                // accessibility services.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(65.dp)
                        .selectableGroup(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

/**
 * weight(1f) gives each item an equal share of the row, so four tabs each take a quarter of its
 * width.
 */
@Composable
fun RowScope.AppBottomNavigationBarItem(
    modifier: Modifier = Modifier,
    icon: DrawableResource,
    label: String,
    onClick: () -> Unit,
    selected: Boolean
) {
    // The ripple is unbounded, so the click feedback is not clipped to the item's bounds.
    Column(
        modifier = modifier
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A selected item gets a surfaceVariant pill with 12 dp corners and 12 dp horizontal
        // padding; an unselected one gets a transparent background.
        Box(
            modifier = modifier
                .background(
                    color = if (selected) MaterialTheme.colorScheme.surfaceVariant else Color.Transparent,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(start = 12.dp, end = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is drawn at 24 dp and tinted onSurfaceVariant when selected, onSurface
            // otherwise.
            Image(
                painter = painterResource(icon),
                modifier = modifier.then(Modifier.size(24.dp)),
                contentDescription = icon.toString(),
                contentScale = ContentScale.Crop,
                colorFilter = if (selected)
                    ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
                else
                    ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
        }
        // The label color stays the same in both states; only the weight changes, Medium when
        // selected and Normal otherwise.
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        )
    }
}

/**
 * Tab navigation: going Home to Favorite to Converter pops back to Home first, saving Favorite's
 * state, leaving Home then Converter. Tapping Favorite again restores that saved state instead of
 * starting it fresh.
 */
private fun navigateBottomBar(
    navController: NavController,
    destination: String
) {
    navController.navigate(destination) {
        // The pop is applied only when the graph reports a start destination route; popUpTo
        // without inclusive keeps Home itself on the stack.
        if (navController.graph.startDestinationRoute != null) {
            popUpTo(BottomBarScreen.Home.route) {
                saveState = true
            }
        }
        // launchSingleTop stops a second tap on the current tab from stacking a duplicate entry.
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Returns true only while one of the four tab routes is on top; a null entry also yields false.
 */
private fun getShouldShowBottomBar(navController: NavController): Boolean {
    // An argument destination reports its route as the pattern with placeholders, which never
    // equals a plain tab route, so the bar hides on every such screen.
    return when (navController.currentBackStackEntry?.destination?.route) {
        BottomBarScreen.Home.route,
        BottomBarScreen.Converter.route,
        BottomBarScreen.Profile.route,
        BottomBarScreen.Favorite.route -> true
        else -> false
    }
}
