package com.fenranor.exchange

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode

/** The app's windows as Android holds them, bottom to top: the activity's, then each dialog's, sheet's and popup's. */
fun appWindows(): List<View> = WindowManagerGlobal.getInstance().windowViews

/** The Compose roots in this view and below it. */
fun View.composeRoots(): List<ViewRootForTest> = (if (this is ViewRootForTest) listOf(this) else emptyList()) +
    ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } } ?: emptyList())

/** This node and all below it in the semantics tree. */
fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
