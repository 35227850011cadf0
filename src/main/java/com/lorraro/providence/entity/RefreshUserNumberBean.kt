/*
 * Declares a class with no properties or members, so its instances carry no data.
 */
package com.lorraro.providence.entity

class RefreshUserNumberBean
