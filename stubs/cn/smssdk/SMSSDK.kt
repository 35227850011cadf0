// Stand-in for MobTech's SMS verification service (cn.smssdk; not the vendor's code). No SMS can
// be sent here: a code request is answered at once to every registered handler with
// RESULT_ERROR and the reason.
package cn.smssdk

object SMSSDK {
    const val EVENT_GET_VERIFICATION_CODE = 2
    const val RESULT_COMPLETE = -1
    const val RESULT_ERROR = 0
    private val handlers = ArrayList<EventHandler>()

    @JvmStatic
    fun registerEventHandler(handler: EventHandler) {
        handlers.add(handler)
    }

    @JvmStatic
    fun unregisterAllEventHandler() = handlers.clear()

    @JvmStatic
    fun getVerificationCode(tempCode: String?, country: String?, phone: String?) =
        handlers.toList().forEach {
            it.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, Throwable("SMS service is not available"))
        }
}

abstract class EventHandler {
    open fun afterEvent(event: Int, result: Int, data: Any) {}
}
