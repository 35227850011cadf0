/*
 * A type with no fields; only its type tells a receiver anything.
 */
package com.lorraro.providence.entity

class ExitEventBean
