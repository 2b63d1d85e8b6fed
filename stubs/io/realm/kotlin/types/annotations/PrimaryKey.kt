// Stand-in for Realm Kotlin's annotations (io.realm.kotlin.types.annotations), see io/realm/kotlin/Realm.kt:
// copyToRealm refuses a second object with the same key.
package io.realm.kotlin.types.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
