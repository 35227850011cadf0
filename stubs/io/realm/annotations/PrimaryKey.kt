// Stand-in for Realm's @PrimaryKey (not the vendor's code): marks the field that the in-memory
// store in io.realm.Realm keys its objects by.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
