/*
 * Returns a bound reference that reads and writes the activity's inf property.
 */
package com.lorraro.providence.ui.activity

import android.view.LayoutInflater

import kotlin.reflect.KMutableProperty0

fun LiveRoomActivity.infReference(): KMutableProperty0<LayoutInflater> {
    return this::inf
}
