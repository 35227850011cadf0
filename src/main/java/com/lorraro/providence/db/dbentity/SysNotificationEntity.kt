/*
 * Realm model of one pushed notification, written through save() and read back by model class.
 */
package com.lorraro.providence.db.dbentity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A system notification received by push; read is "1" once opened. */
open class SysNotificationEntity : RealmObject() {
    /**
     * A second save with the same sysId replaces the whole row, including read and time.
     */
    @PrimaryKey
    var sysId: String? = null
    var title: String? = null
    var content: String? = null
    var extraStr: String? = null
    var time: Long = 0
    /**
     * New objects start unread, with "0".
     */
    var read: String? = "0"
}
