/*
 * Loads 501 levels from a binary asset into parallel static arrays indexed by level, holding each
 * level's initial block coordinates, an action string and the final block coordinates. init must
 * run before the arrays are read, dispose drops them, and swap exchanges two levels across all
 * five arrays at once.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class EasyLevels {
    public static String[] action;
    public static int[][] xfinal;
    public static int[][] xinitial;
    public static int[][] yfinal;
    public static int[][] yinitial;
    /**
     * Allocates the arrays first, because readFromFile only fills their slots.
     */
    public static void init() {
        newArrays();
        readFromFile();
    }
    /**
     * Each record holds a big-endian int n, n x values, then n y values, a readUTF string, and the
     * same layout again for the final coordinates; a short file raises EOFException, which is
     * wrapped like any other IOException.
     */
    private static void readFromFile(){
        DataInputStream in;
        try {
            in = new DataInputStream(new BufferedInputStream(Gdx.files.internal("r4g45g").read()));
            int levelsCount = 501;
            int blocksCount;
            for(int i = 0; i < levelsCount; i++){
                blocksCount = in.readInt();
                xinitial[i] = new int[blocksCount];
                yinitial[i] = new int[blocksCount];
                for(int j = 0; j < blocksCount; j++)
                    xinitial[i][j] = in.readInt();
                for(int j = 0; j < blocksCount; j++)
                    yinitial[i][j] = in.readInt();

                action[i] = in.readUTF();

                blocksCount = in.readInt();
                xfinal[i] = new int[blocksCount];
                yfinal[i] = new int[blocksCount];
                for(int j = 0; j < blocksCount; j++)
                    xfinal[i][j] = in.readInt();
                for(int j = 0; j < blocksCount; j++)
                    yfinal[i][j] = in.readInt();
            }
            in.close();
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Nulling the arrays means any later read fails until init runs again.
     */
    public static void dispose(){
        xinitial = null;
        xfinal = null;
        yinitial = null;
        yfinal = null;
        action = null;
    }
    public static void newArrays(){
        xinitial = new int[501][];
        xfinal = new int[501][];
        yinitial = new int[501][];
        yfinal = new int[501][];
        action = new String[501];
    }
    /**
     * Swaps all five arrays at the same pair of indices, so each level's data stays aligned at one
     * index.
     */
    public static void swap(int i1, int i2){
        int[] temp = xinitial[i1]; xinitial[i1] = xinitial[i2]; xinitial[i2] = temp;
        temp = yinitial[i1]; yinitial[i1] = yinitial[i2]; yinitial[i2] = temp;
        temp = xfinal[i1]; xfinal[i1] = xfinal[i2]; xfinal[i2] = temp;
        temp = yfinal[i1]; yfinal[i1] = yfinal[i2]; yfinal[i2] = temp;
        String strTemp = action[i1]; action[i1] = action[i2]; action[i2] = strTemp;
    }
}
