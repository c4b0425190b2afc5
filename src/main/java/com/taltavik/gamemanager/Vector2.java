package com.taltavik.gamemanager;

public class Vector2 {
    public float x, y;
    boolean blockDeallocation = false;

    public Vector2() {
    }

    /**
     * Returns a new vector b − a, pointing from a to b.
     */
    public static Vector2 getdiffernceVector(Vector2 a, Vector2 b) {
        Vector2 vector = new Vector2();
        vector.x = b.x - a.x;
        vector.y = b.y - a.y;
        return vector;
    }

    public static Vector2 getdiffernceVector(float ax, float ay, float bx, float by) {
        Vector2 vector = new Vector2();
        vector.x = bx - ax;
        vector.y = by - ay;
        return vector;
    }

    public static Vector2 getNormalizeVector(Vector2 vector) {
        Vector2 newVector = new Vector2();
        float magnitude = getMagnitude(vector);
        // A zero-length vector gives an infinite factor and NaN or infinite components.
        float inverseMagnitude = 1.0f / magnitude;
        newVector.x = vector.x * inverseMagnitude;
        newVector.y = vector.y * inverseMagnitude;
        return newVector;
    }

    public static float getMagnitude(Vector2 vector) {
        return (float) Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    }

    /**
     * Scales the given vector in place and returns that same instance; no copy is made.
     */
    public static Vector2 getmultiplyVector(Vector2 vector, float scalar) {
        vector.x *= scalar;
        vector.y *= scalar;
        return vector;
    }

    public static Vector2 getmultiplyVector(Vector2 vector, float x, float y) {
        vector.x *= x;
        vector.y *= y;
        return vector;
    }

    /**
     * Does all the processing required to deallocate the object. Use to deallocate the object immediately
     * instead of waiting for garbage collection.
     */
    static public void _deallocateStatic() {
    }

    /**
     * Does all the processing required to deallocate the object. Use to deallocate the object immediately
     * instead of waiting for garbage collection.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;

        blockDeallocation = true;

        blockDeallocation = false;
    }

    /**
     * Normalizes the vector's coordinates. The new normal vector is still
     * pointing in the same direction as the old one.
     */
    public void selfNormalize() {
        // As in getNormalizeVector, a zero vector turns into NaN components.
        float norm = 1.0f / (float) Math.sqrt(x * x + y * y);
        x *= norm;
        y *= norm;
    }

    /* Returns squared magnitude of the vector */
    public float getSquaredMagnitude() {
        // Skips the square root; compare the result against squared distances.
        return (x * x + y * y);

    }

    @Override
    public String toString() {
        return x + ", " + y;
    }

}
