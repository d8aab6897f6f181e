// Stands in for the app's backend (not available): an HTTP server on 127.0.0.1 that answers every endpoint the
// app posts to (task center, sign-in, claims, submits, withdraw, withdrawal records, piggy bank, drama info, likes, favorites,
// history, the restricted user's video feed, keep-dialog, categories, preferences, teen mode, WeChat login) from in-memory state, in the
// {code, msg, data} envelope. Requests are the plain JSON the rxhttp stand-in sends ({"data": {...}}); the data
// is written with the app's own beans, so the field names are the ones the app reads. Amounts come from [Settings].
package server

import com.bytedance.sdk.djx.DJXStandIn
import com.dradenor.drama.bean.res.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import kotlinx.serialization.serializer
import unnamed.ApiUtils
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate

/** The amounts and tables the stand-in pays out. */
object Settings {
    const val SIGN = 3L; const val NEW_USER = 2L; const val COIN_PROGRESS = 5L; const val LUCKY = 6L
    const val TIMED = 7L; const val WATCH_CASH = 8L; const val WATCH_COIN = 9L; const val BUBBLE = 13L
    const val EXCHANGE = 11L; const val REWARD_FAIL = 15L
    /** The drama player's free-time unlock after a rewarded ad, and its watch-again round. */
    const val UNLOCK = 10L; const val UNLOCK_AGAIN = 12L
    val signRewards = listOf(0.3, 0.5, 0.5, 0.8, 0.8, 1.0, 3.0)
    val timedSlots = listOf(0.1 to "cash", 200.0 to "coin", 0.1 to "cash", 300.0 to "coin", 0.2 to "cash", 500.0 to "coin")
    val watchCash = listOf(300 to 0.2, 600 to 0.3, 1200 to 0.5, 1800 to 1.0)
    val watchCoin = listOf(60 to 100.0, 180 to 200.0, 300 to 300.0, 600 to 500.0)
    val bubbles = listOf("coin" to 100.0, "redpacket" to 0.05, "coin" to 200.0)
    val claimCoin = mapOf(LUCKY to 300, REWARD_FAIL to 100, NEW_USER to 0, EXCHANGE to 500)
    const val newUserRedpacket = 1.0
    const val progressCoin = 50
    const val coinsPerYuan = 10000.0
    val cashTiers = listOf(0.3, 1.0, 5.0, 20.0)
    val redTiers = listOf(0.3, 1.0, 5.0)
    const val piggyRate = 0.05; const val piggyDays = 3; const val piggyMin = 0.3
    const val unlockCost = 0.5; const val unlockSeconds = 600L
    const val signinWatchMinutes = 10
    const val totalPeoples = 12800; const val withdrawPeoples = 9600
    /** The app config the user info carries: the retain dialog's interval (hours) and the login page's estimated monthly income. */
    const val keepDialogHours = 24; const val monthlyIncome = "368"
}

class StandInServer(port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    // the user and balances
    private var userId = 10001L
    private var loggedIn = false
    private var teenMode = false
    private var teenPassword = ""
    private var coin = 0.0; private var cash = 0.0; private var redpacket = 0.0
    private var preference: JsonObject? = null
    // tasks
    private var signed = 0
    private var lastSign: LocalDate? = null
    private var newUserDone = false
    private val timedClaimed = mutableSetOf<Int>()
    private val watchCashClaimed = mutableSetOf<Int>()
    private val watchCoinClaimed = mutableSetOf<Int>()
    private val bubblesClaimed = mutableSetOf<Int>()
    private var progressRound = 0
    private var nextUserTaskId = 1L
    private val claims = mutableMapOf<Long, Long>() // userTaskId -> taskId
    // withdraw and piggy bank
    private var rateLevel = 0
    private val orders = mutableMapOf<String, WithdrawOrderStatusBean>()
    private val deposits = mutableListOf<PiggyBankItemBean>()
    private var claimedSinceLast = 0.0
    // dramas
    private val dramas = ((1001L..1012L) + (2001L..2060L)).associateWith { id -> DramaInfoRes(id = id, dramaId = id,
        likeCount = 100 + id % 100, isShortVideo = id >= 1010, shortplay = DramaInfoRes.Shortplay("$baseUrl/video/$id.mp4",
            title = if (id >= 2001L) "短视频${id - 2000}" else "", total = if (id >= 2001L) 1 else 0)) }
        .plus(DJXStandIn.CATALOG.associate { d -> d.id to DramaInfoRes(id = d.id, dramaId = d.id, likeCount = 100 + d.id,
            shortplay = DramaInfoRes.Shortplay("$baseUrl/video/${d.id}.mp4", d.id, d.title, "${d.type}·${d.title}", d.total, d.coverImage)) })
    private val likes = linkedSetOf<Long>()
    private val favorites = linkedSetOf<Long>()
    private val history = linkedMapOf<Long, Int>() // dramaId -> episode
    private val freeSeconds = mutableMapOf<Long, Long>()
    private var watchSeconds = 0L

    fun start() = apply {
        http.createContext("/") { ex -> synchronized(this) { handle(ex) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private class Fail(val code: Int, msg: String) : Exception(msg)

    private fun handle(ex: HttpExchange) {
        val text = ex.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        val d = body["data"] as? JsonObject ?: JsonObject(emptyMap())
        val path = ex.requestURI.path.substringAfter("/api/", "")
        val reply = try {
            buildJsonObject { put("code", 0); put("msg", "ok"); put("data", route(path, d)) }
        } catch (f: Fail) {
            buildJsonObject { put("code", f.code); put("msg", f.message); put("data", JsonNull) }
        } catch (e: Exception) {
            buildJsonObject { put("code", 500); put("msg", e.toString()); put("data", JsonNull) }
        }
        val bytes = reply.toString().encodeToByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private inline fun <reified T> enc(v: T): JsonElement = ApiUtils.json.encodeToJsonElement(serializer<T>(), v)
    private fun JsonObject.num(k: String) = this[k]?.jsonPrimitive?.doubleOrNull
    private fun JsonObject.long(k: String) = num(k)?.toLong() ?: throw Fail(400, "missing $k")
    private fun JsonObject.ids() = (this["shortplayIds"] as? JsonArray)?.map { it.jsonPrimitive.long } ?: emptyList()
    private fun drama(id: Long) = dramas[id]?.copy(isLike = id in likes, isFavorite = id in favorites,
        likeCount = dramas.getValue(id).likeCount + if (id in likes) 1 else 0,
        history = history[id]?.let { DramaInfoRes.History(it) }) ?: throw Fail(3001, "短剧不存在")
    private fun page(ids: Collection<Long>, d: JsonObject): JsonElement {
        val size = (d.num("pageSize") ?: 10.0).toInt(); val page = (d.num("page") ?: 1.0).toInt().coerceAtLeast(1)
        return enc(ids.reversed().drop((page - 1) * size).take(size).map { drama(it) })
    }

    /** The balances; redpacketTierAmount (what the withdraw sheet's raise-ratio button weighs its price against) is the red-packet balance. */
    private fun account() = UserAccountBean(redpacket, cash, coin, redpacket)
    private fun round2(v: Double) = Math.round(v * 100) / 100.0
    /** Days the stand-in's calendar runs ahead of the machine's (a test lets days pass). */
    var daysLater = 0L
    private fun today() = LocalDate.now().plusDays(daysLater)
    private fun signedToday() = lastSign == today()
    private fun broken() = lastSign != null && lastSign!! < today().minusDays(1) && signed in 1..6

    private fun signin() = TaskSignInBean(taskId = Settings.SIGN, consecutiveDays = signed, totalSigninDays = signed,
        nextWithdrawDays = (7 - signed).coerceAtLeast(0), nextWithdrawAmount = Settings.signRewards.drop(signed).sum().let(::round2),
        breakSignin = broken(), breakSigninRedpacketAmount = Settings.signRewards[0], breakSigninCoinAmount = Settings.coinsPerYuan * Settings.signRewards[0],
        breakSigninRedpacketEnough = redpacket >= Settings.signRewards[0], breakSigninCoinEnough = coin >= Settings.coinsPerYuan * Settings.signRewards[0],
        days = Settings.signRewards.mapIndexed { i, r -> TaskSignInDayBean(i, i < signed, i == signed && !signedToday(), reward = r) },
        finishNewUserTask = newUserDone)

    private fun slotStatus(claimed: Boolean, open: Boolean) = if (claimed) "CLAIMED" else if (open) "CAN_CLAIM" else "WAIT"

    private fun center() = TaskCenterBean(
        signin = signin(),
        timeSlot = TaskTimeSlotBean(Settings.TIMED, timedClaimed.size, Settings.timedSlots.size,
            Settings.timedSlots.mapIndexed { i, (r, t) -> TaskTimeSlotItemBean(i, Settings.TIMED, r, slotStatus(i in timedClaimed, true), t) },
            countdown = if (timedClaimed.size < Settings.timedSlots.size) 0L else 3600L),
        durationSlot = TaskDurationSlotsBean(Settings.WATCH_CASH, Settings.watchCash.mapIndexed { i, (s, r) ->
            TaskDurationSlotBean(i, s, r, slotStatus(i in watchCashClaimed, watchSeconds >= s)) }),
        coinDurationSlot = TaskDurationSlotsBean(Settings.WATCH_COIN, Settings.watchCoin.mapIndexed { i, (s, r) ->
            TaskDurationSlotBean(i, s, r, slotStatus(i in watchCoinClaimed, watchSeconds >= s)) }, Settings.watchCoin.sumOf { it.second }),
        bubble = TaskBubbleBean(Settings.BUBBLE, Settings.bubbles.mapIndexedNotNull { i, (t, r) ->
            if (i in bubblesClaimed) null else TaskBubbleItemBean(Settings.BUBBLE, i.toLong(), t, if (t == "coin") "${r.toInt()}金币" else "${r}元") }),
        userRewardAccount = account(), totalPeoples = Settings.totalPeoples, withdrawPeoples = Settings.withdrawPeoples)

    private fun statusList() = listOf(
        TaskStatusItemBean(Settings.NEW_USER, 0, 0, if (newUserDone) 0.0 else Settings.newUserRedpacket),
        TaskStatusItemBean(Settings.SIGN, 0, 0, days = signin().days, cycleStartDay = 1, consecutiveDays = signed,
            nextWithdrawDays = 7 - signed, nextWithdrawAmount = signin().nextWithdrawAmount),
        TaskStatusItemBean(Settings.COIN_PROGRESS, 1000L + progressRound, Settings.progressCoin, circleDuration = 30L),
        TaskStatusItemBean(Settings.LUCKY, 0, Settings.claimCoin.getValue(Settings.LUCKY)))

    /** Credits a reward; a "coin" reward goes to coins, "cash" to the cash balance, anything else to red packets. */
    private fun credit(type: String, amount: Double) {
        when (type) { "coin" -> coin += amount; "cash" -> cash = round2(cash + amount); else -> redpacket = round2(redpacket + amount) }
    }

    private fun claimOnce(set: MutableSet<Int>, i: Int, size: Int) {
        if (i !in 0 until size) throw Fail(1004, "任务不存在")
        if (!set.add(i)) throw Fail(1002, "已领取")
    }

    private fun submit(d: JsonObject): TaskRes {
        val taskId = d.long("taskId"); val multiple = d.num("multiple") ?: 1.0
        val userTaskId = d.num("userTaskId")?.toInt() ?: 0; val round = d.num("round")?.toInt() ?: 0
        var res = TaskRes()
        when (taskId) {
            Settings.SIGN -> {
                if (signedToday()) throw Fail(1001, "今日已签到")
                if (broken()) throw Fail(1005, "签到已中断")
                if (round != signed) throw Fail(1006, "请按顺序签到")
                val r = Settings.signRewards[signed]; signed++; lastSign = today()
                credit("redpacket", r); res = TaskRes(redpacket = r)
            }
            Settings.TIMED -> {
                claimOnce(timedClaimed, userTaskId, Settings.timedSlots.size)
                val (r, t) = Settings.timedSlots[userTaskId]; credit(t, r * multiple)
                res = if (t == "coin") TaskRes(coin = (r * multiple).toInt()) else TaskRes(cash = r * multiple)
            }
            Settings.WATCH_CASH, Settings.WATCH_COIN -> {
                val coins = taskId == Settings.WATCH_COIN
                // the app offers the slot from its own watch time; the claim is paid once
                val (_, r) = (if (coins) Settings.watchCoin else Settings.watchCash).getOrNull(round) ?: throw Fail(1004, "任务不存在")
                claimOnce(if (coins) watchCoinClaimed else watchCashClaimed, round, Int.MAX_VALUE)
                credit(if (coins) "coin" else "cash", r * multiple)
                res = if (coins) TaskRes(coin = (r * multiple).toInt(), coinTask = CoinTASK(Settings.EXCHANGE, (nextUserTaskId++).also { claims[it] = Settings.EXCHANGE }, 500.0))
                else TaskRes(cash = r * multiple)
            }
            Settings.BUBBLE -> {
                claimOnce(bubblesClaimed, userTaskId, Settings.bubbles.size)
                val (t, r) = Settings.bubbles[userTaskId]; credit(t, r * multiple)
                res = if (t == "coin") TaskRes(coin = (r * multiple).toInt()) else TaskRes(redpacket = r * multiple)
            }
            Settings.COIN_PROGRESS -> {
                credit("coin", Settings.progressCoin.toDouble()); progressRound++
                res = TaskRes(coin = Settings.progressCoin, newTask = NewCoinTask(Settings.COIN_PROGRESS, 1000L + progressRound, Settings.progressCoin))
            }
            Settings.UNLOCK, Settings.UNLOCK_AGAIN -> {
                // Free time for every drama, and a red packet; the first round offers a second one.
                val minutes = (Settings.unlockSeconds / 60).toInt()
                dramas.keys.forEach { freeSeconds[it] = (freeSeconds[it] ?: 0L) + Settings.unlockSeconds }
                credit("redpacket", Settings.unlockCost)
                res = TaskRes(redpacket = Settings.unlockCost, cash = redpacket, freeDuration = minutes, realFreeDuration = minutes,
                    exchangeRedpacket = Settings.unlockCost, exchangeFreeDuration = minutes,
                    seriesUnlockDoubleInfo = if (taskId == Settings.UNLOCK) SeriesUnlockDoubleInfo(0.3, 1.0, "再看一个解锁更多") else null)
            }
            Settings.NEW_USER -> {
                if (newUserDone) throw Fail(1002, "已领取")
                newUserDone = true; credit("redpacket", Settings.newUserRedpacket); res = TaskRes(redpacket = Settings.newUserRedpacket)
            }
            else -> {
                val owner = claims.remove(userTaskId.toLong()) ?: throw Fail(1004, "任务不存在")
                if (owner != taskId) throw Fail(1004, "任务不存在")
                val c = (Settings.claimCoin[taskId] ?: 100) * multiple
                credit("coin", c); res = TaskRes(coin = c.toInt())
            }
        }
        return res.copy(userRewardAccount = account(), needAutoExchangeCoin = coin >= Settings.coinsPerYuan)
    }

    private fun claim(d: JsonObject): TaskClaimRes {
        val taskId = d.long("taskId")
        val c = Settings.claimCoin[taskId] ?: 100
        val id = nextUserTaskId++
        // a claim offers the reward; its submit after the ad pays it, once
        claims[id] = taskId
        return TaskClaimRes(coin = c, buttonText = "看视频再领${c}金币", taskId = taskId, userTaskId = id,
            redpacket = 0.0, cash = cash, freeDuration = null, luckyRewardFlag = taskId == Settings.LUCKY)
    }

    /** Option status as the withdraw sheet reads it: 1 = can be withdrawn now, 0 = not yet. */
    private fun options(tiers: List<Double>, balance: Double, type: Int) = tiers.mapIndexed { i, a ->
        WithdrawOptionBean(tierConfigId = type * 10 + i, amount = a, signinDays = if (i == 0) 0 else i * 2,
            rate = 60 + 10 * rateLevel, status = if (balance >= a) 1 else 0, desc = "${a}元", actualAmount = a) }

    private fun storing() = deposits.filter { it.status == 0 }

    private fun withdrawCenter() = WithdrawCenterBean(
        cashOptions = options(Settings.cashTiers, cash, 1), redpacketOptions = options(Settings.redTiers, redpacket, 2),
        coinOptions = options(Settings.cashTiers, coin / Settings.coinsPerYuan, 3),
        cashRateDesc = "到账比例${60 + 10 * rateLevel}%", signinInfo = signin(), userRewardAccount = account(),
        piggyBankInfo = PiggyBankInfoBean(round2(cash), Settings.piggyDays, Settings.piggyRate),
        piggyBankRange = PiggyBankRangeBean(Settings.piggyMin, cash),
        piggyBankBaseInfo = PiggyBankBaseInfoBean(storing().size, deposits.size - storing().size, Settings.piggyRate, Settings.piggyMin, cash >= Settings.piggyMin),
        withdrawRetentionInfo = WithdrawRetentionInfoBean(1, 10, 30),
        upWithdrawRateBaseInfo = UpWithdrawRateBaseInfo(cash, Settings.cashTiers[0]),
        nextWithdrawAmount = Settings.cashTiers.firstOrNull { it > cash } ?: Settings.cashTiers.last())

    private fun withdrawApply(d: JsonObject): WithdrawApplyBean {
        val type = d.long("withdrawType").toInt()
        val balance = when (type) { 1 -> cash; 2 -> redpacket; 3 -> coin / Settings.coinsPerYuan; else -> throw Fail(2004, "提现类型错误") }
        val amount = (if (type == 2) Settings.redTiers else Settings.cashTiers).lastOrNull { it <= balance } ?: throw Fail(2001, "余额不足")
        when (type) { 1 -> cash = round2(cash - amount); 2 -> redpacket = round2(redpacket - amount); else -> coin -= amount * Settings.coinsPerYuan }
        val no = "W${System.nanoTime()}"
        orders[no] = WithdrawOrderStatusBean(orders.size + 1L, userId, type, amount, transactionNo = no, status = 0, requestTime = today().toString())
        return WithdrawApplyBean(1, amount, no, type)
    }

    private fun route(path: String, d: JsonObject): JsonElement = when (path) {
        "task/center" -> enc(center())
        "task/status" -> enc(statusList())
        "task/claim" -> enc(claim(d))
        "task/submit" -> enc(submit(d))
        "task/advancesignin" -> {
            if (!broken()) throw Fail(1007, "签到未中断")
            val cost = Settings.signRewards[0]
            when (d.long("signType").toInt()) {
                2 -> if (redpacket >= cost) redpacket = round2(redpacket - cost) else throw Fail(2001, "余额不足")
                else -> if (coin >= cost * Settings.coinsPerYuan) coin -= cost * Settings.coinsPerYuan else throw Fail(2003, "金币不足")
            }
            signed++; lastSign = today().minusDays(1) // the missed day is signed: the streak goes on, one day longer
            enc(AdvanceSigninBean(redpacket, cash, coin))
        }
        "financial/withdrawcenter" -> { watchSeconds = maxOf(watchSeconds, d.num("transactiontype")?.toLong() ?: 0); enc(withdrawCenter()) }
        "financial/withdrawapply" -> enc(withdrawApply(d))
        "financial/withdraworderstatus" -> {
            val no = d["transactionNo"]?.jsonPrimitive?.content
            val o = orders[no] ?: throw Fail(2002, "订单不存在")
            orders[o.transactionNo] = o.copy(status = 1, completeTime = today().toString())
            enc(orders.getValue(o.transactionNo))
        }
        "financial/upgradewithdrawrate" -> JsonPrimitive((rateLevel < 3).also { if (it) rateLevel++ })
        "financial/piggybankdeposit" -> {
            val p = d.num("principalAmount") ?: 0.0
            if (p < Settings.piggyMin || p > cash + 1e-9) throw Fail(2005, "存入金额无效")
            cash = round2(cash - p)
            val days = d.num("storageDays")?.toInt() ?: Settings.piggyDays
            deposits += PiggyBankItemBean(deposits.size + 1L, 0, round2(p * (d.num("rate") ?: Settings.piggyRate)), p,
                System.currentTimeMillis() + days * 86_400_000L)
            enc(PiggyBankDepositBean(claimedSinceLast)).also { claimedSinceLast = 0.0 }
        }
        "financial/piggybanklist" -> enc(deposits.toList())
        "financial/userwithdrawalslist" -> {
            val size = d.num("pageSize")?.toInt() ?: 10; val page = d.num("page")?.toInt() ?: 0
            val all = orders.values.reversed()
            enc(UserWithdrawalsListBean(all.size, page, (all.size + size - 1) / size,
                all.drop(page * size).take(size).map { UserWithdrawalItemBean(it.id, it.userId, it.withdrawType, it.amount,
                    transactionNo = it.transactionNo, status = it.status, requestTime = it.requestTime) },
                round2(all.sumOf { it.amount })))
        }
        "financial/piggybankwithdraw" -> {
            val due = storing().filter { it.receiveTime <= System.currentTimeMillis() }
            val total = round2(due.sumOf { it.principalAmount + it.interestAmount })
            due.forEach { deposits[deposits.indexOf(it)] = it.copy(status = 1) }
            cash = round2(cash + total); claimedSinceLast += total
            enc(PiggyBankWithdrawBean(due.isNotEmpty(), if (due.isEmpty()) null
            else PiggyBankWithdrawDetailBean(due.size, total, round2(storing().sumOf { it.principalAmount + it.interestAmount }))))
        }
        "financial/exchangecointocash" -> {
            val yuan = Math.floor(coin / Settings.coinsPerYuan * 100) / 100
            if (yuan <= 0.0) throw Fail(2003, "金币不足")
            val before = cash
            coin -= yuan * Settings.coinsPerYuan; cash = round2(cash + yuan)
            val id = nextUserTaskId++; claims[id] = Settings.EXCHANGE
            enc(ExchangeCoinToCashBean(yuan, before, Settings.cashTiers.firstOrNull { it > cash } ?: Settings.cashTiers.last(),
                CoinTASK(Settings.EXCHANGE, id, Settings.claimCoin.getValue(Settings.EXCHANGE).toDouble()), account()))
        }
        "shortplay/info" -> enc(drama(d.long("dramaId")))
        "shortplay/batchInfo" -> enc(d.ids().map { drama(it) })
        "shortplay/like" -> { drama(d.long("dramaId")); likes += d.long("dramaId"); enc(LikeDrama(d.long("dramaId"))) }
        "shortplay/cancelLike" -> { likes -= d.long("dramaId"); enc(LikeDrama(d.long("dramaId"))) }
        "shortplay/favorite" -> { drama(d.long("dramaId")); favorites += d.long("dramaId"); enc(FavoriteDrama(d.long("dramaId"))) }
        "shortplay/cancelFavorite" -> { favorites -= d.long("dramaId"); enc(FavoriteDrama(d.long("dramaId"))) }
        "shortplay/batchCancelLike" -> JsonPrimitive(likes.removeAll(d.ids().toSet()))
        "shortplay/batchCancelFavorite" -> JsonPrimitive(favorites.removeAll(d.ids().toSet()))
        "shortplay/batchDeleteWatchHistory" -> JsonPrimitive(d.ids().map { history.remove(it) != null }.any { it })
        "shortplay/addWatchHistory" -> {
            val id = d.long("dramaId"); drama(id)
            history.remove(id); history[id] = d.num("episode")?.toInt() ?: 1
            watchSeconds += (d.num("duration") ?: 0.0).toLong() / 1000
            JsonPrimitive(true)
        }
        "shortplay/watchHistoryList" -> page(history.keys, d)
        "shortplay/videoFeed" -> page(dramas.keys.filter { it >= 2001L }.reversed(), d)
        "shortplay/likeList" -> page(likes, d)
        "shortplay/favoriteList" -> page(favorites, d)
        "shortplay/getFreeUnlockDuration" -> enc(FreeUnlockDurationRes(freeSeconds[d.long("dramaId")] ?: 0L,
            FreeUnlockDurationRes.SeriesUnlockInfo((Settings.unlockSeconds / 60).toInt(), Settings.unlockCost)))
        "shortplay/exchangeRedpacketForUnlock" -> {
            if (redpacket < Settings.unlockCost) throw Fail(2001, "余额不足")
            redpacket = round2(redpacket - Settings.unlockCost)
            dramas.keys.forEach { freeSeconds[it] = (freeSeconds[it] ?: 0L) + Settings.unlockSeconds }
            val minutes = (Settings.unlockSeconds / 60).toInt()
            enc(TaskRes(realFreeDuration = minutes, exchangeFreeDuration = minutes, userRewardAccount = account()))
        }
        "shortplay/categories" -> enc(listOf(
            CategoryBean(1, "男频", listOf(CategoryBean(101, "都市"), CategoryBean(102, "悬疑"), CategoryBean(103, "战神"))),
            CategoryBean(2, "女频", listOf(CategoryBean(201, "爱情"), CategoryBean(202, "家庭"), CategoryBean(203, "医术")))))
        "user/setUserPreference" -> { preference = d; JsonPrimitive(true) }
        "user/setTeenMode" -> {
            val pw = d["password"]?.jsonPrimitive?.content.orEmpty()
            if (d.long("type") == 0L) { teenMode = true; teenPassword = pw }
            else if (pw == teenPassword) teenMode = false else throw Fail(4001, "密码错误")
            JsonPrimitive(teenMode)
        }
        "user/userinfo" -> enc(user())
        "user/wechatlogin" -> {
            if (d["authCode"]?.jsonPrimitive?.content.isNullOrBlank()) throw Fail(4002, "授权失败")
            loggedIn = true; enc(user())
        }
        "app/keepdialog" -> {
            val minutes = (d.num("watchDuration") ?: 0.0).toInt() / 60
            val nextTimed = Settings.timedSlots.indices.firstOrNull { it !in timedClaimed }
            enc(when {
                !signedToday() && signed < 7 -> KeepDialogRes(1, (Settings.signinWatchMinutes - minutes).coerceAtLeast(0), Settings.signRewards[signed])
                nextTimed != null -> KeepDialogRes(2, timedReward = Settings.timedSlots[nextTimed].first)
                else -> KeepDialogRes(3, upcomingRewardAmount = Settings.watchCash.firstOrNull { it.first > watchSeconds }?.second ?: 0.0)
            })
        }
        else -> throw Fail(404, "no such endpoint: $path")
    }

    private fun user() = UserInfoBean(userId = userId, nickname = if (loggedIn) "微信用户" else "游客", isWeChatLogin = loggedIn,
        teenModeEnabled = teenMode, isRestrictedUser = false, isLuckUser = true, userRewardAccount = account(), restoreInfo = null, contentType = 0,
        appConfig = AppConfigBean(Settings.keepDialogHours, Settings.monthlyIncome))

    companion object {
        /** Runs the stand-in alone: `StandInServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = StandInServer(args.firstOrNull()?.toInt() ?: 0).start()
            println("stand-in server at ${s.baseUrl}")
        }
    }
}
