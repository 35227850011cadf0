/*
 * Supplies a fresh OrderViewModel each time it is invoked, as a factory.
 */
package com.lorraro.providence.ui.activity

import com.lorraro.providence.mvvm.vm.OrderViewModel

internal object OrderViewModelInitializer : Function0<OrderViewModel> {
    override fun invoke(): OrderViewModel = OrderViewModel()
}
