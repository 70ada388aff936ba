/*
 * Static route tables for a 5×5 board whose cells are coded row*10+col; buildPath copies one
 * side's table into a shared list and returns that list.
 */
package game.ui;

import java.util.ArrayList;

public class PathData {

    public static int diceValue;
    public static ArrayList<Integer> currentPath = new ArrayList<Integer>();
    /**
     * Each table has 25 codes: 16 around the outer ring from that side's start, then 8 around the
     * inner ring, then the centre 22.
     */
    public static int[] pathVariant0 = {42, 43, 44, 34, 24, 14, 4, 3, 2, 1, 0, 10, 20, 30, 40, 41,
            31, 21, 11, 12, 13, 23, 33, 32, 22};
    public static int[] pathVariant3 = {24, 14, 4, 3, 2, 1, 0, 10, 20, 30, 40, 41, 42, 43, 44, 34,
            33, 32, 31, 21, 11, 12, 13, 23, 22};
    public static int[] pathVariant2 = {2, 1, 0, 10, 20, 30, 40, 41, 42, 43, 44, 34, 24, 14, 4, 3,
            13, 23, 33, 32, 31, 21, 11, 12, 22};
    public static int[] pathVariant1 = {20, 30, 40, 41, 42, 43, 44, 34, 24, 14, 4, 3, 2, 1, 0, 10,
            11, 12, 13, 23, 33, 32, 31, 21, 22};

    /**
     * Nine codes: the four route starts, the inner-ring corners 11, 13, 31 and 33, and the centre
     * 22.
     */
    public static ArrayList<Integer> specialPath = new ArrayList<Integer>();
    static {
        specialPath.add(42);
        specialPath.add(24);
        specialPath.add(2);
        specialPath.add(20);
        specialPath.add(11);
        specialPath.add(13);
        specialPath.add(31);
        specialPath.add(33);
        specialPath.add(22);

    }




    public static ArrayList<Integer> buildPath(int side) {

        // currentPath is reused by every call, so a caller that keeps the result must copy it
        // before the next call.
        currentPath.clear();

        int[] path;

        if (side == 0) {
            path = pathVariant0;
        }
        else if (side == 1) {
            path = pathVariant1;
        }
        else if (side == 2) {
            path = pathVariant2;
        }
        else {
            path = pathVariant3;
        }


        for (byte i=0;i<path.length;i++){
            currentPath.add(path[i]);
        }
        return currentPath;
    }

}
