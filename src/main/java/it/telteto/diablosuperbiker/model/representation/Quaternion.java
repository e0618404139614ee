package it.telteto.diablosuperbiker.model.representation;

/** A rotation quaternion kept as {x, y, z, w}, the order SensorManager.getRotationMatrixFromVector reads. */
public class Quaternion implements Cloneable {

    private float[] points = new float[4];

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

    public void set(Quaternion source) {
        copyVec4(source);
    }

    public float dotProduct(Quaternion input) {
        return points[0] * input.points[0] + points[1] * input.points[1] + points[2] * input.points[2] + points[3] * input.points[3];
    }

    public float w() {
        return points[3];
    }

    public void w(float w) {
        points[3] = w;
    }

    public float[] ToArray() {
        return points;
    }

    public void copyVec4(Quaternion source) {
        System.arraycopy(source.points, 0, points, 0, 4);
    }

    public void multiplyByQuat(Quaternion input, Quaternion output) {
        float[] a = points.clone();
        float[] b = input.points.clone();
        output.points[3] = a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2];
        output.points[0] = a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1];
        output.points[1] = a[3] * b[1] + a[1] * b[3] + a[2] * b[0] - a[0] * b[2];
        output.points[2] = a[3] * b[2] + a[2] * b[3] + a[0] * b[1] - a[1] * b[0];
    }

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
