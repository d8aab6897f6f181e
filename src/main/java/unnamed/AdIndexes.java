/*
 * Holds four int indexes for an ad as one immutable value. equals and hashCode both use all four
 * fields, so equal objects hash alike, and toString lists them in declaration order.
 */
package unnamed;

public final class AdIndexes {
    public final int adOrder;
    public final int userHourIndex;
    public final int adIndexInHour;
    public final int adIndexInDay;

    public AdIndexes(int adOrder, int userHourIndex, int adIndexInHour, int adIndexInDay) {
        this.adOrder = adOrder;
        this.userHourIndex = userHourIndex;
        this.adIndexInHour = adIndexInHour;
        this.adIndexInDay = adIndexInDay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdIndexes)) {
            return false;
        }
        AdIndexes indexes = (AdIndexes) other;
        if (this.adOrder != indexes.adOrder) {
            return false;
        }
        if (this.userHourIndex != indexes.userHourIndex) {
            return false;
        }
        if (this.adIndexInHour != indexes.adIndexInHour) {
            return false;
        }
        if (this.adIndexInDay != indexes.adIndexInDay) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the hash starts as adOrder times 31; for
        // adOrder 2 that is 62. The middle two fields go through ObjectHelpers.combineHash with
        // 31, and adIndexInDay is added last with no multiplier.
        int result = Integer.hashCode(adOrder) * 31;
        result = ObjectHelpers.combineHash(userHourIndex, result, 31);
        result = ObjectHelpers.combineHash(adIndexInHour, result, 31);
        return Integer.hashCode(adIndexInDay) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Indexes(adOrder=").append(adOrder).append(", ");
        sb.append("userHourIndex=").append(userHourIndex).append(", ");
        sb.append("adIndexInHour=").append(adIndexInHour).append(", ");
        sb.append("adIndexInDay=");
        // ObjectHelpers.closeString gets the last value and the closing ')' to finish text such as
        // "Indexes(adOrder=1, userHourIndex=0, adIndexInHour=2, adIndexInDay=".
        return ObjectHelpers.closeString(sb, adIndexInDay, ')');
    }
}
