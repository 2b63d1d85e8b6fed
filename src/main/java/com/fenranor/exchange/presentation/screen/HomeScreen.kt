/*
 * Builds the home screen as one scrolling lazy list whose sections read their data from
 * MainViewModel. The sections are the market status, gold rates, explore links, CBM currencies, a
 * banner, a fixed title and strip, one row per exchange rate, a second banner and a footer. Both
 * banners share one adLoaded flag, which turns true 1.5 s after the screen enters composition, and
 * BannerAd fades between states on that flag. On an Android platform the screen binds a
 * permissions controller and asks once for notification permission, logging any failure. The other
 * composables draw the placeholder banner, the footer branding, an error item with retry, and a
 * settings prompt.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenranor.exchange.common.getPlatform
import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.presentation.component.textShimmerBrush
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.presentation.ui.theme.provideBodyFontFamily
import com.fenranor.exchange.utils.AnalyticsHelper
import com.fenranor.exchange.utils.CrashlyticsHelper
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.compose.BindEffect
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.app_icon_round
import altevia.composeapp.generated.resources.gold_three_coin
import altevia.composeapp.generated.resources.setting_three
import io.ktor.util.toLowerCasePreservingASCIIRules
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HomeScreen(
    onNavigate: (String) -> Unit,
    createBannerAd: @Composable () -> Unit,
    createBannerAd2: @Composable () -> Unit,
) {
    // Supplies every list, the loading flag and the market status used below, so all sections read
    // from this one instance.
    val viewModel = koinViewModel<MainViewModel>()
    // The factory is remembered, so recomposition reuses it instead of building a new one.
    val permissionFactory = rememberPermissionsControllerFactory()
    
    // The initializer lambda runs only when no stored PermissionsViewModel exists, so the
    // controller is created once and then kept across recompositions.
    val permissionsViewModel = viewModel<PermissionsViewModel> { 
        PermissionsViewModel(permissionFactory.createPermissionsController()) 
    }

    // Collected as state so the gold section recomposes whenever the loading flag changes.
    val isGoldRateLoading by viewModel.isGoldRateLoading.collectAsState()

    // Used in the order the ViewModel gives; only the two lists below are re-sorted.
    val currencies = viewModel.allCBMCurrencies
    // Sorted ascending on every recomposition, so items with sortIds 3, 1, 2 are shown as 1, 2, 3
    // no matter how the ViewModel orders them.
    val rates = viewModel.exchangeRates
        .sortedBy { it.sortId }
    val goldRates = viewModel.goldRates
        .sortedBy { it.sortId }
    // Read through a delegate, so a change in market status recomposes the screen.
    val rateStatus by viewModel.rateMarketStatus
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    // The Unit key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenView("HomeScreen")
    }


    // Keyed on onNavigate, so a new lambda is built only when the callback changes. A currency
    // with code "USD" logs a click and navigates to the CBM route followed by "/USD".
    val goToCBMDetail = remember<(CurrencyApiItemResponse) -> Unit>(onNavigate) {
        { cur: CurrencyApiItemResponse ->
            AnalyticsHelper.logButtonClick("CBM", mapOf("item_name" to cur.code))
            onNavigate(AppScreen.CBMExchangeRateScreen.route + "/" + cur.code)
        }
    }

    // Starts false and is set only by the effect below; both banner sections read this same value,
    // so they switch together.
    val (adLoaded, setAdLoaded) = remember { mutableStateOf(false) }
    // The flag resets to false whenever the screen leaves and re-enters composition, and this
    // delay then runs again.
    LaunchedEffect(Unit) {
        // The 1500 ms wait is how long banners stay empty or in placeholder form before the ad
        // content is composed.
        delay(1500)
        setAdLoaded(true)
    }

    // The name is lowercased first, so the contains check matches "android" in any letter case.
    val currentPlatform = getPlatform()
    val platformName = currentPlatform.name.toLowerCasePreservingASCIIRules()

    // Only on Android is the controller bound and the notification request made; other platforms
    // skip this block entirely.
    if (platformName.contains("android")) {
        // Ties the moko controller to the current lifecycle, which it needs before the request in
        // the effect below can run.
        BindEffect(permissionsViewModel.permissionsController)
        LaunchedEffect(Unit) {
            // Any exception thrown by the request is caught here, sent to CrashlyticsHelper and
            // printed, so a denied or failed request does not crash the screen.
            try {
                permissionsViewModel.provideOrRequestNotificationPermission()
            } catch (e: Exception) {
                CrashlyticsHelper.logError(e)
                println(e.message)
            }
        }
    }

    // Each section is a separate lazy item spaced 8 dp apart, and the order of the item calls sets
    // the order on screen.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            RateStatusSection(rateStatus)
        }
        item {
            GoldRateSection(
                goldRates,
                onNavigate,
                isGoldRateLoading
            )
        }
        item {
            ExploreSection(onNavigate)
        }
        item {
            CbmSection(currencies, goToCBMDetail)
        }
        item {
            BannerSection(createBannerAd, adLoaded)
        }
        item {
            MarketRatesTitleSection(marketRatesTitle)
        }
        item {
            CurrenciesStripSection(currenciesSection)
        }
        // Adds one lazy item per rate in sortId order, placed between the currencies strip and the
        // second banner.
        for (cur in rates) {
            item {
                RateItem(
                    rate = cur,
                    onNavigate = onNavigate,
                )
            }
        }
        item {
            SecondBannerSection(createBannerAd2, adLoaded)
        }
        item {
            BottomSpacerSection(content = bottomSpacer)
        }
        item {
            // With an empty lastUpdateDate the footer shows only the branding row, and flag only
            // affects the date color, which is unused here.
            LastUpdateDateText(
                modifier = Modifier
                    .padding(horizontal = MainHorizontalPadding)
                    .padding(top = 10.dp, bottom = 20.dp),
                lastUpdateDate = "",
                flag = false,
            )
        }
    }
}

// The list's fixed items: the "Market Rates" title, the currencies strip and the bottom spacing.
private val marketRatesTitle = HomeScreenItems.marketRatesTitle
private val currenciesSection = HomeScreenItems.currenciesSection
private val bottomSpacer = HomeScreenItems.bottomSpacer

/**
 * Each wrapper just invokes its content in the item's LazyItemScope, so the fixed content can use
 * item-scope modifiers.
 */
@Composable
private fun LazyItemScope.MarketRatesTitleSection(content: @Composable LazyItemScope.() -> Unit) = content()

@Composable
private fun LazyItemScope.CurrenciesStripSection(content: @Composable LazyItemScope.() -> Unit) = content()

@Composable
private fun LazyItemScope.BottomSpacerSection(content: @Composable LazyItemScope.() -> Unit) = content()

/**
 * With adLoaded false and isPlaceholder false nothing is drawn, so the slot stays empty until the
 * flag flips.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BannerAd(
    createAd: @Composable () -> Unit,
    adLoaded: Boolean,
    isPlaceholder: Boolean = false,
) {
    // Each state change fades the new content in over 500 ms while the old one fades out over the
    // same 500 ms.
    AnimatedContent(
        targetState = adLoaded,
        transitionSpec = {
            fadeIn(animationSpec = tween(500)) with fadeOut(animationSpec = tween(500))
        }
    ) { isLoaded ->
        val baseModifier = Modifier.padding(horizontal = MainHorizontalPadding)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.3f), RoundedCornerShape(15.dp))
            .padding(4.dp)
        
        // Both branches use the same frame: outer horizontal padding, full width, clipping to 15
        // dp corners, a faint primary border, and 4 dp inner padding that keeps the content off
        // the border.
        if (isLoaded) {
            Box(modifier = baseModifier, contentAlignment = Alignment.Center) {
                createAd()
            }
        } else if (isPlaceholder) {
            Box(modifier = baseModifier, contentAlignment = Alignment.Center) {
                PlaceholderBanner()
            }
        }
    }
}

@Composable
fun PlaceholderBanner() {
    // The 48 dp height matches the coin image, and SpaceAround spreads the image and the text
    // column across the width.
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(Res.drawable.gold_three_coin),
            contentDescription = null,
            modifier = Modifier.height(48.dp)
        )
        Spacer(Modifier.height(8.dp))
        Column {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Styled by textShimmerBrush with onPrimary and gray colors, so this label
                // shimmers while the other two stay static.
                Text(
                    text = "\u1021\u102d\u1010\u103a\u1001\u103b\u102d\u1014\u103a\u1038 \u1015\u1004\u103a\u101c\u101a\u103a",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 18.sp)
                        .textShimmerBrush(
                            listOf(MaterialTheme.colorScheme.onPrimary, Color.Gray),
                            1800
                        )
                )
                Text(
                    text = " Exchange ",
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    text = "PinLal",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

@Composable
internal fun LastUpdateDateText(
    modifier: Modifier = Modifier,
    lastUpdateDate: String,
    flag: Boolean,
) {
    // Recomputed only when the date string changes; an empty string hides the date text.
    val showImage = remember(lastUpdateDate) { lastUpdateDate.isNotEmpty() }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PoweredByTMyanmarText()
        // The weighted spacer takes all the free width, pushing the date to the far end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // A true flag shows the date in the theme's onBackground color; false greys it out.
        if (showImage) Text(
            lastUpdateDate,
            color = if (flag) MaterialTheme.colorScheme.onBackground else Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun PoweredByTMyanmarText(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // requiredHeight forces the logo to 18 dp even if the parent's constraints are tighter or
        // looser.
        Image(
            painter = painterResource(Res.drawable.app_icon_round),
            contentDescription = "Exchange PinLal Logo",
            Modifier.requiredHeight(18.dp).padding(top = 2.dp, end = 2.dp),
        )
        Text(
            "Exchange ",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            "Pin",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // Only this part of the name gets the multicolor shimmer, which mixes fixed colors with
        // the theme's primary color.
        Text(
            "lal ",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.textShimmerBrush(
                listOf(
                    Color(0xFFDD2A7B),
                    Color(0xFF8134AF),
                    Color(0xFF515BD4),
                MaterialTheme.colorScheme.primary,
                    Color.Gray
                ), 1200
            )
        )
        Text(
            "\uD83C\uDF0A \uD83C\uDFDD",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * ErrorItem with retry button action
 *
 * @param modifier
 * @param message error message
 * @param onRetryClick retry button action
 */
@Composable
private fun ErrorItem(modifier: Modifier, message: String, onRetryClick: () -> Unit) {
    // Error occurred - show error message with retry button
    Column(
        modifier = modifier.padding(16.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            message,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center
        )
        // The content color is overridden so the button text matches the message color above it.
        OutlinedButton(
            onClick = { onRetryClick() },
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.onBackground
            )
        ) {
            Text("Refresh")
        }
    }
}

/**
 * A tappable rounded card that sends the user to the system app settings through the given
 * controller.
 */
@Composable
fun OpenSettingPermission(permissionController: PermissionsController) {
    Row(
        modifier = Modifier
            .padding(horizontal = MainHorizontalPadding, vertical = MainHorizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping comes before background and clickable, so both the fill and the touch ripple
        // follow the 25 dp corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(25.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .clickable { permissionController.openAppSettings() },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 5 dp padding inside the 35 dp size leaves the icon a 25 dp drawing area.
                Icon(
                    painter = painterResource(Res.drawable.setting_three),
                    contentDescription = "Open app settings",
                    modifier = Modifier
                        .size(35.dp)
                        .padding(5.dp)
                        .background(Color.Transparent)
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        "Open app settings",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = provideBodyFontFamily(),
                        modifier = Modifier
                    )
                    // Shares the title's font family and weight and differs only in size, so the
                    // two lines read as a title and its body.
                    Text(
                        "The notification permission is important for this app. Please grant the permission in the setting.",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = provideBodyFontFamily(),
                        modifier = Modifier
                    )
                }
            }
        }
    }
}
