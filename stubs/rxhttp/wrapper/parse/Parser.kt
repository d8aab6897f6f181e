// Stands in for rxhttp's Parser interface (com.github.liujingxing.rxhttp, not served): turns an OkHttp response
// into the value a request yields.
package rxhttp.wrapper.parse

import okhttp3.Response

fun interface Parser<T> {
    fun onParse(response: Response): T
}
