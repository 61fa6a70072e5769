/*
 * Models one room or corridor of the dungeon. RandomRoom creates it with a description and a fixed
 * number of exit slots, where slot 0 holds the way in, and it keeps number 0 until generate runs.
 * generate numbers it, creates a random neighbour with a matching pair of exits for each empty
 * slot, rolls its contents and returns the neighbours so the dungeon can queue them. The string
 * methods then render number, description, exits and contents.
 */
package eu.dorvivia.dungeongenerator.dungeon;

import eu.dorvivia.dungeongenerator.dungeon.objects.ADungeonObject;
import eu.dorvivia.dungeongenerator.dungeon.objects.Enemy;
import eu.dorvivia.dungeongenerator.dungeon.objects.Magic;
import eu.dorvivia.dungeongenerator.dungeon.objects.Special;
import eu.dorvivia.dungeongenerator.dungeon.objects.Trap;
import eu.dorvivia.dungeongenerator.dungeon.objects.Treasure;
import eu.dorvivia.dungeongenerator.util.Counter;
import eu.dorvivia.dungeongenerator.util.Dice;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Room {
    public int number;
    /**
     * Slot 0 points toward the room this one was generated from, or is the start exit for the
     * first room. The other slots stay null until generate fills them.
     */
    public Exit[] exits;
    /**
     * Null until SetContents runs; toString uses it to choose cave or room wording.
     */
    private Dungeon.Type type;
    private final boolean isRoom;
    private boolean hasMonster;
    private boolean hasTrap;
    private boolean hasMagic;
    private boolean hasSpecial;
    private boolean hasTreasure = false;
    private ADungeonObject treasure;
    private ADungeonObject magic;
    private ADungeonObject enemy;
    private ADungeonObject trap;
    private ADungeonObject special;
    private String desc = null;

    /**
     * The exit count includes the way in, so a room with a single slot gets no neighbours from
     * generate.
     */
    public Room(Exit predecessor, int numberOfExits, boolean room, String desc, Counter counter) {
        exits = new Exit[numberOfExits];
        exits[0] = predecessor;
        isRoom = room;
        this.desc = desc;
        number = 0;
    }

    /**
     * Each empty slot gets two exits: predecessor points back here and becomes the new room's slot
     * 0, and the exit stored here points to the new room with the same kind, so both sides
     * describe the same passage. For example, a Corridor (2 slots) gets one neighbour and a
     * Crossing (4 slots) gets three.
     */
    public List<Room> generate(Counter counter, Dungeon.Type type, HashMap<Integer, Integer> map) {
        // Numbering happens here rather than in the constructor, so only processed rooms get a
        // number; the neighbours created below stay at 0.
        number = counter.Next();
        List<Room> list = new LinkedList();
        for (int i = 0; i < exits.length; i++) {
            if (exits[i] == null) {
                // The new exit takes a freshly rolled kind, and its copy below reuses that kind
                // instead of rolling again.
                Exit predecessor = new Exit(this);
                Room newRoom = RandomRoom(false, predecessor, counter, type, map);
                exits[i] = new Exit(newRoom, predecessor.type);
                list.add(newRoom);
            }
        }
        // Contents are rolled after the neighbours exist, so the returned list does not depend on
        // them.
        SetContents(type);
        return list;
    }

    /**
     * The type is stored first, before any early return, so toString can tell caves from rooms
     * whatever the roll.
     */
    private void SetContents(Dungeon.Type type) {
        this.type = type;
        if (isRoom) {
            // 2d6 for rooms; each roll gives its own contents, 2 and 3 leave the room empty.
            switch (Dice.Roll(6, 2)) {
                case 2:
                case 3:
                    return;
                case 4:
                    hasMonster = true;
                    enemy = new Enemy(type);
                    return;
                case 5:
                    hasTrap = true;
                    trap = new Trap();
                    return;
                case 6:
                    hasTreasure = true;
                    treasure = new Treasure();
                    return;
                case 7:
                    hasMagic = true;
                    magic = new Magic(type);
                    return;
                case 8:
                    hasSpecial = true;
                    special = new Special(type);
                    return;
                case 9:
                    hasMonster = true;
                    hasTrap = true;
                    enemy = new Enemy(type);
                    trap = new Trap();
                    return;
                case 10:
                    hasMonster = true;
                    hasTreasure = true;
                    enemy = new Enemy(type);
                    treasure = new Treasure();
                    return;
                case 11:
                    hasMonster = true;
                    hasMagic = true;
                    enemy = new Enemy(type);
                    magic = new Magic(type);
                    return;
                case 12:
                    hasTrap = true;
                    hasTreasure = true;
                    trap = new Trap();
                    treasure = new Treasure();
                    return;
                default:
            }
            this.type = type;
        } else {
            // Corridors roll once: results 1 to 3 leave them empty, 4 adds an enemy, 5 a trap and
            // 6 a treasure. This branch never sets magic or special contents.
            switch (Dice.Roll(6, 1)) {
                case 4:
                    hasMonster = true;
                    enemy = new Enemy(type);
                    return;
                case 5:
                    hasTrap = true;
                    trap = new Trap();
                    return;
                case 6:
                    hasTreasure = true;
                    treasure = new Treasure();
                    return;
                case 1:
                case 2:
                case 3:
                    return;
                default:
                    this.type = type;
                    return;
            }
        }
    }

    @Override
    public String toString() {
        // Before SetContents runs, type is null and Dungeon.Natural(null) is false, so an
        // unprocessed room prints as Raum.
        if (!isRoom) {
            return "Gang " + number;
        } else if (Dungeon.Natural(type)) {
            return "Höhle " + number;
        } else {
            return "Raum " + number;
        }
    }
    
    /**
     * Exits are listed through Exit.toLongString, so unprocessed neighbours show as dead ends.
     * Then one block follows for each content flag that SetContents set.
     */
    public String toLongString() {
        String out = "";
        if(isRoom)
            out += "Raum ";
        else
            out += "Gang ";
        out += "Nummer "+number+": "+desc+"\n";
        out += "Ausgänge:\n";
        for(Exit x : exits)
            out += x.toLongString();
        if(hasMonster)
            out += "Gegner:\n- "+enemy+"\n";
        if(hasTrap)
            out += "Fallen:\n- "+trap+"\n";
        if(hasMagic)
            out += "Magische Phänomene:\n- "+magic+"\n";
        if(hasSpecial)
            out += "Besondere Phänomene:\n- "+special+"\n";
        if(hasTreasure)
            out += "Fundsache:\n- "+treasure+"\n";
        return out;
    }
    
    /**
     * Exit.toLongString uses this to name the target of a link.
     */
    public String toShortString() {
        if(isRoom)
            return "Raum Nummer "+number;
        else
            return "Gang Nummer "+number;
    }

    /**
     * rand is the number of onward exits named in the description, and the extra slot is the way
     * in, so rand 2 gives 3 slots.
     */
    private static Room RoomBigExits(Exit predecessor, Counter counter, Dungeon.Type type) {
        int rand = Dice.Roll(3, 1);
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, rand + 1, true, "große Höhle mit " + rand + " Ausgängen", counter);
        } else {
            return new Room(predecessor, rand + 1, true, "großer Raum mit " + rand + " Ausgängen", counter);
        }
    }

    private static Room RoomSmallExits(Exit predecessor, Counter counter, Dungeon.Type type) {
        int rand = Dice.Roll(3, 1);
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, rand + 1, true, "kleine Höhle mit " + rand + " Ausgängen", counter);
        } else {
            return new Room(predecessor, rand + 1, true, "kleiner Raum mit " + rand + " Ausgängen", counter);
        }
    }

    /**
     * One slot holds only the way in, so this room ends its branch despite its size.
     */
    private static Room RoomBigNoExits(Exit predecessor, Counter counter, Dungeon.Type type) {
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, 1, true, "große Höhle ohne Ausgang", counter);
        } else {
            return new Room(predecessor, 1, true, "großer Raum ohne Ausgang", counter);
        }
    }

    /**
     * rand + 2 slots means the way in, rand named exits and one more slot, which goes with the
     * stair named in the description.
     */
    private static Room RoomBigExitsStair(Exit predecessor, Counter counter, Dungeon.Type type) {
        int rand = Dice.Roll(2, 1);
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, rand + 2, true, "große Höhle mit " + rand + " Ausgängen und einer Treppe", counter);
        } else {
            return new Room(predecessor, rand + 2, true, "großer Raum mit " + rand + " Ausgängen und einer Treppe", counter);
        }
    }

    private static Room RoomSmallNoExits(Exit predecessor, Counter counter, Dungeon.Type type) {
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, 1, true, "kleine Höhle ohne Ausgang", counter);
        } else {
            return new Room(predecessor, 1, true, "kleiner Raum ohne Ausgang", counter);
        }
    }

    private static Room RoomSmallExitsStair(Exit predecessor, Counter counter, Dungeon.Type type) {
        int rand = Dice.Roll(2, 1);
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, rand + 2, true, "kleine Höhle mit " + rand + " Ausgängen und einer Treppe", counter);
        } else {
            return new Room(predecessor, rand + 2, true, "kleiner Raum mit " + rand + " Ausgängen und einer Treppe", counter);
        }
    }

    /**
     * Same slot rule as the other rooms with exits: rand onward exits plus the way in.
     */
    private static Room RoomGiant(Exit predecessor, Counter counter, Dungeon.Type type) {
        int rand = Dice.Roll(2, 1);
        if (Dungeon.Natural(type)) {
            return new Room(predecessor, rand + 1, true, "gigantische Höhle mit " + rand + " Ausgängen", counter);
        } else {
            return new Room(predecessor, rand + 1, true, "gigantischer Raum mit " + rand + " Ausgängen", counter);
        }
    }

    /**
     * Corridor pieces set isRoom to false, so they use the single-roll content table and print as
     * Gang.
     */
    private static Room Corridor(Exit predecessor, Counter counter) {
        return new Room(predecessor, 2, false, "Gang", counter);
    }

    private static Room CrossingT(Exit predecessor, Counter counter) {
        return new Room(predecessor, 3, false, "T-Kreuzung mit Abzweigungen nach links und rechts", counter);
    }

    private static Room Crossing(Exit predecessor, Counter counter) {
        return new Room(predecessor, 4, false, "Kreuzung, die in alle Richtungen weitergeht", counter);
    }

    /**
     * A single slot holds only the way back, so a dead end ends its branch.
     */
    private static Room DeadEnd(Exit predecessor, Counter counter) {
        return new Room(predecessor, 1, false, "Sackgasse", counter);
    }

    /**
     * The roll is looked up in the table, and the resulting entry 1 to 20 picks the constructor.
     * Under the identity table, ranges such as 1 to 3 make some kinds more likely than single
     * entries such as 7.
     */
    public static Room RandomRoom(boolean first, Exit predecessor, Counter counter, Dungeon.Type type, HashMap<Integer, Integer> map) {
        int number;
        if (first) {
            // The first room uses Dice.Roll(6, 1) instead of Dice.Roll(20, 1). With the identity
            // table, entries 1 to 6 are big or small rooms with onward exits.
            number = Dice.Roll(6, 1);
        } else {
            number = Dice.Roll(20, 1);
        }
        switch (map.get(number)) {
            case 1:
            case 2:
            case 3:
                return RoomBigExits(predecessor, counter, type);
            case 4:
            case 5:
            case 6:
                return RoomSmallExits(predecessor, counter, type);
            case 7:
                return RoomBigNoExits(predecessor, counter, type);
            case 8:
            case 9:
                return RoomBigExitsStair(predecessor, counter, type);
            case 10:
                return RoomSmallNoExits(predecessor, counter, type);
            case 11:
            case 12:
                return RoomSmallExitsStair(predecessor, counter, type);
            case 13:
            case 14:
                return RoomGiant(predecessor, counter, type);
            case 15:
            case 16:
            case 17:
                return Corridor(predecessor, counter);
            case 18:
                return CrossingT(predecessor, counter);
            case 19:
                return Crossing(predecessor, counter);
            case 20:
                return DeadEnd(predecessor, counter);
            default:
                return null;
        }
    }
}
