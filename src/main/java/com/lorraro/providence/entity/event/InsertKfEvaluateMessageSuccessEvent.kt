/*
 * Declares no members, so only its type carries meaning.
 */
package com.lorraro.providence.entity.event

class InsertKfEvaluateMessageSuccessEvent
