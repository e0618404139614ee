package it.telteto.diablosuperbiker.model.representation;

/** A 4x4 rotation matrix in the row-major float[16] form SensorManager fills. */
public class Matrixf4x4 {

    /** The 16 values, the identity at first */
    public float[] matrix = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};
}
