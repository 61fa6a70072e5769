/*
 * Checks the rules of dungeon growth by generating many random dungeons and inspecting them. Each
 * test builds a dungeon through the dungeon helper, which constructs it and then calls generate
 * with the same size and type. It reads the rooms back from toGraph's vertex set, sorted by room
 * number. parent recovers the number of the room each room was reached from. Properties that must
 * hold every time are asserted on each of the TRIES runs. Claims that something happens at all,
 * such as a full-sized dungeon or more rooms than the size, are asserted once over all the runs.
 */
package eu.dorvivia.dungeongenerator.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import eu.dorvivia.dungeongenerator.util.Counter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.UndirectedGraph;
import org.jgrapht.alg.ConnectivityInspector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * The rules of growing a dungeon: room table, cap, order per mode, numbering, graph and exits.
 */
class DungeonTest
{
    /**
     * The number of random dungeons per test; more runs make the "seen at least once" assertions
     * less likely to fail by chance, at the cost of time.
     */
    private static final int TRIES = 300;

    private static Dungeon dungeon(int size, Dungeon.Type type, Dungeon.Mode mode)
    {
        Dungeon d = new Dungeon(size, type);
        d.generate(size, type, mode);
        return d;
    }

    @SuppressWarnings("unchecked")
    private static List<Room> rooms(Dungeon d)
    {
        // The vertex set is copied into a list so it can be sorted; the edge type is not needed,
        // hence the wildcard cast.
        List<Room> rooms = new ArrayList<>(((UndirectedGraph<Room, ?>) d.toGraph()).vertexSet());
        rooms.sort(Comparator.comparingInt(r -> r.number));
        return rooms;
    }

    private static int parent(Room r)
    {
        // exits[0] is taken to be the way in: the start exit for the first room, otherwise an exit
        // back to the parent. For example, room 5 entered from room 2 gives 2, and the first room
        // gives 0.
        return r.exits[0].isStart ? 0 : r.exits[0].room.number;
    }

    @ParameterizedTest
    @EnumSource(value = Dungeon.Type.class, names =
    {
        "NATURAL", "ARTIFICIAL"
    })
    void normalTypesStopAtTheRoomCount(Dungeon.Type type)
    {
        boolean full = false;
        for (int i = 0; i < TRIES; i++)
        {
            // i % 3 cycles through the modes, so each mode gets a third of the runs.
            int n = rooms(dungeon(8, type, Dungeon.Mode.values()[i % 3])).size();
            assertTrue(n >= 1 && n <= 8, "rooms: " + n);
            // At least one run must reach exactly 8 rooms, which shows the count is reachable and
            // not just an upper bound.
            full |= n == 8;
        }
        assertTrue(full);
    }

    @Test
    void identityTableForNormalTypes()
    {
        // For a normal type, each face from 1 to 20 maps to itself.
        Map<?, ?> map = new Dungeon(10, Dungeon.Type.NATURAL).GetGreedyMap();
        for (int i = 1; i <= 20; i++)
        {
            assertEquals(i, map.get(i));
        }
    }

    @Test
    void experimentalTableIsWeightedBySize()
    {
        Map<?, ?> map = new Dungeon(20, Dungeon.Type.EXP_NATURAL).GetGreedyMap();
        // For experimental types, key 0 holds the Double 0.95 and faces 1 to 20 hold integers. At
        // size 20 the values are 19 on faces 1 to 6, then the cycle 20, 7, 10. At size 100, face 7
        // becomes 13 instead.
        assertEquals(0.95, (Double) map.get(0), 1e-9);
        int[] faces =
        {
            19, 19, 19, 19, 19, 19, 20, 7, 10, 20, 7, 10, 20, 7, 10, 20, 7, 10, 20, 7
        };
        for (int i = 1; i <= 20; i++)
        {
            assertEquals(faces[i - 1], map.get(i), "face " + i);
        }
        Map<?, ?> big = new Dungeon(100, Dungeon.Type.EXP_ARTIFICIAL).GetGreedyMap();
        assertEquals(List.of(19, 19, 19, 19, 19, 19, 13, 20), List.of(big.get(1), big.get(2), big.get(3), big.get(4),
                big.get(5), big.get(6), big.get(7), big.get(8)));
    }

    @Test
    void experimentalCountIsNoCap()
    {
        int most = 0;
        for (int i = 0; i < TRIES; i++)
        {
            // Only one of the runs has to exceed 3 rooms to show that size 3 is not a cap for
            // experimental dungeons.
            most = Math.max(most, rooms(dungeon(3, Dungeon.Type.EXP_ARTIFICIAL, Dungeon.Mode.RANDOM)).size());
        }
        assertTrue(most > 3, "most rooms: " + most);
    }

    @ParameterizedTest
    @EnumSource(Dungeon.Mode.class)
    void graphIsATreeOverTheDescribedRooms(Dungeon.Mode mode)
    {
        for (int i = 0; i < TRIES; i++)
        {
            // i % 4 cycles through all four types, so every mode is checked with natural,
            // artificial and both experimental variants.
            Dungeon d = dungeon(12, Dungeon.Type.values()[i % 4], mode);
            UndirectedGraph<Room, ?> g = d.toGraph();
            List<Room> rooms = rooms(d);
            String text = d.toString();
            for (int n = 1; n <= rooms.size(); n++)
            {
                Room r = rooms.get(n - 1);
                assertEquals(n, r.number);
                assertTrue(text.contains(r.toLongString()));
                // Numbers run from 1 without gaps, and every room's parent has a lower number, so
                // rooms are numbered in the order they were attached.
                assertTrue(n == 1 ? r.exits[0].isStart : parent(r) < n);
            }
            // Each room's heading contains "Nummer n: " exactly once; splitting with limit -1
            // keeps empty pieces, so the number of pieces minus one counts the headings.
            assertEquals(rooms.size(), text.split("Nummer \\d+: ", -1).length - 1);
            // With n rooms, n - 1 edges plus connectivity means the graph is a tree.
            assertEquals(rooms.size() - 1, g.edgeSet().size());
            assertTrue(new ConnectivityInspector<>(g).isGraphConnected());
        }
    }

    @Test
    void branchedGrowsBreadthFirstAndStraightDepthFirst()
    {
        for (int i = 0; i < TRIES; i++)
        {
            List<Room> wide = rooms(dungeon(15, Dungeon.Type.ARTIFICIAL, Dungeon.Mode.BRANCHED));
            for (int n = 2; n < wide.size(); n++)
            {
                // Breadth-first order means parent numbers never decrease from room 2 on, as in
                // parents 1, 1, 1, 2, 2, 3.
                assertTrue(parent(wide.get(n - 1)) <= parent(wide.get(n)));
            }
            List<Room> deep = rooms(dungeon(15, Dungeon.Type.ARTIFICIAL, Dungeon.Mode.STRAIGHT));
            for (int n = 1; n < deep.size(); n++)
            {
                // Depth-first order means a room with more than one exit, so not a dead end, is
                // followed directly by its own child. Here list index n - 1 is room n, and room n
                // + 1 must have parent n.
                if (deep.get(n - 1).exits.length > 1)
                {
                    assertEquals(n, parent(deep.get(n)));
                }
            }
        }
    }

    @Test
    void roomContentsFollowTheTable()
    {
        Set<String> allowed = Set.of("", "Gegner", "Fallen", "Fundsache", "Magische", "Besondere", "Gegner Fallen",
                "Gegner Fundsache", "Gegner Magische", "Fallen Fundsache");
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < TRIES; i++)
        {
            // The description is split into blocks at blank lines, and only blocks starting with
            // "Raum" count as rooms. Each heading line adds its first word; for example, "Magische
            // Phänomene:" adds "Magische".
            for (String room : dungeon(20, Dungeon.Type.ARTIFICIAL, Dungeon.Mode.RANDOM).toString().split("\n\n"))
            {
                String kinds = "";
                for (String line : room.split("\n"))
                {
                    if (line.matches("(Gegner|Fallen|Fundsache|Magische|Besondere)( Phänomene)?:"))
                    {
                        kinds += " " + line.split("[ :]")[0];
                    }
                }
                if (room.startsWith("Raum"))
                {
                    seen.add(kinds.trim());
                }
            }
        }
        // Every combination seen must appear in the allowed table, and a room holding only traps
        // must turn up in at least one run.
        assertTrue(allowed.containsAll(seen), seen.toString());
        assertTrue(seen.contains("Fallen"), seen.toString());
    }

    @Test
    void exitsWithFalleAreTrapped()
    {
        // A room built directly with a fresh counter and the start exit gives the exits below a
        // target without generating a whole dungeon.
        Room room = Room.RandomRoom(true, Exit.Start(), new Counter(), Dungeon.Type.ARTIFICIAL,
                new Dungeon(5, Dungeon.Type.ARTIFICIAL).GetGreedyMap());
        Exit trapped = new Exit(room, "Verschlossene Tür mit Falle");
        Exit open = new Exit(room, "Offene Tür");
        Exit start = Exit.Start();
        assertTrue(trapped.isTrap);
        assertFalse(trapped.trap.isEmpty());
        // A trapped exit is described as leading to a dead end and names its trap text.
        assertTrue(trapped.toLongString().contains(" zu einer Sackgasse; Falle: " + trapped.trap));
        assertFalse(open.isTrap || start.isTrap);
        assertEquals("- Aus-/Eingang\n", start.toLongString());
        // The number is set after the exit was created and still appears in its text, so the exit
        // reads the room number when rendering.
        room.number = 4;
        assertEquals("- Offene Tür zu Raum Nummer 4\n", open.toLongString());
    }
}
