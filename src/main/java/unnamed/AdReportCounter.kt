package unnamed

import java.util.Calendar

/** Numbers each closed ad within the hour and the day, for the close report. */
object AdReportCounter {
    class Order(val adOrder: Int, val userHourIndex: Int, val adIndexInHour: Int, val adIndexInDay: Int)

    private var day = -1
    private var hour = -1
    private var inDay = 0
    private var inHour = 0
    private val hoursWithAds = LinkedHashSet<Int>()
    private val perKind = HashMap<String, Int>()

    /** Advances the counters: [Order.adOrder] counts ads of this channel and type today, [Order.userHourIndex] the hours with ads today. */
    @Synchronized
    fun nextOrder(channel: String, adType: String): Order {
        val now = Calendar.getInstance()
        val today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR)
        if (today != day) {
            day = today
            hour = -1
            inDay = 0
            hoursWithAds.clear()
            perKind.clear()
        }
        val thisHour = now.get(Calendar.HOUR_OF_DAY)
        if (thisHour != hour) {
            hour = thisHour
            inHour = 0
        }
        hoursWithAds += thisHour
        val order = (perKind["$channel/$adType"] ?: 0) + 1
        perKind["$channel/$adType"] = order
        return Order(order, hoursWithAds.size, ++inHour, ++inDay)
    }
}
