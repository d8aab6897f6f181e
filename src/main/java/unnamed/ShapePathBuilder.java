/*
 * Copies a Lottie point keyframe and, at construction, builds a Path from its start value to its
 * end value. The path follows a cubic curve when the source keyframe has non-zero control points
 * and is a straight line otherwise. path stays null when either end is missing or both ends are
 * equal.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

public final class ShapePathBuilder extends Keyframe<PointF> {
    public Path path;
    /**
     * The original keyframe is kept because pathCp1 and pathCp2 are read from it, not from this
     * copy.
     */
    public final Keyframe<PointF> source;

    public ShapePathBuilder(LottieComposition composition, Keyframe<PointF> source) {
        super(composition, source.startValue, source.endValue, source.interpolator, source.xInterpolator, source.yInterpolator, source.startFrame, source.endFrame);
        this.source = source;
        buildPath();
    }

    /**
     * For example, start (0,0) and end (10,0) with both control points at (0,0) give a straight
     * line. With cp1 at (2,3) the result is a cubic whose first control is (2,3) and whose second
     * is (10 + cp2.x, cp2.y). An early return leaves any earlier path in place.
     */
    public final void buildPath() {
        Object end = this.endValue;
        Object start = this.startValue;
        // PointF.equals(x, y) compares coordinates exactly, so points that differ by any amount
        // still get a path.
        boolean samePoint = end != null && start != null && ((PointF) start).equals(((PointF) end).x, ((PointF) end).y);
        if (start == null || end == null || samePoint) {
            return;
        }
        PointF startPoint = (PointF) start;
        PointF endPoint = (PointF) end;
        PointF controlPoint1 = this.source.pathCp1;
        PointF controlPoint2 = this.source.pathCp2;
        Path newPath = new Path();
        newPath.moveTo(startPoint.x, startPoint.y);
        // Control points are offsets relative to the start and end points
        if (controlPoint1 != null && controlPoint2 != null && (controlPoint1.length() != 0.0F || controlPoint2.length() != 0.0F)) {
            newPath.cubicTo(startPoint.x + controlPoint1.x, startPoint.y + controlPoint1.y, endPoint.x + controlPoint2.x, endPoint.y + controlPoint2.y, endPoint.x, endPoint.y);
        } else {
            newPath.lineTo(endPoint.x, endPoint.y);
        }
        this.path = newPath;
    }
}
