// Stand-in for Realm Kotlin's model type (io.realm.kotlin.types), see io/realm/kotlin/Realm.kt.
package io.realm.kotlin.types

interface RealmObject
