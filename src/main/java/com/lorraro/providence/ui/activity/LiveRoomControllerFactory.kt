/*
 * Zero-argument factory that returns a new LiveRoomEvenWheatListController each time it is
 * invoked.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.epoxy.controller.LiveRoomEvenWheatListController

object LiveRoomControllerFactory : () -> LiveRoomEvenWheatListController {
    override fun invoke(): LiveRoomEvenWheatListController {
        return LiveRoomEvenWheatListController()
    }

}
