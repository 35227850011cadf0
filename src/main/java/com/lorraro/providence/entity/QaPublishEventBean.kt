/*
 * Declares no members; an instance signals by its type alone.
 */
package com.lorraro.providence.entity

class QaPublishEventBean
