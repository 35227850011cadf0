package com.lorraro.providence.epoxy.controller

/**
 * The found messages of one chat, one row each; a tap hands the message's row to the block.
 */
class AdminOnlySearchChatDetailController : AdminOnlySearchChatController()
