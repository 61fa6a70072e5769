/*
 * Issues sequential integers starting at 1; Peek returns the last one issued, or 0 before any.
 */
package eu.dorvivia.dungeongenerator.util;

public class Counter {

    private int counter = 0;

    public Counter() {
        
    }

    public int Next() {
        counter++;
        return counter;
    }

    public int Peek() {
        return counter;
    }

}
