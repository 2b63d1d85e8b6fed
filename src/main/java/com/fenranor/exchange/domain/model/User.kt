/*
 * Serializable user model holding a name and an age.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val name: String,
    val age: Int,
)
