/*
 * Each class ties ResponseParser to one endpoint's data type, so a request can name its parser by
 * class. All of them share the envelope check: a non-zero code or a failed HTTP status throws
 * ApiException whatever the data type. Only the serializer changes, and it decides what "data" may
 * hold. Several endpoints share one shape, such as TaskRes, FavoriteDrama, LikeDrama or a list of
 * DramaInfoRes.
 */
package com.dradenor.drama.repo

import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.bean.res.FavoriteDrama
import com.dradenor.drama.bean.res.FreeUnlockDurationRes
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.bean.res.LikeDrama
import com.dradenor.drama.bean.res.PiggyBankWithdrawBean
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.bean.res.UserInfoBean
import com.dradenor.drama.bean.res.WithdrawCenterBean
import com.dradenor.drama.bean.res.WithdrawOrderStatusBean
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

// The per-endpoint envelope parsers; endpoints whose data no caller reads keep it as a JsonElement.
class TaskSubmitParser : ResponseParser<TaskRes>(TaskRes.serializer())
class ExchangeCoinToCashParser : ResponseParser<ExchangeCoinToCashBean>(ExchangeCoinToCashBean.serializer())
class WithdrawCenterParser : ResponseParser<WithdrawCenterBean>(WithdrawCenterBean.serializer())
class WithdrawOrderStatusParser : ResponseParser<WithdrawOrderStatusBean>(WithdrawOrderStatusBean.serializer())
class PiggyBankWithdrawParser : ResponseParser<PiggyBankWithdrawBean>(PiggyBankWithdrawBean.serializer())
/**
 * A list parser decodes "data" as a JSON array, so an empty array gives an empty list. Its
 * serializer is not nullable, so a null or missing "data" fails to decode.
 */
class AppRepositoryFetchCategoriesResponse : ResponseParser<List<CategoryBean>>(ListSerializer(CategoryBean.serializer()))
class AppRepositoryFetchKeepDialogResponse : ResponseParser<KeepDialogRes>(KeepDialogRes.serializer())
/**
 * A JsonElement serializer accepts any "data", including JsonNull, so for these endpoints only the
 * envelope's code decides success.
 */
class AppRepositorySetUserPreferenceResponse : ResponseParser<JsonElement>(JsonElement.serializer())
class AppRepositoryWechatLoginToResponse : ResponseParser<UserInfoBean>(UserInfoBean.serializer())
class AddHistoryParser : ResponseParser<JsonElement>(JsonElement.serializer())
class BatchCancelFavoriteParser : ResponseParser<JsonElement>(JsonElement.serializer())
class BatchCancelLikeParser : ResponseParser<JsonElement>(JsonElement.serializer())
class BatchDeleteHistoryParser : ResponseParser<JsonElement>(JsonElement.serializer())
/**
 * Cancelling a favorite decodes the same FavoriteDrama shape as FavoriteDramaParser below; the
 * like pair does the same with LikeDrama.
 */
class CancelFavoriteDramaParser : ResponseParser<FavoriteDrama>(FavoriteDrama.serializer())
class CancelLikeDramaParser : ResponseParser<LikeDrama>(LikeDrama.serializer())
/**
 * Same result type as TaskSubmitParser, so both endpoints yield a TaskRes.
 */
class ExchangeUnlockDurationParser : ResponseParser<TaskRes>(TaskRes.serializer())
class FavoriteDramaParser : ResponseParser<FavoriteDrama>(FavoriteDrama.serializer())
class LikeDramaParser : ResponseParser<LikeDrama>(LikeDrama.serializer())
/**
 * The batch, history and like-list endpoints all decode "data" as an array of DramaInfoRes.
 */
class FetchBatchDramaInfoParser : ResponseParser<List<DramaInfoRes>>(ListSerializer(DramaInfoRes.serializer()))
class FetchDramaInfoParser : ResponseParser<DramaInfoRes>(DramaInfoRes.serializer())
class FetchFreeUnlockDurationParser : ResponseParser<FreeUnlockDurationRes>(FreeUnlockDurationRes.serializer())
class FetchHistoryListParser : ResponseParser<List<DramaInfoRes>>(ListSerializer(DramaInfoRes.serializer()))
class FetchLikeListParser : ResponseParser<List<DramaInfoRes>>(ListSerializer(DramaInfoRes.serializer()))
