package unnamed

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** Runs a CompositionTask's loader on the pool and hands its result, or its failure, to [owner]. */
class TaskFuture(callable: Callable<LottieResult<LottieComposition>>) :
    FutureTask<LottieResult<LottieComposition>>(callable) {
    @JvmField
    var owner: CompositionTask? = null

    override fun done() {
        if (isCancelled) return
        val result = try {
            get()
        } catch (e: Exception) {
            LottieResult(e)
        }
        CompositionTask.deliverResult(owner, result)
    }
}
