/*
 * Reads and writes currency and gold exchange rates in Firestore, stores user profile and device
 * details, and sends push notifications through a callable cloud function. Rate data sits at two
 * levels: a latest-rate document per pair under EXCHANGE-RATE, GOLD-RATE or CBM-RATE, with a
 * historicalRates subcollection beneath it. Read methods return cold flows that query once, parse
 * each snapshot with the private parsers below, and emit one list, or an empty list on any error.
 * Write methods update the history entry first and then the latest-rate document, reporting the
 * outcome as a Boolean or Result instead of throwing.
 */
package com.fenranor.exchange.data.remote.repository

import com.famas.kmp_device_info.DeviceInfo
import com.fenranor.exchange.common.getPlatform
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.model.UserDocument
import com.fenranor.exchange.domain.model.mergeUserDocuments
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.fenranor.exchange.utils.CrashlyticsHelper
import com.fenranor.exchange.utils.getCurrentLocalTimestamp
import com.fenranor.exchange.utils.toMap
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.Direction
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.functions.functions
import dev.gitlive.firebase.messaging.FirebaseMessaging
import dev.gitlive.firebase.messaging.messaging
import io.ktor.util.toLowerCasePreservingASCIIRules
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Implementation of FirestoreRatesRepository using Firebase Firestore.
 * This class handles data operations related to currency exchange rates,
 * including fetching latest rates and storing historical rate data.
 * It uses Firebase Firestore as the data source.
 */
class FirestoreRatesRepositoryImpl(
    private val preferences: PreferencesRepository,
    private val firebaseMessaging: FirebaseMessaging = Firebase.messaging
) : FirestoreRatesRepository {

    /**
     * Every read and write below goes through this single Firestore instance, so rate queries and
     * user writes share one client and its settings.
     */
    internal val firestore: FirebaseFirestore = Firebase.firestore
    /**
     * Used only by saveUserToFireStore to get the signed-in user whose uid keys the USERS
     * document.
     */
    val userRepository = FirebaseUserRepository()

    override fun subscribeToTopic(topic: String) {
        firebaseMessaging.subscribeToTopic(topic)
    }

    /**
     * Builds a UserDocument from the current auth user and the device, then writes it to
     * USERS/{uid}; returns true on write, false if there is no signed-in user or any step inside
     * the try throws.
     */
    override suspend fun saveUserToFireStore():Boolean {
        val user = userRepository.getCurrentUser()
        val uid = user?.uid
        val name = user?.displayName
        val email = user?.email ?: ""
        val phoneNumber = user?.phoneNumber ?: ""
        var photoUrl: String =""
        // Each provider with a non-null photoURL overwrites photoUrl, so the last one wins:
        // providers with urls x, null and y leave photoUrl as y.
        user?.providerData?.forEach { userInfo ->
            userInfo.photoURL?.let {
                photoUrl = it
            }
        }

        // These device and token calls run before the try block, so an exception raised by any of
        // them is not caught here and reaches the caller instead of becoming false.
        val platformType = getPlatform().name
        val isEmulator = DeviceInfo.isEmulator()
        val buildId = DeviceInfo.getBuildId()
        val carrier = DeviceInfo.getCarrier()
        val deviceName = DeviceInfo.getDeviceName()
        val ipAddress = DeviceInfo.getIpAddress()
        val uniqueId = DeviceInfo.getUniqueId()
        val userAgent = DeviceInfo.getUserAgent()
        val firstInstallTime = DeviceInfo.getFirstInstallTime()
        val fcmToken = firebaseMessaging.getToken()
        return try {
            if (uid != null) {
                val userMap = UserDocument(
                    name = name,
                    email = email,
                    phoneNumber = phoneNumber,
                    profileImageUrl = photoUrl,
                    platformType = platformType,
                    buildId = buildId,
                    carrier = carrier,
                    deviceName = deviceName,
                    ipAddress = ipAddress,
                    uniqueId = uniqueId,
                    userAgent = userAgent,
                    firstInstallTime = firstInstallTime,
                    isEmulator = isEmulator,
                    pushToken = fcmToken
                )

                // The platform name is lowercased before the substring test, so names such as
                // "Android" or "ANDROID" both match and enable the extra Android-only fields.
                if (getPlatform().name.toLowerCasePreservingASCIIRules().contains("android")) {

                    userMap.androidId = DeviceInfo.getAndroidId()
                    // Replaces the generic platform name set in the constructor with the value
                    // reported by DeviceInfo on Android.
                    userMap.platformType = DeviceInfo.getPlatFormType().name
                    userMap.apiLevel = DeviceInfo.getApiLevel().toString()
                    userMap.baseOs = DeviceInfo.getBaseOs()
                    userMap.batteryLevel = DeviceInfo.getBatteryLevel().toString()
                    userMap.fontScale = DeviceInfo.getFontScale().toString()
                    userMap.freeDiskStorage = DeviceInfo.getFreeDiskStorage().toString()
                    userMap.installerPackageName = DeviceInfo.getInstallerPackageName()
                    userMap.macAddress = DeviceInfo.getMacAddress()
                    userMap.systemManufacturer = DeviceInfo.getSystemManufacturer()
                    userMap.systemAvailableFeatures = DeviceInfo.getSystemAvailableFeatures().toString()
                    userMap.totalDiskCapacity = DeviceInfo.getTotalDiskCapacity().toString()
                    userMap.totalMemory = DeviceInfo.getTotalMemory().toString()
                    userMap.usedMemory = DeviceInfo.getUsedMemory().toString()
                    userMap.display = DeviceInfo.getDisplay()

                }
                val userRef = firestore.collection("USERS").document(uid)
                val userSnapshot = userRef.get()
                var toUpdate = userMap

                // When a document already exists, the stored copy and the fresh one are combined
                // by mergeUserDocuments; otherwise the fresh document is written as is.
                if (userSnapshot.exists) {
                   val storedUser = userSnapshot.data(UserDocument.serializer())
                   toUpdate = mergeUserDocuments(storedUser, userMap)
                }
                // set replaces the whole document, so whatever the merge result leaves out is no
                // longer stored under this uid.
                firestore.collection("USERS").document(uid).set(toUpdate)
                true //Success
            } else {
                println("Create User Error: uid or name empty values - $uid $name")
                false
            }

        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Firestore Error: ${e.message}")
            e.printStackTrace()
            false
        }

    }

    /**
     * Returns the "name" field of USERS/{userId}; any exception, including a failed read or
     * decode, yields the literal "Unknown".
     */
    override suspend fun getUserNameByUID(userId: String): String {
        return try {
            val snapshot = firestore.collection("USERS").document(userId).get()
            snapshot.get<String>("name")
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Firestore Error: ${e.message}")
            "Unknown"
        }
    }
    /**
     * Returns the numeric "role" field of USERS/{userId}, or -1 when reading or decoding it
     * throws, so callers can treat -1 as no known role.
     */
    override suspend fun getRoleByUID(userId: String): Int {
        return try {
            val snapshot = firestore.collection("USERS").document(userId).get()
            val role = snapshot.get<Int>("role")
            println("_userRole getRoleByUID, ${role}")
            role
        } catch (e: Exception) {
            println("_userRole Error: ${e.message}")
            -1
        }
    }

    /**
     * Each collection of the flow reads the whole EXCHANGE-RATE collection once, stores a
     * last-updated time as a side effect, and emits exactly one list.
     */
    override fun getExchangeRates(): Flow<List<ExchangeRate>> = flow {
        try {
            val snapshot = firestore
                .collection("EXCHANGE-RATE")
                .get()

            // Documents that lack a required field are dropped by mapNotNull, but an exception
            // from a non-null-checked field aborts the whole read and ends in the catch below.
            val rates = snapshot.documents.mapNotNull { document ->
                parseExchangeRatesDocument(document)
            }
            // The stored last-updated time comes from the first "CAD" document. If there is none,
            // the current time is saved instead.
            val firstTimeStamp = rates.firstOrNull { rate -> rate.baseCurrency == "CAD" }
            println("Find First${firstTimeStamp?.baseCurrency} and ${firstTimeStamp?.timestamp}")
            preferences.saveLastUpdatedTime(
                firstTimeStamp?.timestamp?: getCurrentLocalTimestamp()
            )
            // The preference is saved before emitting, so a collector that reads the last-updated
            // time after receiving the list sees the value matching this snapshot.
            emit(rates)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("EXCHANGE error >>${e.message}")
            e.printStackTrace()
            // An empty list stands for both a failed query and an empty collection; collectors
            // cannot tell the two apart from the emitted value.
            emit(emptyList())
        }
    }
    /**
     * Same flow as getExchangeRates but over GOLD-RATE, saving its time through the separate gold
     * preference so the two last-updated values never overwrite each other.
     */
    override fun getGoldRates(): Flow<List<ExchangeRate>> = flow {
        try {
            val snapshot = firestore
                .collection("GOLD-RATE")
                .get()

            val rates = snapshot.documents.mapNotNull { document ->
                parseExchangeRatesDocument(document)
            }
            // The gold last-updated time comes from the first "MM-GOLD-16PY" document, with the
            // current time as the fallback.
            val firstTimeStamp = rates.firstOrNull { rate -> rate.baseCurrency == "MM-GOLD-16PY" }
            println("Find CAD${firstTimeStamp?.baseCurrency} and ${firstTimeStamp?.timestamp}")
            preferences.saveLastUpdatedTimeGold(
                firstTimeStamp?.timestamp?: getCurrentLocalTimestamp()
            )
            emit(rates)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("GOLD error >>${e.message}")
            e.printStackTrace()
            emit(emptyList())
        }
    }
    /**
     * Reads the history subcollection of one currency pair, for example baseTargetCurrency
     * "USD_MMK" reads EXCHANGE-RATE/USD_MMK/historicalRates, newest timestamp first and at most
     * limit entries.
     */
    override fun getExchangeRatesByBaseCCY(
        baseTargetCurrency: String,
        limit: Long
    ): Flow<List<HistoricalRate>> = flow {
        try {
            val path = "EXCHANGE-RATE/$baseTargetCurrency/historicalRates"

            val ref = firestore.collection(path)
                .orderBy("timestamp", Direction.DESCENDING)
                .limit(limit)
                .get().documents

            // Entries missing date, time or timestamp come back null from the parser and are
            // filtered out, so the list can be shorter than limit.
            val rates = ref.map { doc -> parseHistoricalRatesDocument(doc) }.filterNotNull()
            emit(rates)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            e.printStackTrace()
            println("firestore > Error: ${e.message}")
            emit(emptyList())
        }
    }

    /**
     * Gold counterpart of getExchangeRatesByBaseCCY; emit runs inside apply, which is still within
     * the flow builder, so the list is emitted from the same coroutine.
     */
    override fun getGoldRatesByBaseCCY(
        baseTargetCurrency: String,
        limit: Long
    ): Flow<List<HistoricalRate>> = flow {
        try {
            val path =  "GOLD-RATE/$baseTargetCurrency/historicalRates"
            firestore.collection(path)
                .orderBy("timestamp", Direction.DESCENDING)
                .limit(limit)
                .get().apply {
                    val rates = documents.map { doc -> parseHistoricalRatesDocument(doc) }.filterNotNull()
                    emit(rates)
                }
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("firestore > Error: ${e.message}")
            emit(emptyList())
        }
    }
    /**
     * Reads CBM-RATE history, whose entries keep rates as strings and no date or time, hence the
     * separate CBM parser.
     */
    override fun getCBMExchangeRatesByBaseCCY(
        baseTargetCurrency: String,
        limit: Long
    ): Flow<List<HistoricalRate>> = flow {
        try {
            val path = "CBM-RATE/$baseTargetCurrency/historicalRates"

            val ref = firestore.collection(path)
                .orderBy("timestamp", Direction.DESCENDING)
                .limit(limit)
                .get().documents

            val rates = ref.mapNotNull { doc -> parseCBMHistoricalRatesDocument(doc) }
            emit(rates)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("firestore > Error: ${e.message}")
            emit(emptyList())
        }
    }


    /**
     * Writes one history entry and then moves the pair's latest-rate document to the same buy and
     * sell values; returns false if either write throws.
     */
    override suspend fun addExchangeRatesByCCY(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate,
        userId: String?
    ): Boolean {
        return  try {
            val path = "EXCHANGE-RATE/$baseTargetCurrency"

            val data = historicalRate.toMap().toMutableMap()
            // The server fills in this timestamp when it applies the write, so history ordering
            // does not depend on the device clock.
            data["timestamp"] = FieldValue.serverTimestamp
            data["userId"] = userId ?: "Unknown"
            // The history id is date, "T", then time, so with date "d" and time "t" the entry is
            // "EXCHANGE-RATE/USD_MMK/historicalRates/dTt"; adding again with the same date and
            // time overwrites that entry through set.
            firestore.document("$path/historicalRates/${historicalRate.date}T${historicalRate.time}")
                .set(data)
            // Update the latest rate document
            firestore.document(path)
                .update(mapOf(
                    "buyRate" to historicalRate.buyRate,
                    "sellRate" to historicalRate.sellRate,
                    "timestamp" to FieldValue.serverTimestamp
                ))
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Firestore Error: ${e.message}")
            false
        }
    }

    /**
     * Edits an existing history entry's rates; only when isLatestItem is true does it also rewrite
     * the latest-rate document and its timestamp.
     */
    override suspend fun updateRecentExchangeRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        newBuyRate: Double,
        newSellRate: Double,
        isLatestItem: Boolean
    ): Boolean {
        return try {
            val timestamp = FieldValue.serverTimestamp
            // The pair key joins base and target with an underscore, so "USD" and "MMK" give
            // EXCHANGE-RATE/USD_MMK.
            val ccy = "${baseCurrency}_$targetCurrency"
            val path = "EXCHANGE-RATE/$ccy"
            if (isLatestItem) {
                val latestRate = mapOf(
                    "buyRate" to newBuyRate,
                    "sellRate" to newSellRate,
                    "timestamp" to timestamp
                )
                // Update the latest rate document
                firestore.document(path).update(latestRate)
            }

            // The history timestamp is left unchanged, so the edited entry keeps its place in the
            // descending-timestamp order used by the history reads.
            firestore.document("$path/historicalRates/$documentId")
                .update(mapOf(
                    "buyRate" to newBuyRate,
                    "sellRate" to newSellRate
                ))
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Error updating currency: ${e.message}")
            false
        }
    }

    /**
     * Gold version of updateRecentExchangeRates, with the same latest-then-history order and the
     * same path scheme under GOLD-RATE.
     */
    override suspend fun updateRecentGoldRates(
        documentId: String,
        baseCurrency: String,
        targetCurrency: String,
        newBuyRate: Double,
        newSellRate: Double,
        isLatestItem: Boolean
    ): Boolean {
        return try {
            val timestamp = FieldValue.serverTimestamp
            val path = "GOLD-RATE/${baseCurrency}_${targetCurrency}"
            if(isLatestItem) {
                val latestRate = mapOf(
                    "buyRate" to newBuyRate,
                    "sellRate" to newSellRate,
                    "timestamp" to timestamp
                )
                // Update the latest rate document
                firestore.document(path).update(latestRate)
            }
            firestore.document("$path/historicalRates/$documentId")
                .update(mapOf(
                    "buyRate" to newBuyRate,
                    "sellRate" to newSellRate
                ))
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Error updating currency: ${e.message}")
            false
        }
    }

    /**
     * Gold version of addExchangeRatesByCCY: history entry keyed by date and time, then the latest
     * GOLD-RATE document gets the new rates and a server timestamp.
     */
    override suspend fun addGoldRatesByCCY(
        baseTargetCurrency: String,
        historicalRate: HistoricalRate,
        userId: String?
    ): Boolean {
        return  try {
            val path = "GOLD-RATE/$baseTargetCurrency"

            val data = historicalRate.toMap().toMutableMap()
            data["timestamp"] = FieldValue.serverTimestamp
            data["userId"] = userId ?: "Unknown"
            firestore.document("$path/historicalRates/${historicalRate.date}T${historicalRate.time}")
                .set(data)
            // Update the latest rate document
            firestore.document(path)
                .update(mapOf(
                    "buyRate" to historicalRate.buyRate,
                    "sellRate" to historicalRate.sellRate,
                    "timestamp" to FieldValue.serverTimestamp
                ))
            true
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Firestore Error: ${e.message}")
            false
        }
    }

    /**
     * Sends notification details to the callable function "sendPushNotification" and wraps its
     * String response in Result; any exception, including a call or decode failure, becomes
     * Result.failure.
     */
    override suspend fun sendPushNotification(
        target: String,
        title: String,
        body: String,
        image: String,
        topic: String?,
        token: String?,
        extraData: Map<String, String>?
    ): Result<String> {
        return try {

            // Null topic, token and extraData become an empty string or an empty map, so the
            // payload always carries all seven keys.
            val payload = mapOf(
                "target" to target,
                "title" to title,
                "body" to body,
                "image" to image,
                "topic" to (topic ?: ""),
                "token" to (token ?: ""),
                "extraData" to (extraData ?: emptyMap<String, String>())
            )
            val result = Firebase.functions(region = "asia-southeast1").httpsCallable("sendPushNotification").invoke(payload)
            val response = result.data<String>()
            Result.success(response)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            println("Push Fail: $e")
            Result.failure(e)
        }
    }

    /**
     * Deletes collection/documentId and returns a fixed success message; a thrown exception is
     * returned as Result.failure rather than rethrown.
     */
    override suspend fun deleteDocument(collection: String, documentId: String): Result<String> {
        return try {
            firestore.collection(collection)
                .document(documentId).delete()

            val msg = "Document successfully deleted."
            println(msg)
            Result.success(msg)
        } catch (e: Exception) {
            CrashlyticsHelper.logError(e)
            val msg = "Error deleting document: ${e.message}"
            println(msg)
            Result.failure(e)
        }
    }
    /**
     * Helper function to parse a Firestore document into an ExchangeRate object.
     * It extracts the fields from the document snapshot and maps them to the corresponding
     * properties of the ExchangeRate data class.
     */
    private fun parseExchangeRatesDocument(document: DocumentSnapshot): ExchangeRate? {
        // The String and Timestamp fields return null for the whole document when absent, while
        // buyRate, sellRate and sortId are read as non-null types with no such check.
        val baseCurrency:String = document.get(field = "baseCurrency") ?: return null
        val targetCurrency:String = document.get(field = "targetCurrency") ?: return null
        val buyRate:Double = document.get(field = "buyRate")
        val sellRate:Double = document.get(field = "sellRate")
        val source:String = document.get(field = "source") ?: return null
        val metadata:String = document.get(field = "metadata") ?: return null
        val timestamp:Timestamp = document.get(field = "timestamp") ?: return null
        val title:String = document.get(field = "title") ?: return null
        val sortId:Int = document.get(field = "sortId")

        // The Firestore Timestamp becomes epoch milliseconds: seconds 100 with nanoseconds
        // 250,000,000 gives 100,250 ms.
        val instant = Instant.fromEpochSeconds(timestamp.seconds, timestamp.nanoseconds.toLong())

        return ExchangeRate(
            baseCurrency = baseCurrency,
            targetCurrency = targetCurrency,
            buyRate = buyRate,
            sellRate = sellRate,
            source = source,
            metadata = metadata,
            timestamp = instant.toEpochMilliseconds(),
            title = title,
            sortId = sortId
        )
    }
    /**
     * Maps one history entry to HistoricalRate, using the Firestore document id as documentId so
     * updateRecent* can address the same entry later.
     */
    private fun parseHistoricalRatesDocument(document: DocumentSnapshot): HistoricalRate? {
        val date: String = document.get(field = "date") ?: return null
        val time: String = document.get(field = "time") ?: return null
        val buyRate:Double = document.get(field = "buyRate")
        val sellRate:Double = document.get(field = "sellRate")
        val timestamp:Timestamp = document.get(field = "timestamp") ?: return null
        // userId is optional here; entries written without it get the owner "Unknown", matching
        // the default used when writing.
        val userId: String? = document.get(field = "userId")

        val instant = Instant.fromEpochSeconds(timestamp.seconds, timestamp.nanoseconds.toLong())

        return HistoricalRate(
            documentId = document.id,
            date = date,
            time = time,
            buyRate = buyRate,
            sellRate = sellRate,
            timestamp = instant.toEpochMilliseconds(),
            ownerId = userId ?: "Unknown"
        )
    }

    /**
     * CBM entries store rates as text, so thousands separators are stripped before conversion:
     * "1,234.50" becomes 1234.5. A string that still is not a number throws, which ends the whole
     * read in the caller's catch.
     */
    internal fun parseCBMHistoricalRatesDocument(document: DocumentSnapshot): HistoricalRate? {
        val buyRate: String = document.get(field = "rate") ?: return null
        val sellRate: String = document.get(field = "rate") ?: return null
        val timestamp:Timestamp = document.get(field = "timestamp") ?: return null
        val userId: String? = document.get(field = "userId")

        val instant = Instant.fromEpochSeconds(timestamp.seconds, timestamp.nanoseconds.toLong())

        // Date and time are returned as empty strings because CBM entries are read only from the
        // rate, timestamp and userId fields.
        return HistoricalRate(
            documentId = document.id,
            date = "",
            time = "",
            buyRate = buyRate.replace(",","").toDouble(),
            sellRate = sellRate.replace(",","").toDouble(),
            timestamp = instant.toEpochMilliseconds(),
            ownerId = userId ?: "Unknown"
        )
    }

    /**
     * Helper function to format a timestamp into a readable string format.
     * It converts the timestamp to a LocalDateTime object and formats it as "YYYY-MM-DD HH:MM:SS ".
     */
    private fun formatTimestamp(timestamp: Timestamp): String {
        val localDateTime = Instant.fromEpochSeconds(timestamp.seconds, timestamp.nanoseconds.toLong())
            .toLocalDateTime(TimeZone.currentSystemDefault())
        val year = localDateTime.year.toString().padStart(4, '0')

        val month = localDateTime.monthNumber.toString().padStart(2, '0')
        val day = localDateTime.dayOfMonth.toString().padStart(2, '0')
        val hour = localDateTime.hour.toString().padStart(2, '0')
        val minute = localDateTime.minute.toString().padStart(2, '0')
        val second = localDateTime.second.toString().padStart(2, '0')
        val formattedTime = "$year-$month-$day $hour:$minute:$second"
        return "$formattedTime "
    }
}
