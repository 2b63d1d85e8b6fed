/*
 * Renders the chart composable into a bitmap under Robolectric's native graphics and inspects its
 * pixels. One test checks that a line is drawn across the plot area. The other checks that the
 * y-axis labels are redrawn from the newest points rather than kept from the first ones. Both
 * tests build a bare activity, set the content, idle the main looper and draw the decor view onto
 * an ARGB canvas.
 */
package com.fenranor.exchange.presentation.chart

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.fenranor.exchange.presentation.chart.components.Chart
import com.fenranor.exchange.presentation.chart.state.ChartState
import com.fenranor.exchange.presentation.chart.state.Point
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ChartTest {
    @Test
    fun chartDrawsTheHistoryAsALine() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Five points at x 0 to 4, with y values that rise and fall so the line is not flat.
        val points = listOf(1f, 3f, 2f, 5f, 4f).mapIndexed { i, y -> Point(i.toLong(), y) }
        activity.setContent { Chart(lastValue = 1.5, charts = ChartState(false, points, "")) }
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // The bitmap is the size of the laid-out decor view, so it is valid only after the looper
        // has idled.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Chart.kt draws the line in dark grey; right of the y-axis labels only the line is grey and dark.
        val lineLike = (0 until bitmap.height).sumOf { y ->
            (bitmap.width / 4 until bitmap.width).count { x ->
                val c = Color(bitmap.getPixel(x, y))
                // Colour channels are floats from 0 to 1.
                val channels = listOf(c.red, c.green, c.blue)
                // A pixel counts if it is dark and almost grey. For example, (0.3, 0.3, 0.32)
                // counts, while white (1, 1, 1) is too bright and a coloured pixel has channels
                // that differ by too much.
                channels.max() < 0.6f && channels.max() - channels.min() < 0.1f
            }
        }
        // More than 50 such pixels in the right three quarters of the image are taken as the line.
        assertTrue("line pixels: $lineLike", lineLike > 50)
    }

    @Test
    fun yAxisLabelsFollowNewPoints() {
        // The y-axis column (left eighth of the screen) after showing each set of points in turn.
        fun axis(vararg sets: List<Float>): List<Int> {
            // Each call gets its own activity, so the two renders compared below share no
            // composition.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            // Changes to this state cause a recomposition of the chart with the new points.
            var ys by mutableStateOf(sets.first())
            activity.setContent { Chart(lastValue = 1.5, charts = ChartState(false, ys.mapIndexed { i, y -> Point(i.toLong(), y) }, "")) }
            // The looper is idled after each set, so every set is composed and drawn before the
            // next one replaces it.
            sets.forEach { ys = it; ShadowLooper.idleMainLooper() }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            // Reads every pixel of the left eighth, row by row, so two results are equal only if
            // the axis drew the same thing.
            return (0 until bitmap.height).flatMap { y -> (0 until bitmap.width / 8).map { x -> bitmap.getPixel(x, y) } }
        }
        val thousands = listOf(1000f, 3000f, 2000f, 5000f)
        // Rendering the thousands directly must give the same axis as showing 1 to 5 first and
        // then the thousands. If the labels were kept from the first points, the two would differ.
        assertTrue("y-axis as drawn for the new points alone", axis(thousands) == axis(listOf(1f, 3f, 2f, 5f), thousands))
    }
}
