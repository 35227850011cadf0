/*
 * Declares no properties, so Gson parsing into it reads no keys.
 */
package com.lorraro.providence.entity

class LoginHxBean
