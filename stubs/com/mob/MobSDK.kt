// Stand-in for MobTech's SDK core (com.mob; not the vendor's code): keeps the user's privacy
// consent; no MobTech service is reached here.
package com.mob

object MobSDK {
    var policyGranted = false
        private set

    @JvmStatic
    fun submitPolicyGrantResult(granted: Boolean) {
        policyGranted = granted
    }
}
