/*
 * Reads and writes flags in Realm through HXUser records, using the lowercased uid as the key and
 * name as the stored value. Each lookup goes through findHxUserFirstData, which opens a Realm,
 * copies the match out and closes it. Each write builds a new HXUser with the same key and hands
 * it to save. Empty keys are rejected before any read or write.
 */
@file:JvmName("HXUserKt")

package com.lorraro.providence.util

import android.text.TextUtils
import android.util.Log

import com.lorraro.providence.db.db.RealmConfigStore
import com.lorraro.providence.db.db.realm
import com.lorraro.providence.db.db.save

import io.realm.Realm
import io.realm.RealmObject

import java.util.Locale

/**
 * 查询 用户信息
 */
fun Any.findHxUserFirstData(uid: String? = null): HXUser? =
        try {
            // An empty or null uid returns null without opening Realm; any exception during the
            // lookup also yields null.
            if (TextUtils.isEmpty(uid)) null
            else {
                (RealmConfigStore.fetchConfiguration(HXUser::class.java)?.realm()
                        ?: Realm.getDefaultInstance()).use { realm ->
                    realm.where(HXUser::class.java).equalTo(HXUser::uid.name, uid?.lowercase(Locale.getDefault())).findFirst()?.takeIf { RealmObject.isValid(it) }?.let { realm.copyFromRealm(it) } as? HXUser
                }
            }
        } catch (e: Exception) {
            null
        }


/**
 * Gives Java callers a plain static form that takes the receiver as its first argument.
 */
@JvmName("findHxUserFirstDataOf") fun findHxUserFirstData(o: Any, userId: String?) = o.findHxUserFirstData(userId)

/**
 * 校验老师开课主播开启 语音直播趋势用户状态
 * @return true 已经语音预约 false 未语音预约状态
 */
fun Any.findClassVoiceStatusRead(cid: String? = null): Boolean {
    val user = findHxUserFirstData(cid)
    // A flag counts as set only when the stored name is exactly "1"; a missing record gives false.
    return user?.let { it.name == "1" } ?: false
}

/**
 * 老师开课管理员点击语音状态管理
 */
fun Any.setClassVoiceStatusRead(cid: String? = null) {
    if (TextUtils.isEmpty(cid))return
    // Stores "1" under the lowercased cid, which findClassVoiceStatusRead later reads back as
    // true.
    HXUser().apply { uid = cid?.lowercase(Locale.getDefault());name = "1" }.apply { save() }
}

/**
 * 查询 管理员 是否给过老校 确认次数
 */
fun Any.isMasterClickConfirmInfo(oid: String? = null, newDoid: String): Boolean {
    val user = findHxUserFirstData(oid)
    // Returns true only when a stored, non-empty value equals newDoid, and false in every other
    // case.
    if (user != null && !TextUtils.isEmpty(user.name)) {
        if (user.name == newDoid)
            return true
        else
            saveMasterClickConfirmInfo(oid, "")
    }
    return false
}

/**
 * 判断本地是否保存过 key
 */
fun Any.isStatusSave(key: String? = null): Boolean {
    // An empty key returns false before any lookup.
    if (TextUtils.isEmpty(key))return false
    val user = findHxUserFirstData(key?.lowercase(Locale.getDefault()))
    Log.e("打印数据22222222","isStatusSave: "+user)
    return user?.let { it.name == "1" }?:false
}

/**
 * 重新保存 true
 */
fun Any.saveKeyTrue(key: String? = null,name:String = "1") {
    if (TextUtils.isEmpty(key))return
    // Defaults to "1", the value that isStatusSave treats as set.
    HXUser().apply { uid = key?.lowercase(Locale.getDefault());this.name = name }.apply { save() }
}

/**
 * 保存 管理员 是否给过老校 确认次数
 */
fun Any.saveMasterClickConfirmInfo(oid: String? = null, doid: String? = null) {
    // Both the key and the value must be non-empty, or nothing is written.
    if (TextUtils.isEmpty(oid))return
    if (TextUtils.isEmpty(doid))return
    HXUser().apply { uid = oid?.lowercase(Locale.getDefault());name = doid ?: "" }.apply { save() }
}
