/*
 * Holds a single flag, isConnected, which is false unless the constructor is given true.
 */
package com.lorraro.providence.entity

class NetworkStatusChangeBean(var isConnected: Boolean = false)
