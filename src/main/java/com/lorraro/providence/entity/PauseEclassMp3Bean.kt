/*
 * Declares no members; only its type is meaningful.
 */
package com.lorraro.providence.entity

class PauseEclassMp3Bean
