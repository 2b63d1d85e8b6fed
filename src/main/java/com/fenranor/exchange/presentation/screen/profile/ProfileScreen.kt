/*
 * Builds the profile screen, showing either the signed-in user's details with logout,
 * delete-account and admin actions, or the Google and Apple sign-in buttons. ProfileView holds all
 * mutable state: user fields, dialog flags, and values collected from ProfileViewModel. It passes
 * plain values and callbacks down to stateless composables that lay out the header, avatar, body
 * card and dialogs. A sign-in result from either button container goes through
 * handleFirebaseResultProfile, which fills the local user fields and then asks the view model to
 * save the user, signing out if that save fails. The body stays empty until the Google provider
 * has been created.
 */
package com.fenranor.exchange.presentation.screen.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.mmk.kmpauth.firebase.apple.AppleButtonUiContainer
import com.mmk.kmpauth.firebase.google.GoogleButtonUiContainerFirebase
import com.mmk.kmpauth.google.GoogleAuthCredentials
import com.mmk.kmpauth.google.GoogleAuthProvider
import com.fenranor.exchange.common.getPlatform
import com.fenranor.exchange.presentation.component.AdminMenuButton
import com.fenranor.exchange.presentation.component.ShowConfirmDialogBox
import com.fenranor.exchange.presentation.component.ShowDialogBox
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.navigation.BottomBarScreen
import com.fenranor.exchange.presentation.ui.theme.provideBodyFontFamily
import com.fenranor.exchange.presentation.ui.theme.provideDisplayFontFamily
import com.fenranor.exchange.utils.AnalyticsHelper
import com.fenranor.exchange.utils.AppConstants
import com.fenranor.exchange.utils.AppLang
import com.fenranor.exchange.utils.CrashlyticsHelper
import com.fenranor.exchange.utils.rememberAppLocale
import com.fenranor.exchange.utils.rememberUrlLauncher
import dev.gitlive.firebase.auth.FirebaseUser
import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.app_language
import altevia.composeapp.generated.resources.hello
import altevia.composeapp.generated.resources.profile_bg
import altevia.composeapp.generated.resources.profile_place_holder
import io.ktor.util.toLowerCasePreservingASCIIRules
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlin.random.Random

/**
 * Holds the language shown by LanguageSection. It falls back to English wherever no provider is
 * present; ProfileViewContent supplies rememberAppLocale() around the body only.
 */
val LocalAppLocalization: ProvidableCompositionLocal<AppLang> = compositionLocalOf { AppLang.English }

@Composable
fun ProfileView(navController: NavHostController) {
    // Resolved through Koin. deleteResult and userRole are collected below so that changes in the
    // view model recompose this screen.
    val profileViewModel = koinViewModel<ProfileViewModel>()
    // Scope of the composition; the logout, delete and post-sign-in save coroutines all run in it.
    val scope = rememberCoroutineScope()
    // Gates the whole body: until it becomes true, ProfileBody draws only its top spacer, so no
    // sign-in button appears before initializeGoogleAuth has run.
    val authReady = remember { mutableStateOf(false) }
    // A null or blank id is what ProfileBody treats as signed out, so clearing this value alone
    // switches the screen to the sign-in content.
    val signedInUserEmail = remember { mutableStateOf<String?>(null) }
    val signedInUserId = remember { mutableStateOf<String?>(null) }
    val signedInUserName = remember { mutableStateOf("") }
    val profileImageUrl = remember { mutableStateOf("") }
    val deleteAccountResult = profileViewModel.deleteResult.collectAsState()
    val userRole = profileViewModel.userRole.collectAsState()
    // The four dialog flags live here rather than in the content composables, because both the
    // dialogs and the view model callbacks below must flip them.
    var showErrorDialog by remember {
        mutableStateOf(
            false
        )
    }
    var showLogoutDialog by remember {
        mutableStateOf(
            false
        )
    }
    var showDeleteAllDataDialog by remember {
        mutableStateOf(
            false
        )
    }
    var showDeleteSuccessDialog by remember {
        mutableStateOf(
            false
        )
    }

    // Keyed on Unit, so it runs once each time ProfileView enters composition. The provider is
    // created before authReady is set.
    LaunchedEffect(Unit) {
        initializeGoogleAuth()
        authReady.value = true
    }

    // Log screen view for analytics
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenView("ProfileScreen")
    }

    // Read again at every composition. The effect below depends on this value changing between
    // compositions.
    val currentUser = profileViewModel.getCurrentUser()



    // Copies uid, email, name and photo from the current user into local state and, when a uid
    // exists, asks the view model to load that user's role.
    LaunchedEffect(currentUser) {
        updateUserInfo(
            user = currentUser,
            profileViewModel = profileViewModel,
            updateState = { userId, email, displayName, photoURL ->
                signedInUserId.value = userId
                signedInUserEmail.value = email
                signedInUserName.value = displayName
                profileImageUrl.value = photoURL
            }
        )
    }
    // Define the common onResult logic as a lambda function
    val onFirebaseResult: (Result<FirebaseUser?>) -> Unit = remember {
        { result ->
            handleFirebaseResultProfile(
                result = result,
                profileViewModel = profileViewModel,
                scope = scope,
                setUserState = { displayName, email, uid ->
                    signedInUserName.value = displayName
                    signedInUserEmail.value = email
                    signedInUserId.value = uid
                },
                showErrorDialogSetter = { showErrorDialog = it }
            )
        }
    }

    // Everything passed here is either a plain value or a callback, so every state change on this
    // screen happens inside the lambdas written in this call.
    ProfileViewContent(
        navController = navController,
        authReady = authReady.value,
        signedInUserId = signedInUserId.value,
        signedInUserName = signedInUserName.value,
        signedInUserEmail = signedInUserEmail.value,
        profileImageUrl = profileImageUrl.value,
        userRole = userRole.value,
        deleteAccountResult = deleteAccountResult.value,
        onFavoriteNavigate = {
            navController.navigate(BottomBarScreen.Favorite.route)
        },
        onAdminNavigate = {
            navController.navigate(AppScreen.AdminPriceListScreen.route)
        },
        onLogoutConfirm = {
            showLogoutDialog = true
        },
        onDeleteAccountConfirm = {
            showDeleteAllDataDialog = true
        },
        showErrorDialog = showErrorDialog,
        showLogoutDialog = showLogoutDialog,
        showDeleteAllDataDialog = showDeleteAllDataDialog,
        showDeleteSuccessDialog = showDeleteSuccessDialog,
        onErrorDialogDismiss = {
            showErrorDialog = false
        },
        onLogoutDialogConfirm = {
            scope.launch {
                // On success only the id and email are cleared, which is enough for ProfileBody to
                // show the sign-in content. The error callback is empty, so a failed logout leaves
                // the screen unchanged. The dialog closes right away, before the logout coroutine
                // finishes.
                profileViewModel.logout(
                    onLogoutSuccess = {
                        signedInUserId.value = null
                        signedInUserEmail.value = null
                    },
                    showError = { }
                )
            }
            showLogoutDialog = false
        },
        onLogoutDialogDismiss = {
            showLogoutDialog = false
        },
        onDeleteAllDataDialogConfirm = {
            scope.launch {
                // The confirm dialog stays open while deletion runs. Success closes it, clears the
                // id and email, and opens the success dialog. Failure only closes the confirm
                // dialog.
                profileViewModel.deleteAccount(
                    onDeleteSuccess = {
                        showDeleteAllDataDialog = false
                        signedInUserId.value = null
                        signedInUserEmail.value = null
                        showDeleteSuccessDialog = true
                    },
                    showError = {
                        showDeleteAllDataDialog = false
                    }
                )
            }
        },
        onDeleteSuccessDialogConfirm = {
            scope.launch {
                // The result is cleared in a coroutine while navigation proceeds at once. Popping
                // to Home with inclusive false keeps Home on the back stack and removes everything
                // above it.
                profileViewModel.clearDeleteAccountResult()
            }
            navController.popBackStack(BottomBarScreen.Home.route, inclusive = false)
            showDeleteAllDataDialog = false
        },
        onDeleteDialogDismiss = {
            showDeleteAllDataDialog = false
        },
        onFirebaseResult = onFirebaseResult
    )
}

/**
 * Stateless layout: the body column comes first and ShowDialogs second, so any open dialog is
 * composed after, and drawn over, the profile content.
 */
@Composable
private fun ProfileViewContent(
    navController: NavHostController,
    authReady: Boolean,
    signedInUserId: String?,
    signedInUserName: String,
    signedInUserEmail: String?,
    profileImageUrl: String,
    userRole: Int,
    deleteAccountResult: String,
    onFavoriteNavigate: () -> Unit,
    onAdminNavigate: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onDeleteAccountConfirm: () -> Unit,
    showErrorDialog: Boolean,
    showLogoutDialog: Boolean,
    showDeleteAllDataDialog: Boolean,
    showDeleteSuccessDialog: Boolean,
    onErrorDialogDismiss: () -> Unit,
    onLogoutDialogConfirm: () -> Unit,
    onLogoutDialogDismiss: () -> Unit,
    onDeleteAllDataDialogConfirm: () -> Unit,
    onDeleteSuccessDialogConfirm: () -> Unit,
    onDeleteDialogDismiss: () -> Unit,
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Only ProfileBody and its children see the app locale. ShowDialogs sits outside this
        // provider.
        CompositionLocalProvider(LocalAppLocalization provides rememberAppLocale()) { ProfileBody(
            authReady = authReady,
            signedInUserId = signedInUserId,
            signedInUserName = signedInUserName,
            signedInUserEmail = signedInUserEmail,
            profileImageUrl = profileImageUrl,
            userRole = userRole,
            deleteAccountResult = deleteAccountResult,
            onFavoriteNavigate = onFavoriteNavigate,
            onAdminNavigate = onAdminNavigate,
            onLogoutConfirm = onLogoutConfirm,
            onDeleteAccountConfirm = onDeleteAccountConfirm,
            onFirebaseResult = onFirebaseResult
        ) }
    }

    ShowDialogs(
        showErrorDialog = showErrorDialog,
        showLogoutDialog = showLogoutDialog,
        showDeleteAllDataDialog = showDeleteAllDataDialog,
        showDeleteSuccessDialog = showDeleteSuccessDialog,
        onErrorDialogDismiss = onErrorDialogDismiss,
        onLogoutDialogConfirm = onLogoutDialogConfirm,
        onLogoutDialogDismiss = onLogoutDialogDismiss,
        onDeleteAllDataDialogConfirm = onDeleteAllDataDialogConfirm,
        onDeleteSuccessDialogConfirm = onDeleteSuccessDialogConfirm,
        onDeleteDialogDismiss = onDeleteDialogDismiss
    )
}


/**
 * A 280dp-tall, full-width box filled by HeaderView's background image and titles.
 */
@Composable
private fun ProfileHeader(profileImageUrl: String) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier
                .height(280.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            HeaderView()
        }
    }
}

@Composable
private fun ProfileImage(profileImageUrl: String) {
    // Top padding of 40 + 160 = 200dp puts the 80dp avatar between 200dp and 280dp. It straddles
    // the body card's top edge at 240dp, and zIndex 25 keeps it drawn above that card even though
    // the card is declared later.
    Card(
        modifier = Modifier
            .padding(top = 40.dp + 160.dp)
            .zIndex(25f),
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
    ) {
        // The same drawable is used while the image loads and when loading fails, so a user
        // without a photo still sees an avatar.
        AsyncImage(
            model = profileImageUrl,
            contentDescription = "Profile Image",
            modifier = Modifier
                .size(80.dp)
                .clip(MaterialTheme.shapes.medium),
            placeholder = painterResource(Res.drawable.profile_place_holder),
            error = painterResource(Res.drawable.profile_place_holder),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun ProfileBody(
    authReady: Boolean,
    signedInUserId: String?,
    signedInUserName: String,
    signedInUserEmail: String?,
    profileImageUrl: String,
    userRole: Int,
    deleteAccountResult: String,
    onFavoriteNavigate: () -> Unit,
    onAdminNavigate: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onDeleteAccountConfirm: () -> Unit,
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit
) {
    // Box stacks its children in declaration order: header, then avatar, then card. Only the
    // avatar's zIndex lifts it out of that order.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        ProfileHeader(profileImageUrl)
        ProfileImage(profileImageUrl)

        // The card starts at 40 + 200 = 240dp, overlapping the 280dp header by 40dp. Its 40dp
        // rounded top corners let the header image show at the sides.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 40.dp + 200.dp),
            shape = RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.size(16.dp))
                // While authReady is false, neither branch is composed, so the card shows only the
                // spacer.
                if (authReady) {
                    // isNullOrBlank treats both null and an empty uid as signed out.
                    // updateUserInfo passes null when there is no user.
                    if (!signedInUserId.isNullOrBlank()) {
                        AuthenticatedUserContent(
                            signedInUserName = signedInUserName,
                            signedInUserEmail = signedInUserEmail,
                            userRole = userRole,
                            onAdminNavigate = onAdminNavigate,
                            onLogoutConfirm = onLogoutConfirm,
                            onDeleteAccountConfirm = onDeleteAccountConfirm,
                            onFavoriteNavigate = onFavoriteNavigate
                        )
                    } else {
                        UnauthenticatedUserContent(onFirebaseResult = onFirebaseResult)
                    }
                }
            }
        }
    }
}

/**
 * Each flag is checked on its own, so two or more dialogs can be composed at once if several flags
 * are true together.
 */
@Composable
private fun ShowDialogs(
    showErrorDialog: Boolean,
    showLogoutDialog: Boolean,
    showDeleteAllDataDialog: Boolean,
    showDeleteSuccessDialog: Boolean,
    onErrorDialogDismiss: () -> Unit,
    onLogoutDialogConfirm: () -> Unit,
    onLogoutDialogDismiss: () -> Unit,
    onDeleteAllDataDialogConfirm: () -> Unit,
    onDeleteSuccessDialogConfirm: () -> Unit,
    onDeleteDialogDismiss: () -> Unit
) {
    // Show error dialog if needed
    if (showErrorDialog) {
        // Both buttons and outside dismissal call the same callback, which only clears the error
        // flag.
        ShowDialogBox(
            title = "Error",
            text = "Error creating user Profile",
            dismissAction = onErrorDialogDismiss,
            confirmAction = onErrorDialogDismiss
        )
    }

    // Show logout confirmation dialog
    if (showLogoutDialog) {
        ShowConfirmDialogBox(
            title = "Logout",
            text = "Are you sure you want to logout?",
            confirmAction = onLogoutDialogConfirm,
            dismissAction = onLogoutDialogDismiss
        )
    }

    // Show delete all data confirmation dialog
    if (showDeleteAllDataDialog) {
        ShowConfirmDialogBox(
            title = "Delete Account & All Data",
            text = "Are you sure you want to delete your account and all data? This action cannot be undone.",
            confirmAction = onDeleteAllDataDialogConfirm,
            dismissAction = onDeleteDialogDismiss
        )
    }

    // Show delete success dialog
    if (showDeleteSuccessDialog) {
        // Dismissing this dialog in any way runs the same callback, so it also clears the delete
        // result and navigates back to Home.
        ShowDialogBox(
            title = "Account Deleted",
            text = "Your account has been successfully deleted.",
            dismissAction = onDeleteSuccessDialogConfirm,
            confirmAction = onDeleteSuccessDialogConfirm
        )
    }
}

@Composable
private fun AuthenticatedUserContent(
    signedInUserName: String,
    signedInUserEmail: String?,
    userRole: Int,
    onAdminNavigate: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onDeleteAccountConfirm: () -> Unit,
    onFavoriteNavigate: () -> Unit
) {
    // The font families are read once here and used by the annotated logout text below.
    val bodyFontFamily = provideBodyFontFamily()
    val displayFontFamily = provideDisplayFontFamily()
    // Remembered, so the wish stays fixed across recompositions and changes only when this content
    // re-enters composition. Random.nextInt(size) yields 0 to size-1; for a list of 5 that is
    // 0..4. An empty list would make nextInt throw.
    val randomWish = remember {
        AppConstants.wishStrings[Random.nextInt(AppConstants.wishStrings.size)]
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = signedInUserName,
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.headlineMedium
        )

        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = randomWish,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = provideBodyFontFamily(),
                letterSpacing = 1.sp,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.size(4.dp))

        // When the email is null, no email line is composed at all.
        signedInUserEmail?.let {
            Text(
                text = it,
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // Show Admin Page button if user role >= 10
        if (userRole >= AppConstants.ROLE_ADMIN) {
            Spacer(modifier = Modifier.height(16.dp))
            AdminMenuButton(onClick = onAdminNavigate)
        }

        // weight(1f) gives this spacer whatever height the column has left after its other
        // children, pushing the logout text and language section toward the bottom.
        Spacer(
            modifier = Modifier
                .size(16.dp)
                .weight(1f)
        )

        // The first span covers all 21 characters of the sentence with the body style.
        val logoutText = buildAnnotatedString {
            append("Log out your account.")
            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontFamily = bodyFontFamily
                ),
                start = 0,
                end = "Log out your account.".length
            )
            // This span covers 0..7 ("Log out") and is added after the full-sentence span. On
            // those characters its colour and font take precedence over the first span's.
            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.tertiary,
                    fontFamily = displayFontFamily
                ),
                start = 0,
                end = "Log out".length
            )
        }

        // The whole line is clickable, not only the highlighted words. A tap only opens the
        // confirm dialog; logout itself runs from onLogoutDialogConfirm.
        Text(
            text = logoutText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp)
                .clickable { onLogoutConfirm() },
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Delete Account & All Data button - hidden for Android users
        if (getPlatform().name.toLowerCasePreservingASCIIRules().contains("android").not()) {
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Delete my account & all data",
                    modifier = Modifier.clickable { onDeleteAccountConfirm() },
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        LanguageSection()
    }
}

@Composable
private fun UnauthenticatedUserContent(
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit
) {
    val bodyFontFamily = provideBodyFontFamily()
    val displayFontFamily = provideDisplayFontFamily()

    // Same layout as the signed-in content: a top block, a weighted spacer, then the agreement
    // text and language section at the bottom.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "Welcome",
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            style = MaterialTheme.typography.headlineLarge.copy(
                MaterialTheme.colorScheme.onSurface
            )
        )

        // Create annotated string with different colors
        val welcomeText = buildAnnotatedString {
            // The sentence is styled whole first, then its first seven characters ("Sign in") are
            // restyled with the display font and tertiary colour.
            append("Sign in to your account to access all features.")

            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontFamily = bodyFontFamily
                ),
                start = 0,
                end = "Sign in to your account to access all features.".length
            )

            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.tertiary,
                    fontFamily = displayFontFamily
                ),
                start = 0,
                end = "Sign in".length
            )
        }

        Text(
            text = welcomeText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // IntrinsicSize.Max sizes the button column to its widest child's preferred width instead
        // of the full card width.
        AuthUiHelperButtonsAndFirebaseAuth(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(horizontal = 12.dp),
            onFirebaseResult = onFirebaseResult
        )

        // Apple Sign In button - hidden for Android users
        if (getPlatform().name.toLowerCasePreservingASCIIRules().contains("android").not()) {
            Spacer(modifier = Modifier.size(16.dp))
            // Shares onFirebaseResult with the Google button, so both providers go through the
            // same result handling and Firestore save.
            AppleButtonUiContainer(
                onResult = onFirebaseResult
            ) { ProfileAppleButtonContent(this) }
        }

        Spacer(
            modifier = Modifier
                .size(16.dp)
                .weight(1f)
        )

        val signInAgreementText = buildAnnotatedString {
            append("By signing in, you agree to our Terms of Service & Privacy Policy")

            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontFamily = bodyFontFamily
                ),
                start = 0,
                end = "By signing in, you agree to our Terms of Service & Privacy Policy".length
            )

            // indexOf returns 32, the start of "Terms of Service & Privacy Policy", and the
            // sentence length is 65. Characters 32..65 therefore get the highlight. Both literals
            // must stay in sync, or indexOf returns -1.
            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.tertiary,
                    fontFamily = displayFontFamily
                ),
                start = "By signing in, you agree to our Terms of Service & Privacy Policy".indexOf(
                    "Terms of Service & Privacy Policy"
                ),
                end = "By signing in, you agree to our Terms of Service & Privacy Policy".length
            )
        }

        Text(
            text = signInAgreementText,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 14.sp
            ),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))
        LanguageSection()
    }
}

/**
 * Must run before the Google button container is used. ProfileView calls it in an effect and only
 * then sets authReady, which is what allows that button to be composed.
 */
fun initializeGoogleAuth() {
    GoogleAuthProvider.create(
        credentials = GoogleAuthCredentials(
            serverId = "YOUR_GOOGLE_SERVER_CLIENT_ID"
        )
    )
}

/**
 * Turns a possibly null Firebase user into the four values the screen shows and, for a signed-in
 * user, starts the role lookup.
 */
fun updateUserInfo(
    user: FirebaseUser?,
    profileViewModel: ProfileViewModel,
    updateState: (String?, String?, String, String) -> Unit
) {
    val userId = user?.uid
    val email = user?.email
    // Fallback chain: displayName, then email, then "Null User". A user with no display name but
    // an email shows the email as the name. A null user gives "Null User" with a null id and
    // email.
    val displayName = user?.displayName ?: (user?.email ?: "Null User")
    val photoURL = user?.photoURL ?: ""

    updateState(userId, email, displayName, photoURL)

    // The role is requested only when there is a uid, so a signed-out screen keeps whatever role
    // the view model already holds.
    userId?.let {
        profileViewModel.getUserRoleByUID(userId = it)
    }
}

@Composable
fun LanguageSection() {
    // Provides both actions used below: opening the app's system settings and opening a web page.
    val uriHandler = rememberUrlLauncher()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The app_language string is formatted with the localized name of the current locale from
        // LocalAppLocalization, read from the nearest provider.
        Text(
            text = stringResource(
                Res.string.app_language,
                stringResource(LocalAppLocalization.current.stringRes)
            )
        )

        Text(
            text = stringResource(Res.string.hello),
            style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
        )
        // Opens the app's system settings page, where the language is changed outside the app.
        Button(onClick = {
            uriHandler.openAppSettings()
        }) { ProfileChangeLangButtonContent(this) }

        Button(onClick = {
            uriHandler.openUrl("https://app-owner.example/")
        }) { Text("View our Privacy Policy") }
    }
}

@Composable
fun AuthUiHelperButtonsAndFirebaseAuth(
    modifier: Modifier = Modifier,
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit
) {
    // Buttons are stacked with 10dp between them and start-aligned within the width set by the
    // caller's modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        GoogleButtonUiContainerFirebase(
            onResult = onFirebaseResult
        ) { ProfileGoogleButtonContent(this) }
    }
}



@Composable
fun HeaderView() {
    // Fills the 280dp header box, cropping the image to cover it.
    Image(
        painter = painterResource(Res.drawable.profile_bg),
        contentDescription = "header_view_login_bg",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    Column(
        modifier = Modifier.padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the material Text composable with a material3 typography style, in white over the
        // header image.
        androidx.compose.material.Text(
            "Exchange PinLal",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
        )
        androidx.compose.material.Text(
            "\u1021\u102d\u1010\u103a\u1001\u103b\u102d\u1014\u103a\u1038 \u1015\u1004\u103a\u101c\u101a\u103a",
            color = Color.White,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * Applies a sign-in result from the Google or Apple container: it sets the visible user fields at
 * once, then saves the user and undoes the sign-in if saving does not succeed.
 */
private fun handleFirebaseResultProfile(
    result: Result<FirebaseUser?>,
    profileViewModel: ProfileViewModel,
    scope: CoroutineScope,
    setUserState: (String, String?, String?) -> Unit,
    showErrorDialogSetter: (Boolean) -> Unit
) {
    // A success that carries a null user still takes this branch: the name becomes "Null User",
    // the email and uid stay null, and the save is still launched.
    if (result.isSuccess) {
        val user = result.getOrNull()
        val displayName = user?.displayName ?: user?.email ?: "Null User"
        setUserState(displayName, user?.email, user?.uid)

        // Runs in the screen's remembered scope, so leaving ProfileView cancels a save that is
        // still in flight; the user then stays signed in.
        scope.launch {
            try {
                // The save reports failure as false rather than throwing. Either way the user is
                // signed out and the error dialog is shown, although the local uid set above is
                // not cleared here.
                val saved = profileViewModel.saveUserToFireStore()
                if (!saved) {
                    profileViewModel.signOut()
                    showErrorDialogSetter(true)
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled save ends as a cancellation instead of falling into
                // the generic handler, which would sign the user out and show the error dialog.
                throw e
            } catch (e: Exception) {
                // Any other exception is sent to Crashlytics, followed by the same sign-out and
                // error dialog used for a false result.
                CrashlyticsHelper.logError(e)
                profileViewModel.signOut()
                showErrorDialogSetter(true)
                println("Coroutine exception: $e")
            }
        }
    } else {
        // On failure the id and email become null, so ProfileBody keeps showing the sign-in
        // content. Only the exception message is printed.
        setUserState("Null User", null, null)
        println("Error Result: ${result.exceptionOrNull()?.message}")
    }
}
