/*
 * Static helpers for window placement and path text, plus native methods that exchange values
 * through one-element String arrays.
 */
import java.awt.Dimension;
import java.awt.Toolkit;

public class EmpUtility {
    /**
     * Fills square with a window rectangle. On screens of at least 800 by 600 it uses that size
     * less the margins and centres it; otherwise it fills the screen less the system border on
     * each side. For example, a 1024 by 768 screen with margins 20 and 30 gives width 760 at x 132
     * and height 540 at y 114.
     */
    public static void calcLoc(int nMarginWidth, int nMarginHeight,
                               int nSystem_width, int nSystem_height,
                               EmpSquare square) {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension dim = kit.getScreenSize();
        if (dim.width >= 800) {
            square.width = 800 - nMarginWidth * 2;
            square.x = (dim.width - square.width) / 2;
        } else {
            square.width = dim.width - nSystem_width * 2;
            square.x = nSystem_width;
        }
        if (dim.height >= 600) {
            square.height = 600 - nMarginHeight * 2;
            square.y = (dim.height - square.height) / 2;
        } else {
            square.height = dim.height - nSystem_height * 2;
            square.y = nSystem_height;
        }
    }

    public static String getemppath() {
        String[] pathname = new String[1];
        getemppath(pathname);
        return (pathname[0]);
    }

    /**
     * Turns each forward slash into a backslash, so "a/b" becomes "a\b"; the output has the same
     * length as the input.
     */
    public static String replaceSlash(String path) {
        int j = 0;
        char[] source = path.toCharArray();
        char[] result = new char[source.length + 2];
        for (int i = 0; i < source.length; i++) {
            if (source[i] == '/')
                result[j++] = '\\';
            else
                result[j++] = source[i];
        }
        return (new String(result, 0, j));
    }

    private static synchronized native int getemppath(String[] pepath);

    public static synchronized native int start(String[] path);

    public static synchronized native int stop(String[] path);

    public static synchronized native int isRunning(String[] path);
}
