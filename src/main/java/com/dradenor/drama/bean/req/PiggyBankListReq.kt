package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * The piggy-bank deposit list query; it carries no fields of its own.
 */
@Serializable
class PiggyBankListReq
