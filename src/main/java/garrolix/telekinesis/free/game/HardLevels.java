/*
 * Reads 500 hard levels from a binary asset into five static arrays indexed by level, holding the
 * initial block coordinates, an action string and the final block coordinates. init allocates the
 * arrays and then fills them, and dispose releases them.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class HardLevels {
    public static String[] action;
    public static int[][] xfinal;
    public static int[][] xinitial;
    public static int[][] yfinal;
    public static int[][] yinitial;
    /**
     * Allocation must come first, because readFromFile writes into the slots that newArrays
     * creates.
     */
    public static void init() {
        newArrays();
        readFromFile();
    }
    private static void readFromFile(){
        DataInputStream in;
        try {
            in = new DataInputStream(new BufferedInputStream(Gdx.files.internal("ju55jh").read()));
            // Must not exceed the 500 slots allocated in newArrays.
            int levelsCount = 500;
            int blocksCount;
            for(int i = 0; i < levelsCount; i++){
                // The x and y arrays for a level share this count, and each level may have a
                // different length.
                blocksCount = in.readInt();
                xinitial[i] = new int[blocksCount];
                yinitial[i] = new int[blocksCount];
                for(int j = 0; j < blocksCount; j++)
                    xinitial[i][j] = in.readInt();
                for(int j = 0; j < blocksCount; j++)
                    yinitial[i][j] = in.readInt();

                // Read with DataInputStream's modified UTF-8 format, which uses a two-byte length
                // prefix.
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
            // Any read failure, including a file with fewer records, is rethrown unchecked and
            // stops init.
            throw new RuntimeException(e);
        }
    }
    /**
     * Until init runs again, any access to these arrays throws NullPointerException.
     */
    public static void dispose(){
        xinitial = null;
        xfinal = null;
        yinitial = null;
        yfinal = null;
        action = null;
    }
    public static void newArrays(){
        xinitial = new int[500][];
        xfinal = new int[500][];
        yinitial = new int[500][];
        yfinal = new int[500][];
        action = new String[500];
    }
}
