/*
 * Holds one out_uid string, empty by default, filled from the key of that name.
 */
package com.lorraro.providence.entity

class TrackBean {
    var out_uid: String = ""
}
