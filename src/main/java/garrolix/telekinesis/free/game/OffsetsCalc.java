/*
 * Fits a square playfield into a world one unit wide and 1/screenRatio high, keeping at least
 * minOffsetY of margin above and below.
 */
package garrolix.telekinesis.free.game;

public class OffsetsCalc {
    public static float offsetX, offsetY;
    public static float minOffsetY = 0.29f;
    public static float refOffsetY = 0.31f;
    public static float ratioSlice = 1.45f;
    public static float fieldSize = 1f;

    public static void calcOffsets (float screenRatio) {
        // Screens with a ratio above 1/1.45 ≈ 0.69 get smaller margins, and this change stays in
        // the static fields for later calls.
        if (screenRatio > 1f / ratioSlice) {
            minOffsetY = 0.25f;
            refOffsetY = 0.27f;
        }

        offsetY = (1f/screenRatio - 1f)/2;
        if (offsetY < minOffsetY) {
            // If the centred margin is too small, the field shrinks. For ratio 0.75, the first
            // offsetY is 0.167, below 0.25, giving offsetX 0.083, final offsetY 0.25 and fieldSize
            // 0.833.
            offsetX = (1f - (1f/screenRatio - minOffsetY*2f))/2f;
        }
        else
            offsetX = 0;

        offsetY = (1f/screenRatio - (1f - offsetX * 2f))/2f;
        fieldSize = 1f - offsetX * 2f;
    }
}
