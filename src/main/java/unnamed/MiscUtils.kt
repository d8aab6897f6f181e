/*
 * Collects unrelated helpers in one singleton: builders that turn raw capacity and overflow
 * arguments into coroutine channels, shared flows and channel flows; an MD5 hex digest;
 * power-of-two ring indexing; a reward cell binder; a rate-limited profile upload; queued event
 * reporting; a size-capped log writer with a tail reader; and touch-point scroll checks that walk
 * down the view tree. State lives in the object itself: the running timer, per-operation upload
 * hashes and times, and the log directory, file name and header. The log fields must be set before
 * logThrowable writes anything.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.apm.applog.AppLog
import com.apm.insight.IUploadCallback
import com.dradenor.drama.databinding.WidgetSignDialogCellBinding
import com.dradenor.drama.task.TaskCheckTimer
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object MiscUtils {
  /** A Json configured from the default one by builderAction (the library's Json(from, builderAction)). */
  fun buildJson(builderAction: JsonBuilder.() -> Unit): Json = Json(Json.Default, builderAction)
  /**
   * Cancels and clears any running timer before creating a new one, so the old timer is stopped
   * before the field is replaced; the log blocks run only when the default config is in debug
   * mode.
   */
  fun restartTimer() {
    if (ApiEnvironment.defaultConfig.isDebug) {
      Log.e("##########ad#######", "stop timer $countDownTimer")
          println("##########ad#######: stop timer $countDownTimer")
    }
    countDownTimer?.cancel()
    countDownTimer=null
    if (ApiEnvironment.defaultConfig.isDebug) {
          Log.e("##########ad#######", "start timer")
          println("##########ad#######: start timer")
    }
    countDownTimer = TaskCheckTimer(36000000000L, 1000L)
    countDownTimer?.start()
  }
  internal var countDownTimer: TaskCheckTimer?=null
  // capacity -2: buffered, -1: conflated, 0: rendezvous; mask bits 1 and 2 select the default capacity and overflow
  @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
  fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: BufferOverflow): Channel<Any?> {
    // Bit 1 of the mask replaces the given capacity with 0, and bit 2 replaces the given overflow
    // with SUSPEND. Example: capacity 8, mask 3 and DROP_OLDEST become size 0 with SUSPEND, which
    // builds a BufferedChannel of capacity 0.
    val size = if (defaultsMask and 1 != 0) 0 else capacity
    val overflow = if (defaultsMask and 2 != 0) BufferOverflow.SUSPEND else onBufferOverflow
    // For -2, the default capacity is used only with SUSPEND; any other overflow gives a one-slot
    // ConflatedBufferedChannel with that overflow.
    return when (size) {
      -2 -> if (overflow == BufferOverflow.SUSPEND) kotlinx.coroutines.channels.BufferedChannel<Any?>(Channel.CHANNEL_DEFAULT_CAPACITY, null) else kotlinx.coroutines.channels.ConflatedBufferedChannel(1, overflow, null)
      -1 -> {
        // A conflated channel keeps only the latest value, so it is built as a one-slot
        // DROP_OLDEST channel, and a caller-chosen overflow makes require throw
        // IllegalArgumentException.
        require(overflow == BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
        kotlinx.coroutines.channels.ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
      }
      // A non-suspending overflow turns the rendezvous case into a one-slot buffer with that
      // overflow.
      0 -> if (overflow == BufferOverflow.SUSPEND) kotlinx.coroutines.channels.BufferedChannel<Any?>(0, null) else kotlinx.coroutines.channels.ConflatedBufferedChannel(1, overflow, null)
      // The Int.MAX_VALUE case passes no overflow argument.
      Int.MAX_VALUE -> kotlinx.coroutines.channels.BufferedChannel<Any?>(Int.MAX_VALUE, null)
      else -> if (overflow == BufferOverflow.SUSPEND) kotlinx.coroutines.channels.BufferedChannel<Any?>(size, null) else kotlinx.coroutines.channels.ConflatedBufferedChannel(size, overflow, null)
    }
  }
  /**
   * Builds a shared flow whose total buffer is replay plus extraBufferCapacity, after checking the
   * arguments.
   */
  @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
  fun createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<Any> {
    require(replay>=0) { "replay cannot be negative, but was $replay" }
    require(extraBufferCapacity>=0) {
      "extraBufferCapacity cannot be negative, but was $extraBufferCapacity"
    }
    // A dropping overflow needs some buffer to drop from, so zero replay with zero extra capacity
    // is accepted only with SUSPEND.
    require(replay>0 || extraBufferCapacity>0 || onBufferOverflow === BufferOverflow.SUSPEND) { "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow" }
    val bufferCapacity0 = replay+extraBufferCapacity
    // The sum can wrap past Int range, and a negative result is clamped. Example: replay 1 and
    // extra Int.MAX_VALUE wrap to Int.MIN_VALUE, so Int.MAX_VALUE is used.
    val bufferCapacity = if (bufferCapacity0<0) Int.MAX_VALUE else bufferCapacity0
    return kotlinx.coroutines.flow.SharedFlowImpl<Any>(replay,bufferCapacity,onBufferOverflow)
  }
  // capacity 0 or -3 with the default overflow leaves the flow unchanged
  @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
  fun createChannelFlow(flow:Flow<Any?>,context: CoroutineContext,capacity:Int,overflow:BufferOverflow) :Flow<Any?> {
    return if ((capacity == 0 || capacity == -3) && overflow === BufferOverflow.SUSPEND) {
      flow
    } else {
      // All four arguments are passed through as given; capacity is not normalized the way
      // createChannel normalizes it.
      kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl(flow,context,capacity,overflow)
    }
  }
  /**
   * Returns the 32-character lowercase hex MD5 of the string's UTF-8 bytes, or null if the digest
   * is empty or anything throws.
   */
  fun md5(s:String) :String? {
    return try {
      val md5Bytes = MessageDigest.getInstance("MD5").apply { update(s.toByteArray()) }.digest()
      if (md5Bytes.size>0) {
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        val hexChars = CharArray(md5Bytes.size*2)
        var pos = 0
        for (b in md5Bytes) {
          // toInt sign-extends the byte, so both nibbles are masked with 15. Example: byte -1
          // becomes -1; ushr 4 and 15 gives 15, and and 15 gives 15, so "ff" is written.
          val value = b.toInt()
          // pos advances by two per byte: the high nibble goes at pos and the low nibble at pos+1.
          val next = pos+1
          hexChars[pos] = hexDigits[value ushr 4 and 15]
          pos = next+1
          hexChars[next] = hexDigits[value and 15]
        }
        String(hexChars)
      } else null
    } catch (e:Throwable) {
      null
    }
  }
  val noValue = TokenSymbol("NO_VALUE")
  /**
   * Assumes items.size is a power of two, so masking with size-1 wraps a running index. The Long
   * is truncated to Int first. Example: size 8 and index 13 give 13 and 7 = 5.
   */
  fun getRingItem(items:Array<Any?>,index:Long) :Any? {
    return items[index.toInt() and (items.size-1)]
  }
  /**
   * Uses the same masking as getRingItem, so a read and a write of one index hit the same slot.
   */
  fun setRingItem(items:Array<Any?>,index:Long,v:Any?) {
    items[index.toInt() and (items.size-1)] = v
  }
  /**
   * Blank text hides the reward content and leaves the other views untouched. Otherwise the badge
   * shows only when the text contains the marker, and the first run of digits and dots becomes the
   * amount. Example: "win 12.5 coins" shows "12.5".
   */
  fun bindRewardCell(binding: WidgetSignDialogCellBinding, text: String, color: Int, badgeColor: Int) {
    val hasValue = text.isNotBlank()
    binding.rewardContent.visibility = if (hasValue) View.VISIBLE else View.GONE

    if (!hasValue) return

    val isMax = text.contains("最高")
    binding.tvRewardBadge.apply {
      visibility = if (isMax) View.VISIBLE else View.GONE
      setTextColor(badgeColor)
    }

    val numberRegex = Regex("([\\d.]+)")
    val match = numberRegex.find(text)
    // With no digit or dot in the text, the amount is set to an empty string.
    val amount = match?.groupValues?.getOrNull(1) ?: ""
    binding.tvRewardAmount.apply {
      this.text = amount
      setTextColor(color)
    }

    binding.tvRewardUnit.setTextColor(color)
  }
  /**
   * Header keys copied into the payload by JSONObject(source, names), which skips names absent
   * from the source.
   */
  val profileKeys = arrayOf(
    "aid", "region", "os", "package", "app_version", "sdk_version", "os_version", "device_model",
    "resolution", "language", "timezone", "access", "display_name", "channel", "carrier",
    "app_language", "app_region", "tz_name", "tz_offset", "install_id", "openudid", "mcc_mnc",
    "rom", "manifest_version_code", "device_manufacturer", "clientudid", "sig_hash",
    "display_density", "os_api", "update_version_code", "density_dpi", "version_code",
    "sim_serial_number", "release_build", "udid", "cpu_abi", "google_aid",
    "is_harmony_os"
  )
  /**
   * Indexed by uploadProfile's index; the chosen name becomes the last URL segment, and the two
   * entries match the two slots of lastHashes and lastUploadTimes.
   */
  val operationNames = arrayOf("setOnce", "synchronize")
  /**
   * Last profile hash per operation index, starting at -1.
   */
  @JvmField
  val lastHashes = intArrayOf(-1, -1)
  /**
   * Last upload time per operation index, in epoch milliseconds, starting at -1.
   */
  @JvmField
  val lastUploadTimes = longArrayOf(-1L, -1L)
  /**
   * Sends at most once per 60 seconds per index, and only when the profile string's hash differs
   * from the recorded one. If it is too soon, the callback gets progress 4. A missing device id,
   * user id or profile URI gives progress 3. A null or unchanged profile calls recordHash instead
   * of uploading.
   */
  fun uploadProfile(
    profileContext: ProfileContext,
    index: Int,
    profile: JSONObject?,
    callback: JsonCallback?,
    handler: Handler?
  ) {
    val currentTime = System.currentTimeMillis()
    val timeSinceLast = currentTime - lastUploadTimes[index]
    // Example: last time 100000 and now 150000 give 50000, which is not over 60000, so nothing is
    // sent.
    val shouldUpload = timeSinceLast > 60000
    val hasValidProfile = profile != null
    val hashChanged = if (hasValidProfile) lastHashes[index] != profile?.toString()?.hashCode() else false

    DebugLog.log("exec $index, $shouldUpload, $hashChanged", null)
    if (!shouldUpload) {
      callback?.notifyProgress(4)
      return
    }

    if (hashChanged) {
      val context: Context = AppLog.getContext()
      val deviceId = profileContext.deviceInfo.data.optString("device_id", "")
      val userId = profileContext.deviceInfo.getUserId()
      val profileUri = profileContext.getProfileConfig().profileUri

      if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(profileUri)) {
        callback?.notifyProgress(3)
        return
      }

      // Example: index 1 ends the URL in /userprofile/<userId>/synchronize.
      val url = profileUri + "/service/api/v3/userprofile/$userId/${operationNames[index]}"
      val jsonObject = JSONObject().apply {
        try {
          val headerParams = profileContext.deviceInfo.getHeaderParams()
          // If copying the header fails, an empty header object is used and the rest of the
          // payload is still built.
          val headerObject = try {
            JSONObject(headerParams, profileKeys).apply {
              // Both keys are rewritten as strings after the copy; a missing key becomes the
              // string "null" because opt returns null.
              put("sdk_version", headerParams.opt("sdk_version").toString())
              put("tz_offset", headerParams.opt("tz_offset").toString())
            }
          } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
          }

          put("header", headerObject)
          put("profile", profile)
          val deviceInfoParams = profileContext.deviceInfo.getHeaderParams()
          put("user", JSONObject().apply {
            put("device_id", deviceInfoParams.opt("device_id"))
            put("user_id", deviceInfoParams.opt("user_id"))
            put("ssid", deviceInfoParams.opt("ssid"))
          })
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }

      val recordTask = HashRecordTask(index, profile, callback)
      val uploadTask = UploadTask(url, userId, jsonObject.toString(), recordTask, context)
      // With a handler, the upload is posted and this method returns at once. Without one, it runs
      // synchronously on the calling thread, and a main-thread call is logged first.
      if (handler != null) {
        handler.post(uploadTask)
      } else {
        if (Looper.myLooper() == Looper.getMainLooper()) {
          DebugLog.logMainThreadCall(null)
        }
        uploadTask.run()
      }
    } else {
      callback?.recordHash()
    }
  }
  fun reportEvent(
    eventName: String,
    params: Map<*, *>?,
    extraParams: Map<*, *>?,
    headerParams: Map<*, *>?,
    callback: IUploadCallback?
  ) {
    // The timestamp is taken before queueing, and any Throwable from building or queueing the task
    // is swallowed, so the caller never sees it.
    val created = System.currentTimeMillis()
    try {
      TaskQueue.getInstance().enqueue(ReportEventTask(created, eventName, params, extraParams, headerParams, callback))
    } catch (e: Throwable) {
    }
  }
  @Synchronized
  fun logThrowable(e: Throwable?) {
    // Turns the stack trace into a single-entry list; a null throwable logs an empty string.
    logThrowable(ArrayList<String>().apply {
      val string = e?.let { StringWriter().apply { e.printStackTrace(PrintWriter(this)) }.toString() }?:""
      add(string) })
  }
  @Synchronized
  fun logThrowable(logList:java.util.ArrayList<String>) {
     // Writes nothing unless ViewUtils.isEmpty is false for both the file name and the header.
     // Example: header "H" with entries a and b writes the line "H, a, b".
     if (!ViewUtils.isEmpty(logFileName) && !ViewUtils.isEmpty(logHeader)) {
       val builder = StringBuffer()
       builder.append(logHeader)
       for (line in logList) {
         builder.append(", " + line)
       }
       builder.append("\n")
       try {
         val file = File(logDir)
         if (!file.exists()) {
           file.mkdirs()
         }
         val logFile = File(logDir,logFileName)
         if (!logFile.exists()) {
           logFile.createNewFile()
         }
         // append while the file stays within 50 KB, otherwise start it over
         val writer: Writer = if (logFile.length() +builder.length>50 * 1024L) FileWriter(logFile) else FileWriter(logFile, true)
         writer.use {
           it.write(builder.toString())
           it.flush()
         }
       } catch (e: Exception) {}
     }
   }
  /**
   * These three start empty and must be set before logThrowable writes anything.
   */
  var logDir=""
  var logFileName=""
  var logHeader=""
  /**
   * Returns the file's lines as a JSONArray, or null for an empty path or an IOException. Files
   * over 512000 bytes are skipped ahead so only about their tail is read, and the first line kept
   * may be partial.
   */
  fun readLines(path: String): JSONArray? {
    if (TextUtils.isEmpty(path)) {
      return null
    }
    var reader: BufferedReader? = null
    return try {
      val array= JSONArray()
      reader = BufferedReader(FileReader(path))
      val file=File(path)
      if (file.length()>512000L) {
        reader.skip(file.length()-512000L)
      }
      while (true) {
        val line = reader.readLine()
        if (line != null) {
          array.put(line)
        } else break
      }
      array
    } catch (e: IOException) {
      e.printStackTrace()
      null
    }finally {
      // The reader is closed on every path, including after a failed read.
      CommonUtils.closeQuietly(reader)
    }
  }
  /**
   * Creates a logcat dump with the configured count and level, blocks the calling thread for
   * delayMillis when it is positive, then reads the file back; any Throwable is reported and
   * yields null.
   */
  fun readLogAfterDelay(delayMillis: Long, tag: String?): JSONArray? {
    val config = AppContext.configManager
    val dumpCount = config.logcatDumpCount
    val level = config.logcatLevel
    try {
      val logFile = CrashLogHelper.createLogcatFile(dumpCount,level, tag)
      val path=logFile.getAbsolutePath()
      if (delayMillis>0L) {
        SystemClock.sleep(delayMillis)
      }
      return readLines(path)
    }catch (e: Throwable) {
       CrashLogHelper.reportInnerError("NPTH_CATCH",e)
      return null
    }
  }
  /**
   * Returns false as soon as a visible view on the touch path can scroll down, and a child tagged
   * "fixed" also stops the walk with false. Views that CrashLogHelper.isScrollingView flags are
   * not descended into. If nothing on the path can scroll down, the result is true when
   * traverseUpward is set or the view can scroll up.
   */
  fun canChildScrollDown(view: View, pointF: PointF?, traverseUpward:Boolean): Boolean {
    if (view.canScrollVertically(1)&& view.visibility==0) {
      return false
    } else if (view is ViewGroup && pointF != null && !CrashLogHelper.isScrollingView(view)) {
      val group=view
      val childCount = group.childCount
      val tempPF = PointF()
      for (i in 0 until childCount) {
        val child = group.getChildAt(i)
        if (isPointInChild(group,child,pointF.x,pointF.y,tempPF)) {
          if("fixed"==child.tag) {
            return false
          }
          // pointF is shared across the whole walk, so the shift into child coordinates is undone
          // after the recursive call.
          pointF.offset(tempPF.x,tempPF.y)
          val it = canChildScrollDown(child,pointF,traverseUpward)
          pointF.offset(-tempPF.x,-tempPF.y)
          return it
        }
      }
    }
    return if (traverseUpward || view.canScrollVertically(-1)) true else false
  }
  /**
   * Mirrors canChildScrollDown for upward scrolling, but checks children from last-added to first
   * and returns true when nothing on the path can scroll up.
   */
  fun canChildScrollUp(view: View, pointF: PointF?): Boolean {
    if (view.canScrollVertically(-1) && view.visibility==0) {
      return false
    } else if (view is ViewGroup && pointF != null) {
      val group = view
      val childCount = group.childCount
      val tempPF = PointF()
      for (i in childCount - 1 downTo 0) {
        val child = group.getChildAt(i)
        if(isPointInChild(group,child, pointF.x, pointF.y, tempPF)){
          if ("fixed" == child.tag) {
            return false
          }
          pointF.offset(tempPF.x,tempPF.y)
          val it =  canChildScrollUp(child,pointF)
          pointF.offset(-tempPF.x,-tempPF.y)
          return it
        }
      }
    }
    return true
  }
  /**
   * Maps the parent-space point into child space by adding the parent's scroll and subtracting the
   * child's left and top, then tests it against the child's size; on a hit, outId gets the applied
   * offset. Example: point (50,30), scroll (0,100), child left 20 and top 110 give local (30,20)
   * and offset (-20,-10).
   */
  fun isPointInChild(parent: View, child: View, downX:Float, downY:Float, outId: PointF): Boolean {
    if (child.visibility != View.VISIBLE) {
      return false
    } else {
      val arr = FloatArray(2)
      arr[0] = downX
      arr[1] = downY
      arr[0] = arr[0]+(parent.scrollX-child.left)
      arr[1] = arr[1]+(parent.scrollY-child.top)
      val localY = arr[1]
      val localX = arr[0]
      val inChild = localX>=0.0f && localY>=0.0f && localX<child.width && arr[1]<child.height
      if (inChild) {
        outId.set(arr[0]-downX, arr[1]-downY)
      }
      return inChild
    }
  }
}
