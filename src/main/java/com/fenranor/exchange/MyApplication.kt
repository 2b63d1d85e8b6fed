/*
 * Starts app-wide services once per process when Android creates the Application: Koin dependency
 * injection bound to this context first, then Firebase, then the Facebook SDK and its app-event
 * logging.
 */
package com.fenranor.exchange

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.fenranor.exchange.di.initKoin
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.initialize
import org.koin.android.ext.koin.androidContext

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        initKoin {
            androidContext(this@MyApplication)
        }

        Firebase.initialize(this)
        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)
    }
}
