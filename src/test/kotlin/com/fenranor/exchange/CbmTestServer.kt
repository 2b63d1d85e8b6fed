/*
 * Starts and stops the CBM test server and publishes its URL in the cbm.api.url system property.
 */
package com.fenranor.exchange

import cbm.server.CbmServer
import java.io.File

/** Starts the CBM replacement server on the tests' rates (src/test/resources/cbm/rates.json) and points the app at it. */
fun startCbmServer() {
    System.setProperty("cbm.api.url", CbmServer.start(dataFile = File(CbmServer::class.java.getResource("/cbm/rates.json")!!.toURI())))
}

fun stopCbmServer() {
    CbmServer.stop()
    // Cleared so that later code never reaches the stopped server.
    System.clearProperty("cbm.api.url")
}
