/*
 * Wraps three withdrawal-related POST calls, each built as a Flow that posts encrypted JSON and
 * turns the response into a typed result through a parser made for that endpoint. Each method
 * picks the test or live host from the debug flag, and flowOn(Dispatchers.IO) runs the request and
 * parsing off the collector's thread.
 */
package unnamed

import android.util.Log

import com.dradenor.base.base.BaseRepository
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.WithdrawCenterReq
import com.dradenor.drama.bean.req.WithdrawOrderStatusReq
import com.dradenor.drama.repo.PiggyBankWithdrawParser
import com.dradenor.drama.repo.WithdrawCenterParser
import com.dradenor.drama.repo.WithdrawOrderStatusParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 财务接口 Repository
 */
class FinancialRepository : BaseRepository() {

    /** 提现中心接口 POST /api/financial/withdrawcenter */
    fun fetchWithdrawCenter(transactiontype: Int) = run {
        // The host is chosen from the debug flag when the method is called, so debug builds post
        // to the test server.
        val url = (if (ApiEnvironment.defaultConfig.isDebug) "https://api-test.service.example/app-service"
        else "https://api.service.example/app-service") + "/api/financial/withdrawcenter"
        // The request object is wrapped in BaseReq and flattened into parameters by
        // ApiUtils.toParams before the post.
        val req = BaseReq(WithdrawCenterReq(transactiontype))
        RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(req))
            .toParser(WithdrawCenterParser()).asFlow().flowOn(Dispatchers.IO)
    }

    /** 查询提现订单状态接口 POST /api/financial/withdraworderstatus */
    fun queryWithdrawOrderStatus(transactionNo: String) = run {
        val url = (if (ApiEnvironment.defaultConfig.isDebug) "https://api-test.service.example/app-service"
        else "https://api.service.example/app-service") + "/api/financial/withdraworderstatus"
        val req = BaseReq(WithdrawOrderStatusReq(transactionNo))
        RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(req))
            .toParser(WithdrawOrderStatusParser()).asFlow().flowOn(Dispatchers.IO)
    }

    /** 存钱罐提现接口 POST /api/financial/piggybankwithdraw */
    fun withdrawPiggyBank() = run {
        val url = (if (ApiEnvironment.defaultConfig.isDebug) "https://api-test.service.example/app-service"
        else "https://api.service.example/app-service") + "/api/financial/piggybankwithdraw"
        // Unlike the other two calls, this one sends no parameters and logs the URL it posts to.
        Log.i("FinancialRepository", "POST $url")
        RxHttp.postEncryptJson(url)
            .toParser(PiggyBankWithdrawParser()).asFlow().flowOn(Dispatchers.IO)
    }
}
