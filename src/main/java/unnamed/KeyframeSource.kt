package unnamed

import android.graphics.PointF
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.Keyframe

/** The keyframes of one lottie animated value, as the animation reads them. */
interface KeyframeSource {
    fun isEmpty(): Boolean
    fun hasChangedAt(progress: Float): Boolean
    fun currentKeyframe(): Keyframe<*>
    fun startProgress(): Float
    fun endProgress(): Float
    fun isCachedAt(progress: Float): Boolean
}

/** Reads one lottie value from its JSON, multiplied by the composition's scale. */
interface ValueParser {
    fun parse(reader: JsonReader, scale: Float): Any
}

object JsonParseUtil {
    /** A number, or the first number of an array. */
    @JvmStatic
    fun readFloat(reader: JsonReader): Float {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) return reader.nextDouble().toFloat()
        reader.beginArray()
        val value = reader.nextDouble().toFloat()
        while (reader.hasNext()) reader.skipValue()
        reader.endArray()
        return value
    }

    /** A point given as [x, y] or as two numbers in a row, scaled. */
    @JvmStatic
    fun readScaled(reader: JsonReader, scale: Float): PointF {
        val inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (inArray) reader.beginArray()
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        while (reader.hasNext()) reader.skipValue()
        if (inArray) reader.endArray()
        return PointF(x * scale, y * scale)
    }
}
