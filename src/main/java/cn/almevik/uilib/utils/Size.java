package cn.almevik.uilib.utils;

/**
 * A width and height in pixels, kept as floats so scale results keep their fraction.
 */
public class Size {

    private float width;
    private float height;

    public Size() {
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
