package unnamed;

/**
 * Holds two shapes. The constructor used sets type: type 0 builds RectShapeContent and type 1
 * builds RepeatedContent.
 */
public final class ShapeModel implements ShapeContentModel {
    public final int type;
    public final String name;
    public final FloatProperty cornerRadius;
    public final AnimatedProperty position;
    /**
     * A PointProperty for type 0 and a TransformProperty for type 1. toString casts it only for
     * type 0.
     */
    public final Object size;
    public final boolean hidden;

    /**
     * Type 1 constructor. Its argument order differs from the type 0 constructor, so match
     * parameters by type when calling.
     */
    public ShapeModel(String name, FloatProperty cornerRadius, FloatProperty position, TransformProperty size, boolean hidden) {
        this.type = 1;
        this.name = name;
        this.cornerRadius = cornerRadius;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    public ShapeModel(String name, AnimatedProperty position, PointProperty size, FloatProperty cornerRadius, boolean hidden) {
        this.type = 0;
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public final DrawableContent createContent(com.airbnb.lottie.LottieDrawable drawable, AnimationComposition composition, AnimationLayer layer) {
        switch (this.type) {
            case 1:
                return new RepeatedContent(drawable, layer, this);
            default:
                return new RectShapeContent(drawable, layer, this);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 1:
                return super.toString();
            default:
                return "RectangleShape{position=" + this.position + ", size=" + ((PointProperty) this.size) + '}';
        }
    }
}
