/*
 * An empty class with no fields or methods.
 */
package com.lorraro.providence.entity

class NetworkConfig
