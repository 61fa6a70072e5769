/*
 * Builds a dungeon as a tree of rooms grown from one start room. The constructor fixes a table
 * from die results to room kinds. generate then repeatedly takes a room from a work list, lets it
 * number itself and create neighbours for its open exits, and queues those neighbours. Processed
 * rooms collect in rooms in the order they were handled. toString and toGraph read only that list,
 * so they are meant to be called after generate.
 */
package eu.dorvivia.dungeongenerator.dungeon;

import eu.dorvivia.dungeongenerator.util.Counter;
import eu.dorvivia.dungeongenerator.util.Dice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgrapht.UndirectedGraph;
import org.jgrapht.graph.SimpleGraph;

public class Dungeon {
    /**
     * Processed rooms in processing order; generate compares the size of this list with the
     * requested size.
     */
    private final List<Room> rooms = new ArrayList<>();
    /**
     * Neighbours that have been created but not yet processed. They keep number 0 until their own
     * generate runs, and any still here when the loop stops stay unnumbered.
     */
    private final LinkedList<Room> toGenerate = new LinkedList<>();
    private final Counter counter = new Counter();
    /**
     * Table from die result to room kind. It is built once per dungeon and passed to every
     * RandomRoom call, so the same weighting holds for the whole dungeon.
     */
    private final HashMap greedyMap;

    public Dungeon(int size, Type type) {
        greedyMap = GreedyMap(size, type);
    }

    public HashMap GetGreedyMap() {
        return greedyMap;
    }

    public void generate(int size, Type type, Mode mode) {
        // The start room gets an exit with no room behind it, which fills its slot 0, so
        // Room.generate opens only its other slots.
        toGenerate.add(Room.RandomRoom(true, Exit.Start(), counter, type, greedyMap));
        // Ordinary types stop once size rooms are processed; experimental types ignore size and
        // run until the work list is empty.
        while (!toGenerate.isEmpty() && (rooms.size() < size || Experimental(type))) {
            Room next;
            // The pick order shapes the layout: STRAIGHT takes the newest room (depth first),
            // BRANCHED the oldest (breadth first) and RANDOM any one.
            switch (mode) {
                case STRAIGHT:
                    next = toGenerate.getLast();
                    break;
                case BRANCHED:
                    next = toGenerate.getFirst();
                    break;
                case RANDOM:
                    // The -1 turns a result from 1 to the list size into a zero-based index.
                    next = toGenerate.get(Dice.Roll(toGenerate.size(), 1) - 1);
                    break;
                default:
                    next = toGenerate.getFirst();
            }
            next.generate(counter, type, greedyMap).stream().forEach((r) -> {
                toGenerate.add((Room) r);
            });
            // Room does not override equals, so remove matches by identity and takes out exactly
            // the picked room.
            toGenerate.remove(next);
            rooms.add(next);
        }
    }
    
    @Override
    public String toString() {
        return rooms.stream().map((r) -> r.toLongString()+"\n").reduce("", String::concat);
    }
    
    /**
     * Every processed room becomes a vertex, and each connected pair gets one edge whose object is
     * an Exit.
     */
    public UndirectedGraph toGraph() {
        UndirectedGraph g = new SimpleGraph(DefaultEdge.class);
        rooms.stream().forEach((r) -> {
            g.addVertex(r);
        });
        rooms.stream().forEach((r) -> {
            for(Exit e : r.exits) {
                // Each link is stored twice, once in each room's exits, so containsEdge keeps a
                // single edge per pair. Start exits have no room and number-0 rooms are not
                // vertices, so both are skipped.
                if(!e.isStart && e.room.number != 0 && !g.containsEdge(r, e.room)) {
                    g.addEdge(r, e.room, e);
                }
            }
        });
        return g;
    }

    public static boolean Natural(Type n) {
        return n == Type.NATURAL || n == Type.EXP_NATURAL;
    }

    /**
     * Experimental types change the room table in GreedyMap and also let generate ignore the size
     * limit.
     */
    public static boolean Experimental(Type n) {
        return n == Type.EXP_ARTIFICIAL || n == Type.EXP_NATURAL;
    }

    public enum Mode {

        STRAIGHT, BRANCHED, RANDOM
    }

    public enum Type {

        NATURAL, ARTIFICIAL, EXP_NATURAL, EXP_ARTIFICIAL
    }

    // Maps d20 results to room table entries; for experimental types the
    // table is weighted depending on the dungeon size.
    private static HashMap GreedyMap(int size, Type type) {
        HashMap expMap = new HashMap();
        if (Experimental(type)) {
            // The budget 1 - 1/size grows with size, for example 0.5 for size 2 and 0.9 for size
            // 10. It is stored under key 0, beside the entries 1 to 20.
            double expVal = 1 - 1.0 / size;
            expMap.put(0, expVal);
            int i = 1;
            boolean alternate = true;
            int tenCycle = 0;
            // While the budget lasts, each key gets the costliest kind it can still afford and
            // that cost is subtracted. In RandomRoom, 19 is a four-way crossing, 8 and 11 are
            // rooms with a stair, 18 a T-crossing, 13 a giant room and 15 a corridor. Example for
            // size 3: the budget 0.667 gives 19 for keys 1 to 4 (0.067 left), then 15 for key 5
            // (0.017 left), which ends the loop.
            while (expVal >= 0.05 && i <= 20) {
                if (expVal >= 0.15) {
                    expMap.put(i, 19);
                    expVal -= 0.15;
                } else if (expVal >= 0.125) {
                    expMap.put(i, alternate ? 8 : 11);
                    expVal -= 0.125;
                    alternate = !alternate;
                } else if (expVal >= 0.1) {
                    // Because of the reset and the increment, tenCycle runs 0, 1, 2, 0, so
                    // successive 0.1 entries are 18, 1, 5, 18, 1, 5.
                    switch (tenCycle) {
                        case 1:
                            expMap.put(i, 1);
                            break;
                        case 2:
                            expMap.put(i, 5);
                            break;
                        default:
                            expMap.put(i, 18);
                            tenCycle = 0;
                    }
                    expVal -= 0.1;
                    tenCycle++;
                } else if (expVal >= 0.075) {
                    expMap.put(i, 13);
                    expVal -= 0.075;
                } else {
                    expMap.put(i, 15);
                    expVal -= 0.05;
                }
                i++;
            }
            int cycle = 0;
            // The remaining keys cycle through 20, 7 and 10: a dead end, then a big and a small
            // room without exits, so high rolls close branches. In the size 3 example, keys 6 to
            // 20 get 20, 7, 10, 20 and so on.
            while (i <= 20) {
                switch (cycle) {
                    case 1:
                        expMap.put(i, 7);
                        break;
                    case 2:
                        expMap.put(i, 10);
                        break;
                    default:
                        expMap.put(i, 20);
                        cycle = 0;
                }
                cycle++;
                i++;
            }
        } else {
            // Ordinary types use the identity table, so a result n picks entry n directly.
            for (int i = 1; i <= 20; i++) {
                expMap.put(i, i);
            }
        }
        return expMap;
    }
}
