/*
 * Builds the header row for the CBM exchange-rate section: a title on the left and a clickable
 * "More" label on the right. Tapping "More" logs an analytics click and then hands a route string
 * to the caller's onNavigate, which does the actual navigation.
 */
package com.fenranor.exchange.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenranor.exchange.presentation.component.SectionTitle
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.MainHorizontalPadding
import com.fenranor.exchange.utils.AnalyticsHelper

@Composable
internal fun ExploreSection(
    onNavigate: (String) -> Unit,
) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left after the "More" label, which pushes
            // that label to the end of the row.
            SectionTitle(
                modifier = Modifier
                    .padding(
                        horizontal = MainHorizontalPadding,
                        vertical = 8.dp
                    )
                    .weight(1f),
                title = "CBM Exchange Rates"
            )
            // Because padding comes before clickable, only the area inside the padding responds to
            // taps. The route is the CBMViewAll route plus a fixed "/ID" segment.
            SectionTitle(
                modifier = Modifier
                    .padding(
                        horizontal = MainHorizontalPadding,
                        vertical = 8.dp
                    )
                    .clickable(
                        onClick = {
                            AnalyticsHelper.logButtonClick("CBM More")
                            onNavigate(AppScreen.CBMViewAll.route + "/ID")
                        },
                    ),
                title = "More",
                style = MaterialTheme.typography.titleSmall
            )
        }
}
