/*
 * Puts two Lottie shape models behind one ContentModel and reuses the same fields with different
 * meanings per type. Each constructor fixes type and fills the fields in its own argument order.
 * toContent rebuilds the matching Lottie model from those fields each time it turns the shape into
 * drawable content.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Holds two shapes. The constructor used sets type: type 0 builds a RectangleContent and type 1
 * a RepeaterContent.
 */
public final class ShapeModel implements ContentModel {
    public final int type;
    public final String name;
    public final AnimatableFloatValue cornerRadius;
    public final AnimatableValue position;
    /**
     * An AnimatablePointValue for type 0 and an AnimatableTransform for type 1. toString casts it only for
     * type 0.
     */
    public final Object size;
    public final boolean hidden;

    /**
     * Unlike the type 0 constructor, the two float values come first. The second one is stored in
     * position, which toContent casts back to AnimatableFloatValue, and size holds the transform.
     */
    public ShapeModel(String name, AnimatableFloatValue cornerRadius, AnimatableFloatValue position, AnimatableTransform size, boolean hidden) {
        this.type = 1;
        this.name = name;
        this.cornerRadius = cornerRadius;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    /**
     * The arguments follow RectangleShape's constructor order (name, position, size, cornerRadius,
     * hidden), so toContent forwards them in the same order.
     */
    public ShapeModel(String name, AnimatableValue position, AnimatablePointValue size, AnimatableFloatValue cornerRadius, boolean hidden) {
        this.type = 0;
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        switch (this.type) {
            case 1:
                // cornerRadius, position and size hold the copies, the offset and the transform.
                return new RepeaterContent(drawable, layer, new Repeater(name, cornerRadius, (AnimatableFloatValue) position, (AnimatableTransform) size, hidden));
            default:
                return new RectangleContent(drawable, layer, new RectangleShape(name, position, (AnimatablePointValue) size, cornerRadius, hidden));
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 1:
                // Type 1 has no text of its own and falls back to Object's class name and hash
                // form.
                return super.toString();
            default:
                return "RectangleShape{position=" + this.position + ", size=" + ((AnimatablePointValue) this.size) + '}';
        }
    }
}
