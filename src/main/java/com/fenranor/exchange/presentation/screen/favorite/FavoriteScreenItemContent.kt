/*
 * Renders one row of the favorites lazy list and can be passed wherever a composable
 * (LazyItemScope, Int) item lambda is expected. The row at index 0 becomes the screen header: a
 * coloured band, the top section with its add-favorites action, and a rounded card showing the
 * first rate. Every other index draws a CurrencyItem and a spacer, and the row at middleIndex also
 * gets a banner ad. All navigation goes through the shared navController.
 */
package com.fenranor.exchange.presentation.screen.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.presentation.component.CurrencyItem
import com.fenranor.exchange.presentation.component.FavoriteTopSection
import com.fenranor.exchange.presentation.screen.BannerAd
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * The index passed in must be within items. middleIndex picks the single row that carries the
 * banner ad, and isAdLoaded is passed straight to BannerAd.
 */
class FavoriteScreenItemContent(
    private val items: List<ExchangeRate>,
    private val middleIndex: Int,
    private val createBannerAd: @Composable () -> Unit, // Function to initialize banner ad
    private val isAdLoaded: Boolean,
    private val navController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[0] is used by the header card, so the first rate never appears as a plain
        // CurrencyItem row.
        val exchangeRate = items[index]
        if (index == 0) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                // Box stacks its children in call order, so the 200dp band is drawn first and the
                // top section and card are painted over it.
                TopBackgroundHeader()

                // Top section over the background header
                FavoriteTopSection(
                    modifier = Modifier.fillMaxWidth()
                        .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                        .padding(MainHorizontalPadding, 8.dp), onClick = {
                        NavigateToAddFavorites(navController)()
                    }
                )

                // The card starts 100dp down, which covers the lower 100dp of the 200dp band; the
                // 40dp rounded top corners let the primary colour show behind them.
                Card(
                    modifier = Modifier.fillMaxSize().padding(top = 100.dp),
                    shape = RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.background,
                        contentColor = MaterialTheme.colorScheme.onBackground
                    )
                ) {
                    // Card content runs in a ColumnScope, so `this` hands that scope to the
                    // returned content lambda.
                    FavoriteRateCardContent(exchangeRate, navController = navController)(this)
                }
            }
        } else {
            CurrencyItem(
                exchangeRate,
                Modifier.padding(horizontal = MainHorizontalPadding),
                exchangeRate.hashCode(),
                {
                    // runCatching swallows any exception from building or running the click action
                    // and discards the result, so a failed navigation leaves the list as it is.
                    runCatching { FavoriteRateClick(exchangeRate, navController)() }
                }
            )
            Spacer(modifier = Modifier.size(8.dp))
            // With middleIndex = 5, the ad follows row 5's spacer. If middleIndex is 0 or no index
            // matches it, no ad is shown, because index 0 takes the header branch.
            if (index == middleIndex) {
                BannerAd(
                    createAd = createBannerAd,
                    adLoaded = isAdLoaded,
                    isPlaceholder = false
                )
            }
        }
    }
}

/**
 * A full-width 200dp band in the theme's primary colour that sits behind the header content.
 */
@Composable
private fun TopBackgroundHeader() = Box(Modifier.fillMaxWidth().height(200.dp).background(MaterialTheme.colorScheme.primary))
