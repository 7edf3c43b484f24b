/*
 * Copies a list of Integers into a new int array in the same order; a null element fails when
 * unboxed.
 */
package app.develop.barrel2u.v2_function;

import java.util.List;

public class convert_array {

    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = integers.get(i);
        }
        return ret;
    }
}
