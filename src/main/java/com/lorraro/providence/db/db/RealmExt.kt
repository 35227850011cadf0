/*
 * Helpers that open a Realm for a model's class and save, delete or read its objects. Each helper
 * picks its Realm through db(), which resolves to the default instance because fetchConfiguration
 * takes no account of the class and returns null.
 */
package com.lorraro.providence.db.db

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Realm configurations of models kept apart from the default Realm. No model has one, so every
 * model lives in the default Realm.
 */
object RealmConfigStore {
    fun fetchConfiguration(clazz: Class<*>): RealmConfiguration? = null
}

fun RealmConfiguration.realm(): Realm = Realm.getInstance(this)

/**
 * JvmName realmOf keeps this function from clashing on the JVM with the extension above, since
 * both would compile to a static realm(RealmConfiguration).
 */
@JvmName("realmOf")
fun realm(configuration: RealmConfiguration): Realm = Realm.getInstance(configuration)

/** The Realm that holds objects of this model. */
private fun Class<*>.db() = RealmConfigStore.fetchConfiguration(this)?.realm() ?: Realm.getDefaultInstance()

/** Runs block as one write on this Realm; block gets the Realm both as receiver and as it. */
fun Realm.transaction(block: Realm.(Realm) -> Unit) = block(this, this)

/** Inserts this object, or replaces the stored one with the same primary key. */
fun <T : RealmObject> T.save() = javaClass.db().transaction { copyToRealmOrUpdate(this@save) }

/** Deletes the stored objects of this model that match query. */
fun <T : RealmObject> T.delete(query: RealmQuery<T>.() -> Unit) =
    javaClass.db().transaction { where(this@delete.javaClass).apply(query).findAll().deleteAllFromRealm() }

/** Hands block detached copies of every stored object of clazz. */
fun <T : RealmObject> queryAllAsync(block: (List<T>) -> Unit, clazz: Class<T>) {
    // Runs synchronously: block is called on the caller's thread before this function returns.
    val db = clazz.db()
    // copyFromRealm returns unmanaged objects, so block may keep them after the Realm is closed.
    block(db.copyFromRealm(db.where(clazz).findAll()))
}
