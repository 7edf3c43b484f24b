/*
 * Reports whether Double.parseDouble accepts the string.
 */
package app.develop.barrel2u.v2_function;

public class NumericVerify {
    /**
     * Text such as NaN, Infinity or 1e5 counts as numeric; null throws NullPointerException
     * instead of returning false.
     */
    public static boolean isNumeric(String str) {
        boolean resultat=false;
        try {
            Double.parseDouble(str);
            resultat=true;
        } catch (NumberFormatException nfe) {
        }
        return resultat;
    }
}
