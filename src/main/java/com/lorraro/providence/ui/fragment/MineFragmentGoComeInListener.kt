/*
 * Click callback that calls goComeInMiniProgram on the fragment for position 0 and ignores every
 * other position.
 */
package com.lorraro.providence.ui.fragment

class MineFragmentGoComeInListener constructor(private val fragment: MineFragment): Function1<Int, Unit> {

    override fun invoke(position: Int) {
        if (position == 0) {
            fragment.run {
                goComeInMiniProgram()
            }
        }
    }

}
