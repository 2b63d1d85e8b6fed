/*
 * Lets Compose animate Double values by packing each one into a single-float AnimationVector1D and
 * back, so 1234567.89 returns as 1234567.875.
 */
package com.fenranor.exchange.utils

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter

class DoubleConverter : TwoWayConverter<Double, AnimationVector1D> {
    override val convertFromVector: (AnimationVector1D) -> Double = { it.value.toDouble() }
    override val convertToVector: (Double) -> AnimationVector1D = { AnimationVector1D(it.toFloat()) }
}
