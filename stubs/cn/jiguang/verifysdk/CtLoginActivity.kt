// Stand-in for JiGuang's sign-in page activity (cn.jiguang.verifysdk; not the vendor's code). It is
// never opened, since one-tap sign-in is not available here.
package cn.jiguang.verifysdk

import android.app.Activity

class CtLoginActivity : Activity()
