// Stand-in for the Central Bank of Myanmar's rates API (https://forex.cbm.gov.mm), not reachable here: serves
// /api/latest and /api/history/{dd-MM-yyyy} (and a currencyapi-style /v3/latest) on localhost from a JSON file
// of rates by date: {"02-01-2025": {"USD": "2,100.0", ...}, ...}. The newest date is the latest.
package cbm.server

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object CbmServer {
    private val dayFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    private val zone = ZoneId.of("Asia/Yangon")
    private var server: HttpServer? = null

    /** Starts serving [dataFile] (read on each request) and gives back the base URL, http://localhost:PORT. */
    fun start(port: Int = 0, dataFile: File): String {
        stop()
        val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimEnd('/')
            val days = Json.decodeFromString<Map<String, Map<String, String>>>(dataFile.readText())
            val latest = days.keys.maxByOrNull { LocalDate.parse(it, dayFormat) }
            val body = when {
                path == "/api/latest" -> answer(latest, days[latest])
                path.startsWith("/api/history/") -> path.substringAfterLast('/').let { answer(it, days[it]) }
                // The query string is never read here, so every request gets all currencies of the
                // newest date and needs no key, while the public currencyapi service requires an
                // API key and can filter currencies.
                path == "/v3/latest" && latest != null -> buildJsonObject {
                    put("meta", buildJsonObject { put("last_updated_at", "${LocalDate.parse(latest, dayFormat).atStartOfDay(zone).toInstant()}") })
                    put("data", buildJsonObject {
                        days.getValue(latest).forEach { (code, rate) ->
                            put(code, buildJsonObject { put("code", code); put("value", rate.replace(",", "").toDouble()) })
                        }
                    })
                }
                else -> null
            }
            val bytes = (body?.toString() ?: """{"error":"Not found"}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        return "http://localhost:${http.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // As the API answers: a date without rates gets "rates": [].
    private fun answer(day: String?, rates: Map<String, String>?): JsonElement {
        val time = runCatching { LocalDate.parse(day, dayFormat).atStartOfDay(zone).toEpochSecond() }
            .getOrDefault(System.currentTimeMillis() / 1000)
        return buildJsonObject {
            put("info", "Central Bank of Myanmar")
            put("description", "Official Website of Central Bank of Myanmar")
            put("timestamp", "$time")
            put("rates", rates?.let { r -> buildJsonObject { r.forEach { (code, rate) -> put(code, JsonPrimitive(rate)) } } } ?: JsonArray(emptyList()))
        }
    }
}
