/*
 * Realm model of a stored login account, kept in the default Realm through the RealmExt helpers.
 */
package com.lorraro.providence.db.dbentity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** An account that signed in with a password on this device, offered again for switching. */
open class BoundLoginAccountEntity : RealmObject() {
    /**
     * Primary key: saving again with the same cellphone overwrites that row, so each number is
     * kept only once.
     */
    @PrimaryKey
    var cellphone: String? = null
    var password: String? = null
    var areacode: String? = null
    var photourl: String? = null
    var LoggedInUserID: String? = null
}
