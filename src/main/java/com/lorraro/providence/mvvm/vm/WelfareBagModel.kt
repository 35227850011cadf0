/*
 * Sends welfare-bag requests through a lazily created repository and publishes each outcome to one
 * shared LiveData as a new Model. Each request method runs its repository call inside launch and
 * reduces the response with code200 or convertBean. It then posts a Model that fills only the
 * fields for that call, so observers tell which request finished by which fields are non-null. Two
 * helpers turn a "yyyy-MM-dd HH:mm:ss" string into a millisecond offset from the current time.
 */
package com.lorraro.providence.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.lorraro.providence.base.BaseAppViewModel
import com.lorraro.providence.base.BaseViewModel
import com.lorraro.providence.entity.BaseBean
import com.lorraro.providence.entity.MasterBonuBean
import com.lorraro.providence.entity.PoolDetailBean
import com.lorraro.providence.entity.PoolListBean
import com.lorraro.providence.entity.TaskListBean
import com.lorraro.providence.entity.WelfareBagBean
import com.lorraro.providence.entity.event.ReceiveMasterBonusBean
import com.lorraro.providence.ext.code200
import com.lorraro.providence.ext.convertBean
import com.lorraro.providence.ext.launch
import com.lorraro.providence.mvvm.repository.WelfareBagRepository
import java.text.SimpleDateFormat

class WelfareBagModel : BaseAppViewModel() {

    private val welfareBagRepository by lazy {
        WelfareBagRepository()
    }
    /**
     * Every emission is a fresh Model, so fields from earlier calls are not carried over; a
     * getpondInfo result, for example, arrives with taskListBean null.
     */
    val liveData by lazy { MutableLiveData<Model>() }

    fun pondWithdrawal(map: Map<String, String>) {
        launch(1) {
            val baseBean = welfareBagRepository.pondWithdrawal(map)
            // A null repository response leaves bean null rather than false, so observers get isTi
            // null when there is no response at all.
            val bean = baseBean?.code200()
            liveData.value = Model().apply {
                this.isTi = bean
            }
        }
    }

    fun taskAdd(map: Map<String, String>) {
        launch(1) {
            val baseBean = welfareBagRepository.taskAdd(map)

            val bean = baseBean?.code200()


            liveData.value = Model().apply {
                this.isTaskAdd = bean
            }
        }
    }

    fun chance(map: Map<String, String>) {
        launch(1) {
            val baseBean = welfareBagRepository.chance(map)

            val bean = baseBean?.code200()

            liveData.value = Model().apply {
                this.isChange = bean
                // isChangeNo is set only for errcode "40701"; for any other response it stays
                // null, while isChange still carries the code200 result.
                if (baseBean?.errcode == "40701") {
                    this.isChangeNo = true
                }
            }
        }
    }


    fun getmasterBonus(id: String) {
        launch(2) {
            val baseBean = welfareBagRepository.getmasterBonus(id)

            val data = baseBean?.convertBean<WelfareBagBean>()


            // The parsed data and its code200 flag go into the same Model, so an observer sees
            // both together in one emission.
            liveData.value = Model().apply {
                this.masterBonus = data
                this.masterBonusResult = baseBean?.code200()
            }
        }
    }

    fun getpondInfo() {
        launch(2) {
            val baseBean = welfareBagRepository.getpondInfo()

            val data = baseBean?.convertBean<PoolDetailBean>()

            liveData.value = Model().apply {
                this.poolDetailBean = data
            }
        }
    }

    fun gettask() {
        launch(2) {
            val baseBean = welfareBagRepository.gettask()


            liveData.value = Model().apply {
                // convertBean takes its target type from the declared type of taskListBean, which
                // is TaskListBean.
                this.taskListBean = baseBean?.convertBean()
            }
        }
    }

    fun getpondList(map: Map<String, String>) {
        launch(2) {
            val baseBean = welfareBagRepository.getpondList(map)

            liveData.value = Model().apply {
                this.poolListBean = baseBean?.convertBean()
            }
        }
    }

    fun getpartakeMasterBonus(map: Map<String, String>) {
        launch(2) {
            val baseBean = welfareBagRepository.getpartakeMasterBonus(map)


            liveData.value = Model().apply {
                this.takeResult = baseBean?.code200()
            }
        }
    }

    fun getreceiveMasterBonus(map: Map<String, String>) {
        launch(2) {
            val baseBean = welfareBagRepository.getreceiveMasterBonus(map)

            // The explicit type fixes convertBean's target, because the value is held in a local
            // before it is assigned.
            val bean: ReceiveMasterBonusBean? = baseBean?.convertBean()

            liveData.value = Model().apply {
                this.bonusResult = baseBean?.code200()
                this.bonusBean = bean
            }
        }
    }

    fun getreceiveMasterBonusShare(id: String) {
        launch(2) {
            val baseBean = welfareBagRepository.getreceiveMasterBonusShatr(id)


            liveData.value = Model().apply {
                this.bonusResultShare = baseBean?.code200()
            }
        }
    }

    /**
     * Returns the milliseconds elapsed since startTime, parsed in the default time zone. If the
     * start was one minute ago, the result is about 60000; a future start gives a negative value.
     * An unparseable string makes parse throw.
     */
    fun timeMulStart(startTime: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val startDate = sdf.parse(startTime)

        //时间戳差值(毫秒)
        val startSecs = startDate.time
        return System.currentTimeMillis() - startSecs
    }

    /**
     * Returns the milliseconds left until endTime. An end two seconds ahead yields about 2000;
     * once the end has passed, the result is negative.
     */
    fun timeMulEnd(endTime: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val endDate = sdf.parse(endTime)

        //时间戳差值(毫秒)
        val endSecs = endDate.time
        val currentTimeMillis = System.currentTimeMillis()
        return endSecs - currentTimeMillis
    }


    /**
     * Holds the outcome of a single request; all fields are nullable, and null means the field was
     * not part of that emission.
     */
    class Model : BaseViewModel.BaseModelBean() {
        var bonusResult: Boolean? = null
        var bonusResultShare: Boolean? = null
        var bonusBean: ReceiveMasterBonusBean? = null
        var masterBeans: MasterBonuBean? = null
        var isTaskAdd: Boolean? = null
        var isChange: Boolean? = null
        var isChangeNo: Boolean? = null
        var isTi: Boolean? = null
        var taskListBean: TaskListBean? = null
        var poolListBean: PoolListBean? = null
        var takeResult: Boolean? = null
        var masterBonusResult: Boolean? = null
        var masterBonus: WelfareBagBean? = null
        var poolDetailBean: PoolDetailBean? = null
    }

}
