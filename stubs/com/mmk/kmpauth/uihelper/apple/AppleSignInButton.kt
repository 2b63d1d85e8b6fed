// Stand-in for KMPAuth's Apple button (com.mmk.kmpauth.uihelper.apple), not served here: a plain material3
// button labelled "Sign in with Apple".
package com.mmk.kmpauth.uihelper.apple

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AppleSignInButton(modifier: Modifier = Modifier, isDark: Boolean = false, onClick: () -> Unit) = Button(
    onClick = onClick, modifier = modifier,
    colors = ButtonDefaults.buttonColors(if (isDark) Color.White else Color.Black, if (isDark) Color.Black else Color.White)
) { Text("Sign in with Apple") }
