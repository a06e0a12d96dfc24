/*
 * Loads data for 500 levels from one bundled binary file into parallel static arrays indexed by
 * level. Each level has a start block set as x and y arrays, an action string, and a final block
 * set in the same form. init must run before any array is read, and dispose nulls them, so init is
 * needed again after it.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MediumLevels {

    public static int[][] xinitial; public static int[][] xfinal;
    public static int[][] yinitial; public static int[][] yfinal;
    public static String[] action;

    public static void init () {
        newArrays();
        readFromFile();
    }

    private static void readFromFile() {
        int countBlocks, countLevels;

        try {
            DataInputStream in = new DataInputStream(
                    new BufferedInputStream(Gdx.files.internal("ut785ht").read()));
            countLevels = 500;

            // For each level the file holds, in big-endian order: a block count, that many x ints,
            // that many y ints, a modified-UTF-8 action, then a second count with its x and y
            // ints.
            for (int i = 0; i < countLevels; i++) {
                countBlocks = in.readInt(); xinitial[i] = new int[countBlocks]; yinitial[i] = new int[countBlocks];
                for (int j = 0; j < countBlocks; j++) { xinitial[i][j] = in.readInt(); }
                for (int j = 0; j < countBlocks; j++) { yinitial[i][j] = in.readInt(); }
                action[i] = in.readUTF(); countBlocks = in.readInt();
                xfinal[i] = new int[countBlocks]; yfinal[i] = new int[countBlocks];
                for (int j = 0; j < countBlocks; j++) { xfinal[i][j] = in.readInt(); }
                for (int j = 0; j < countBlocks; j++) { yfinal[i][j] = in.readInt(); }
            }

            in.close();

        } catch (IOException e) {
            // Any read failure, including EOFException from a file with fewer than 500 levels, is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static void dispose() {
        xinitial = null; xfinal = null;
        yinitial = null; yfinal = null;
        action = null;
    }

    public static void newArrays() {
        xinitial = new int[500][]; xfinal = new int[500][];
        yinitial = new int[500][]; yfinal = new int[500][];
        action = new String[500];
    }

}
