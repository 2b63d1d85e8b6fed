/*
 * Shows a modal bottom sheet of sign-in options and sends each result from its sign-in buttons
 * through handleFirebaseResult. LoginBottomSheet owns the dialog flag and the remembered result
 * callback. LoginBottomSheetContent lays out the welcome text, the shared sign-in buttons, the
 * Apple button (outside Android) and the policy line, and every button reports into that one
 * callback. On a successful sign-in the user is saved through ProfileViewModel in a coroutine. The
 * sheet is dismissed only if that save returns true; otherwise the user is signed out and an error
 * dialog is raised.
 */
package com.fenranor.exchange.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import com.mmk.kmpauth.firebase.apple.AppleButtonUiContainer
import com.mmk.kmpauth.uihelper.apple.AppleSignInButton
import com.fenranor.exchange.common.getPlatform
import com.fenranor.exchange.presentation.screen.profile.AuthUiHelperButtonsAndFirebaseAuth
import com.fenranor.exchange.presentation.screen.profile.ProfileViewModel
import com.fenranor.exchange.presentation.ui.theme.provideBodyFontFamily
import com.fenranor.exchange.presentation.ui.theme.provideDisplayFontFamily
import com.fenranor.exchange.utils.AnalyticsHelper
import com.fenranor.exchange.utils.CrashlyticsHelper
import dev.gitlive.firebase.auth.FirebaseUser
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginBottomSheet(
    show: Boolean,
    onDismiss: () -> Unit
) {
    // The view model does the save and the sign-out that follow a successful sign-in, so the
    // callback below needs it.
    val profileViewModel = koinViewModel<ProfileViewModel>()
    // Only handleFirebaseResult sets this to true, through showErrorDialogSetter; only the
    // dialog's two actions clear it.
    var showErrorDialog by remember { mutableStateOf(false) }

    // This scope is tied to LoginBottomSheet's place in composition, so a save launched by
    // handleFirebaseResult is cancelled if LoginBottomSheet leaves composition.
    val coroutineScope = rememberCoroutineScope()
    var isLoading by remember { mutableStateOf(false) }

    // State to hold the signed-in user's name or email
    var signedInUserName by remember { mutableStateOf("") }
    // Nullable because a signed-in user may have no email, and a failed sign-in resets it to null.
    var email by remember { mutableStateOf<String?>("") }
    var uid by remember { mutableStateOf<String?>("") }
    val deleteResult = profileViewModel.deleteResult.collectAsState()

    // Remembered without keys, so the lambda is built once and keeps the profileViewModel,
    // coroutineScope and onDismiss from the first composition. It writes state only through the
    // delegated vars, so later reads still see each update.
    val onFirebaseResult: (Result<FirebaseUser?>) -> Unit = remember {
        { result ->
            handleFirebaseResult(
                result = result,
                profileViewModel = profileViewModel,
                coroutineScope = coroutineScope,
                onDismiss = onDismiss,
                setUserState = { name, userEmail, userUid ->
                    signedInUserName = name
                    email = userEmail
                    uid = userUid
                },
                showErrorDialogSetter = { showErrorDialog = it }
            )
        }
    }

    // The sheet is composed only while show is true, so closing it depends on the caller clearing
    // show when onDismiss runs.
    if (show) {
        // A swipe down or a tap outside the sheet reaches onDismiss here. The success path calls
        // onDismiss directly instead.
        ModalBottomSheet(onDismissRequest = { onDismiss() }) {
            LoginBottomSheetContent(
                bodyFontFamily = provideBodyFontFamily(),
                displayFontFamily = provideDisplayFontFamily(),
                onDismiss = onDismiss,
                onFirebaseResult = onFirebaseResult
            )
        }
    }

    // Set when saving the user record fails after sign-in; the user is then signed out again.
    if (showErrorDialog) {
        // Both actions only clear the flag. The sign-out has already happened in
        // handleFirebaseResult.
        ShowDialogBox(
            title = "Error",
            text = "Error creating user Profile",
            dismissAction = { showErrorDialog = false },
            confirmAction = { showErrorDialog = false }
        )
    }
}

@Composable
private fun LoginBottomSheetContent(
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit,
    bodyFontFamily: FontFamily,
    displayFontFamily: FontFamily,
    onDismiss: () -> Unit
) {
    // Keyed on Unit, so the screen view is logged once each time the content enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenView("LoginBottomSheet")
    }

    // Padding comes before background in the chain, so the background is drawn only inside the
    // 16dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Welcome",
            modifier = Modifier.padding(vertical = 10.dp),
            style = MaterialTheme.typography.headlineLarge.copy(
                color = MaterialTheme.colorScheme.onSurface
            )
        )
        val annotatedString = buildLoginAnnotatedString(bodyFontFamily, displayFontFamily)
        Text(
            text = annotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // IntrinsicSize.Max sizes the button group to its widest intrinsic width rather than the
        // full sheet width. Its results feed the same callback as the Apple button.
        AuthUiHelperButtonsAndFirebaseAuth(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(horizontal = 12.dp),
            onFirebaseResult = onFirebaseResult
        )
        // Apple sign-in is only offered on non-Android platforms
        val isAndroid = getPlatform().name.lowercase().contains("android")
        if(!isAndroid) {
            Spacer(modifier = Modifier.size(16.dp))

            AppleSignInSection(onFirebaseResult)
        }
        // In a Column, weight claims any leftover height, which pushes the policy text to the
        // bottom when the column is taller than its content.
        Spacer(modifier = Modifier.size(16.dp).weight(1f))

        val policyAnnotatedString = buildPolicyAnnotatedString(bodyFontFamily, displayFontFamily)
        Text(
            text = policyAnnotatedString,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = 14.sp)
        )
    }
}

@Composable
private fun AppleSignInSection(
    onFirebaseResult: (Result<FirebaseUser?>) -> Unit
) {
    // The container gives its content an onClick that starts Apple sign-in. The container, not the
    // button, delivers the outcome to onFirebaseResult.
    AppleButtonUiContainer(
        onResult = onFirebaseResult,
    ){
        // The button's onClick only forwards to the container's onClick, so a tap runs the
        // container's flow.
        AppleSignInButton(
            isDark = isSystemInDarkTheme(),
            onClick = { onClick() },
            modifier = Modifier.height(48.dp)
                .width(200.dp)
                .clip(RoundedCornerShape(50.dp))
        )
    }

}

@Composable
private fun buildLoginAnnotatedString(bodyFontFamily: FontFamily, displayFontFamily: FontFamily): AnnotatedString {
    val signInText = "Sign in to your account to access all features."
    // Two styles stack on one sentence. The body style covers all 47 characters, then the display
    // style covers 0 to 7 ("Sign in"). Where the spans overlap, the later span's colour and font
    // win, so only those seven characters show in tertiary.
    return buildAnnotatedString {
        append(signInText)
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onPrimary,
                fontFamily = bodyFontFamily
            ),
            start = 0,
            end = signInText.length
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
}

@Composable
private fun buildPolicyAnnotatedString(bodyFontFamily: FontFamily, displayFontFamily: FontFamily): AnnotatedString {
    val policyText = "By signing in, you agree to our Terms of Service & Privacy Policy"
    val termsText = "Terms of Service & Privacy Policy"
    return buildAnnotatedString {
        append(policyText)
        // The base span covers all 65 characters so the text outside the terms phrase still gets
        // the body font and onPrimary colour.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onPrimary,
                fontFamily = bodyFontFamily
            ),
            start = 0,
            end = policyText.length
        )
        // This span must stay a suffix of policyText, because indexOf returns -1 if it is
        // missing. Here it starts at 32 and ends at 65.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.tertiary,
                fontFamily = displayFontFamily
            ),
            start = policyText.indexOf(termsText),
            end = policyText.length
        )
    }
}

/**
 * This is a plain function called from the remembered callback. A success that carries a null user
 * still takes the save path, with "Null User" as the name and null email and uid.
 */
private fun handleFirebaseResult(
    result: Result<FirebaseUser?>,
    profileViewModel: ProfileViewModel,
    coroutineScope: CoroutineScope,
    onDismiss: () -> Unit,
    setUserState: (String, String?, String?) -> Unit,
    showErrorDialogSetter: (Boolean) -> Unit
) {
    if (result.isSuccess) {
        val firebaseUser = result.getOrNull()
        setUserState(
            firebaseUser?.displayName ?: firebaseUser?.email ?: "Null User",
            firebaseUser?.email,
            firebaseUser?.uid
        )

        coroutineScope.launch {
            try {
                // The save's Boolean decides the outcome. True dismisses the sheet; false signs
                // the user out so no session is left without a saved record.
                val res = profileViewModel.saveUserToFireStore()
                if (res) {
                    onDismiss()
                } else {
                    profileViewModel.signOut()
                    showErrorDialogSetter(true)
                }
            } catch (e: Exception) {
                // A thrown save is handled like a false result, sign-out and dialog, after the
                // exception is logged.
                CrashlyticsHelper.logError(e)
                profileViewModel.signOut()
                showErrorDialogSetter(true)
                println("Coroutine exception: $e")
            }
        }
    } else {
        // A failed sign-in only resets the user state and prints the message. It shows no dialog
        // and leaves the sheet open so the user can try again.
        setUserState("Null User", null, null)
        println("Error Result: ${result.exceptionOrNull()?.message}")
    }
}
