/*
 * Sums several rolls of a die with the given number of sides, e.g. Roll(6,2) gives 2 to 12.
 */
package eu.dorvivia.dungeongenerator.util;

import java.util.Random;

public class Dice {
    public static int Roll(int sides, int times) {
        var r = new Random();
        int sum = 0;
        for(int i = 0; i < times; i++) {
            // Shift nextInt's 0-based result up to the range 1..sides.
            sum += r.nextInt(sides) + 1;
        }
        return sum;
    }
}
