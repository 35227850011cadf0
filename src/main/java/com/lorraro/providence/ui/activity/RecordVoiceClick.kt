/*
 * Handles taps on the record-voice button. It first checks the post's remaining reply counts, then
 * requests audio and storage permissions through PermissionX. Only when all of them are granted
 * does it open the activity's voice layout. If recording or read-storage permission is denied, it
 * offers a dialog that leads to the app's settings page.
 */
package com.lorraro.providence.ui.activity

import android.Manifest
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.permissionx.guolindev.PermissionX
import com.lorraro.providence.dialog.CommonDialog
import com.lorraro.providence.ext.IS_MASTER
import com.lorraro.providence.ext.showShortMsg
import java.math.BigDecimal

class RecordVoiceClick(private val activity: QaProblemDetailActivity) : (View) -> Unit {

    override fun invoke(p: View) {
        // A missing post counts as "0"; a non-numeric string makes the BigDecimal constructor
        // throw NumberFormatException.
        val surplusReplyNumber: String = activity.tieBean?.surplusReplyNumber ?: "0"
        // Example: surplusReplyNumber "2" with masteSurplusReplyNumber "0" shows the pay prompt
        // instead of recording.
        if (BigDecimal(surplusReplyNumber).compareTo(BigDecimal.ZERO) > 0 && activity.tieBean?.masteSurplusReplyNumber == "0") {
            activity.showPayOfReplyTimesZero()
            return
        }
        if (activity.IS_MASTER && activity.tieBean?.surplusReplyNumber == "0") {
            activity.showShortMsg("本帖回复次数已用完")
            return
        }
        PermissionX.init(activity)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        activity.showVoiceLayout()
                    } else {
                        // Only RECORD_AUDIO and READ_EXTERNAL_STORAGE are checked below. If only
                        // WRITE_EXTERNAL_STORAGE was denied, both flags stay true and the request
                        // ends silently.
                        if (deniedList == null || deniedList.size <= 0)
                            return@request
                        var record = false
                        var storage = false
                        if (!deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                            record = true
                        }
                        if (!deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            storage = true
                        }
                        if (record && storage)
                            return@request
                        // Lists one line for each denied permission. Example: with only
                        // RECORD_AUDIO denied, the recording line appears alone.
                        val msg = "您拒绝了如下权限" +
                                (if (!record) "\n*录音权限" else "") +
                                (if (!storage) "\n*存储权限" else "") +
                                "\n如需完整体验请重新赋予权限"
                        CommonDialog.getInstance().run {
                            showInActivity(activity)
                            title(msg)
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                // Button index 0 opens the app details settings; any exception
                                // thrown while opening them is swallowed.
                                if (it == 0) {
                                    try {
                                        PermissionUtils.launchAppDetailsSettings()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }

                    }
                }
    }
}
