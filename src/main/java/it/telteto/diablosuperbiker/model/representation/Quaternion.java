package it.telteto.diablosuperbiker.model.representation;

/**
 * A rotation quaternion (x, y, z, w), for the sensor fusion of the legacy TrackingService (gyroscope and
 * rotation vector). The original class (from the sensor-fusion demo the app took it from) is not in the tree:
 * this holds the members the service uses. Components are kept as {x, y, z, w}, the order
 * SensorManager.getRotationMatrixFromVector reads.
 */
public class Quaternion implements Cloneable {

    private float[] points = new float[4];

    /** The identity rotation */
    public Quaternion() {
        points[3] = 1f;
    }

    public void setX(float x) {
        points[0] = x;
    }

    public void setY(float y) {
        points[1] = y;
    }

    public void setZ(float z) {
        points[2] = z;
    }

    public void setW(float w) {
        points[3] = w;
    }

    public void setXYZW(float x, float y, float z, float w) {
        points[0] = x;
        points[1] = y;
        points[2] = z;
        points[3] = w;
    }

    /** Copies the components of source */
    public void set(Quaternion source) {
        copyVec4(source);
    }

    /** The 4D dot product: 1 or -1 for the same rotation, near 0 for very different ones */
    public float dotProduct(Quaternion input) {
        return points[0] * input.points[0] + points[1] * input.points[1] + points[2] * input.points[2] + points[3] * input.points[3];
    }

    public float w() {
        return points[3];
    }

    public void w(float w) {
        points[3] = w;
    }

    /** The components {x, y, z, w} */
    public float[] ToArray() {
        return points;
    }

    public void copyVec4(Quaternion source) {
        System.arraycopy(source.points, 0, points, 0, 4);
    }

    /** output = this * input (output may be this or input) */
    public void multiplyByQuat(Quaternion input, Quaternion output) {
        float[] a = points.clone();
        float[] b = input.points.clone();
        output.points[3] = a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2];
        output.points[0] = a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1];
        output.points[1] = a[3] * b[1] + a[1] * b[3] + a[2] * b[0] - a[0] * b[2];
        output.points[2] = a[3] * b[2] + a[2] * b[3] + a[0] * b[1] - a[1] * b[0];
    }

    /** Spherical interpolation from this (t = 0) to input (t = 1), into output */
    public void slerp(Quaternion input, Quaternion output, float t) {
        float[] b = input.points.clone();
        float cosHalfTheta = dotProduct(input);
        if (cosHalfTheta < 0) {
            for (int i = 0; i < 4; i++) {
                b[i] = -b[i];
            }
            cosHalfTheta = -cosHalfTheta;
        }
        if (cosHalfTheta >= 1.0f) {
            output.copyVec4(this);
            return;
        }
        double halfTheta = Math.acos(cosHalfTheta);
        double sinHalfTheta = Math.sqrt(1.0 - cosHalfTheta * cosHalfTheta);
        double ratioA = Math.sin((1 - t) * halfTheta) / sinHalfTheta;
        double ratioB = Math.sin(t * halfTheta) / sinHalfTheta;
        float[] a = points.clone();
        for (int i = 0; i < 4; i++) {
            output.points[i] = (float) (a[i] * ratioA + b[i] * ratioB);
        }
    }

    @Override
    public Quaternion clone() {
        Quaternion copy = new Quaternion();
        copy.copyVec4(this);
        return copy;
    }
}
