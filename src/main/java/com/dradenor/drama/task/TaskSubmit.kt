/*
 * Posts a task submission and hands the parsed result to a collector holding the request and
 * optional success callback.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.TaskSubmitReq
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.repo.TaskSubmitParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils

internal suspend fun taskSubmit(req: TaskSubmitReq,onError:((Throwable)->Unit)?,onSuccess: ((TaskRes) -> Unit)?){
    // The test flag picks the test or production host.
    val base = if (ApiEnvironment.defaultConfig.isTest) {
        "https://api-test.example/drama-service"
    } else {
        "https://api.example/drama-service"
    }

    // The request becomes BaseReq's business params before ApiUtils.toParams turns it into
    // parameters.
    val baseReq = BaseReq(businessParams = req)
    // Parsing runs on Dispatchers.IO; errors from the request or parser reach
    // taskSubmitErrorHandler, not the caller.
    RxHttp.postEncryptJson("$base/api/task/submit")
        .addAll(ApiUtils.toParams(baseReq))
        .toParser(TaskSubmitParser())
        .asFlow()
        .flowOn(Dispatchers.IO)
        .catch { e ->
            taskSubmitErrorHandler(e,onError)
        }
        .collect(TaskSubmitCollector(req, onSuccess))
}
