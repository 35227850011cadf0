/*
 * Realm calls migrate when the stored schema version is below the configured one, and this
 * migration empties the whole Realm without changing any class.
 */
package com.lorraro.providence

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Realm migration to the current schemaVersion. The stored models only cache what the server
 * and pushes send again, so data of an older schema is dropped rather than converted.
 */
class MyMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // An upgrade from 3 to 4 deletes every object; equal versions leave the data untouched.
        if (oldVersion < newVersion) realm.deleteAll()
    }
}
