/*
 * Defines the serializable Firestore user record, which holds profile and device fields, and a
 * merge that combines a stored record with a newly gathered one. The merge starts from a copy of
 * the old record, so a field the merge does not name, such as role, keeps the old value. A string
 * field counts as unset when it is null or blank, firstInstallTime counts as unset when it is 0.0,
 * and createdAt counts as unset when it is null. Every field has a default, so a record can be
 * built from only the values that are known.
 */
package com.fenranor.exchange.domain.model

import dev.gitlive.firebase.firestore.BaseTimestamp
import dev.gitlive.firebase.firestore.BaseTimestampSerializer
import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.serialization.Serializable

/**
 * Merges two documents: most fields keep the old user's value unless it is blank or unset.
 * [updatedAt], [profileImageUrl], [platform], [isEmulator], [uniqueId], [userAgent] and
 * [pushToken] always come from the new user.
 */
fun mergeUserDocuments(oldUser: UserDocument, newUser: UserDocument): UserDocument {
    // Because the result is built by copying oldUser, role is never taken from newUser. createdAt
    // falls back to the new value only when it is null. String fields also fall back when they are
    // blank: an old name of "  " with a new name of "N" gives "N", and an old carrier of null with
    // a new carrier of null stays null. For firstInstallTime, an old 0.0 with a new 1.5 gives 1.5,
    // and any nonzero old value, including a negative one, is kept.
    return oldUser.copy(
        createdAt = oldUser.createdAt ?: newUser.createdAt,
        updatedAt = newUser.updatedAt,
        name = oldUser.name.takeIf { !it.isNullOrBlank() } ?: newUser.name,
        email = oldUser.email.takeIf { !it.isNullOrBlank() } ?: newUser.email,
        profileImageUrl = newUser.profileImageUrl,
        phoneNumber = oldUser.phoneNumber.takeIf { !it.isNullOrBlank() } ?: newUser.phoneNumber,
        platform = newUser.platform,
        isEmulator = newUser.isEmulator,
        buildId = oldUser.buildId.takeIf { !it.isNullOrBlank() } ?: newUser.buildId,
        carrier = oldUser.carrier.takeIf { !it.isNullOrBlank() } ?: newUser.carrier,
        deviceName = oldUser.deviceName.takeIf { !it.isNullOrBlank() } ?: newUser.deviceName,
        firstInstallTime = oldUser.firstInstallTime.takeIf { it != 0.0 } ?: newUser.firstInstallTime,
        ipAddress = oldUser.ipAddress.takeIf { !it.isNullOrBlank() } ?: newUser.ipAddress,
        uniqueId = newUser.uniqueId,
        userAgent = newUser.userAgent,
        androidId = oldUser.androidId.takeIf { !it.isNullOrBlank() } ?: newUser.androidId,
        platformType = oldUser.platformType.takeIf { !it.isNullOrBlank() } ?: newUser.platformType,
        apiLevel = oldUser.apiLevel.takeIf { !it.isNullOrBlank() } ?: newUser.apiLevel,
        baseOs = oldUser.baseOs.takeIf { !it.isNullOrBlank() } ?: newUser.baseOs,
        batteryLevel = oldUser.batteryLevel.takeIf { !it.isNullOrBlank() } ?: newUser.batteryLevel,
        fontScale = oldUser.fontScale.takeIf { !it.isNullOrBlank() } ?: newUser.fontScale,
        freeDiskStorage = oldUser.freeDiskStorage.takeIf { !it.isNullOrBlank() } ?: newUser.freeDiskStorage,
        installerPackageName = oldUser.installerPackageName.takeIf { !it.isNullOrBlank() } ?: newUser.installerPackageName,
        macAddress = oldUser.macAddress.takeIf { !it.isNullOrBlank() } ?: newUser.macAddress,
        systemManufacturer = oldUser.systemManufacturer.takeIf { !it.isNullOrBlank() } ?: newUser.systemManufacturer,
        systemAvailableFeatures = oldUser.systemAvailableFeatures.takeIf { !it.isNullOrBlank() } ?: newUser.systemAvailableFeatures,
        totalDiskCapacity = oldUser.totalDiskCapacity.takeIf { !it.isNullOrBlank() } ?: newUser.totalDiskCapacity,
        totalMemory = oldUser.totalMemory.takeIf { !it.isNullOrBlank() } ?: newUser.totalMemory,
        usedMemory = oldUser.usedMemory.takeIf { !it.isNullOrBlank() } ?: newUser.usedMemory,
        display = oldUser.display.takeIf { !it.isNullOrBlank() } ?: newUser.display,
        pushToken = newUser.pushToken
    )
}

/**
 * Both timestamps default to the Firestore server-timestamp sentinel, which the server replaces
 * with its own time when the document is written. The fields are typed as BaseTimestamp, so they
 * go through BaseTimestampSerializer. Most strings default to empty rather than null, which the
 * merge's blank checks treat as unset, and role defaults to -1.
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
