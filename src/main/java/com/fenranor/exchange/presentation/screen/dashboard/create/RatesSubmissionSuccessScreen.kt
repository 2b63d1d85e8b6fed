/*
 * Shows a confirmation screen after a rate entry, with the currency pair, buy and sale prices and
 * the current user's name on a success card, and a button pinned at the bottom that returns to the
 * admin price list. The user is fetched from FirebaseUserRepository on every recomposition and
 * written into remembered state, which the card then reads. The button pops the back stack down to
 * the admin price list route while keeping that screen.
 */
package com.fenranor.exchange.presentation.screen.dashboard.create

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.presentation.component.HeaderCircles
import com.fenranor.exchange.presentation.component.SuccessCard
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.theme.ButtonColorNext

@Composable
fun RatesSubmissionSuccessScreen(
    navController: NavHostController,
    base: String?, target: String?,
    buy: String?, sale: String?
) {

    val admin = remember {
        mutableStateOf("")
    }
    val user = FirebaseUserRepository().getCurrentUser()
    // The name falls back from display name to email to the literal "Null User", so a user with no
    // display name but an email shows the email.
    admin.value = user?.displayName ?: user?.email ?: "Null User"

    // The Box lets the button overlay the full-screen column at its bottom centre instead of
    // following the card in the column's flow.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .padding(26.dp)
        ) {
            HeaderCircles()
            Spacer(modifier = Modifier.height(16.dp))
            // All four rate values pass through unchanged and may be null.
            SuccessCard(base, target, buy, sale, admin.value)
        }

        // With inclusive = false the price list screen stays on top; if its route is not on the
        // back stack, popBackStack returns false and nothing is popped.
        CustomizedBackToScreenButton(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            text = "Admin သို့ ပြန်သွားရန်",
        ) {
            // Navigate back to the price list screen
            navController.popBackStack(
                AppScreen.AdminPriceListScreen.route,
                inclusive = false
            )
        }
    }
}

@Composable
fun CustomizedBackToScreenButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so an alignment set by a parent Box is kept, and the
    // window-insets padding is added after the fixed 16 dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .windowInsetsPadding(BottomAppBarDefaults.windowInsets)
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ButtonColorNext),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text(text)
        }
    }
}
