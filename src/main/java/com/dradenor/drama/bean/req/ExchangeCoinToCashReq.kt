package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Coin to cash exchange of the whole coin balance; it carries no fields of its own.
 */
@Serializable
class ExchangeCoinToCashReq
