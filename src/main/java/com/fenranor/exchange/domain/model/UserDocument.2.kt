package com.fenranor.exchange.domain.model

import dev.gitlive.firebase.firestore.BaseTimestamp
import dev.gitlive.firebase.firestore.BaseTimestampSerializer
import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.serialization.Serializable

/**
 * Both timestamps default to Timestamp.ServerTimestamp, so writing an instance that keeps the
 * defaults has Firestore set them to the server's time. Every property has a default, so a stored
 * document that lacks a field decodes with that field's default instead of failing.
 */
@Serializable
data class UserDocument(
    @Serializable(with = BaseTimestampSerializer::class)
    val createdAt: BaseTimestamp? = Timestamp.ServerTimestamp,
    @Serializable(with = BaseTimestampSerializer::class)
    val updatedAt: BaseTimestamp? = Timestamp.ServerTimestamp,
    var name: String? = "",
    var email: String? = "",
    var profileImageUrl: String? = "",
    var phoneNumber: String? = "",
    var platform: String? = "",
    var isEmulator: Boolean = false,
    var buildId: String? = "",
    var carrier: String? = "",
    var deviceName: String? = "",
    var firstInstallTime: Double = 0.0,
    var ipAddress: String? = "",
    var uniqueId: String? = "",
    var userAgent: String? = "",
    var androidId: String? = "",
    var platformType: String? = "",
    var apiLevel: String? = "",
    var baseOs: String? = "",
    var batteryLevel: String? = "",
    var fontScale: String? = "",
    var freeDiskStorage: String? = "",
    var installerPackageName: String? = "",
    var macAddress: String? = "",
    var systemManufacturer: String? = "",
    var systemAvailableFeatures: String? = "",
    var totalDiskCapacity: String? = "",
    var totalMemory: String? = "",
    var usedMemory: String? = "",
    var display: String? = "",
    var role: Int = -1,
    var pushToken: String? = ""
)
