/*
 * Describes one menu entry by name, image resource, type and enabled flag, all filled in one call
 * by the factory.
 */
package com.lorraro.providence.entity

/**
 * 其他功能
 */
class HxMenuBean {
    var name = ""

    /**
     * 图片资源id
     */
    var img = -1

    /**
     * 菜单类型，取值见 HxMenuBeanKt 中的常量
     */
    var type = -1
    var isEnable = true

    companion object {
        /**
         * isEnable defaults to true, so callers pass it only to disable an entry.
         */
        fun createHxMenuBean(name: String, img: Int, type: Int, isEnable: Boolean = true): HxMenuBean {
            return HxMenuBean().apply {
                this.name = name
                this.img = img
                this.type = type
                this.isEnable = isEnable
            }
        }
    }
}
