/*
 * Puts the rate status title into LastUpdateDateText, stretched to full width with the app's
 * horizontal padding and room for the top app bar's window insets.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.domain.model.RateStatus
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding

/**
 * Lazy list item showing the market status as the last-update text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RateStatusSection(
    rateStatus: RateStatus,
) {

        // The insets padding comes after the plain padding, so it is added inside the 8 dp and
        // horizontal margins rather than replacing them; flag is always true here.
        LastUpdateDateText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MainHorizontalPadding, vertical = 8.dp)
                .windowInsetsPadding(TopAppBarDefaults.windowInsets),
            lastUpdateDate = rateStatus.title,
            flag = true,
        )
}
