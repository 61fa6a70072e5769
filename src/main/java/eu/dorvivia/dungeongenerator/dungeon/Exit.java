/*
 * Represents one side of a link between two rooms: the room it leads to, a passage kind either
 * rolled or copied from the other side, and a trap text rolled when that kind mentions a trap. A
 * start exit with no room and no kind marks the way into the dungeon. toLongString renders each
 * case as one line of a room listing.
 */
package eu.dorvivia.dungeongenerator.dungeon;

import eu.dorvivia.dungeongenerator.util.Dice;

public class Exit {
    /**
     * Room this exit leads to; it is null only for the start exit.
     */
    public Room room;
    public String type;
    public boolean isStart;
    public boolean isTrap;
    public String trap;
    
    public Exit(Room room) {
        this(room, GetRandomType(), false);
    }

    public Exit(Room room, String type) {
        this(room, type, false);
    }
    
    /**
     * isStart is checked before type.contains, so the start exit's null kind is never
     * dereferenced.
     */
    private Exit(Room room, String type, boolean start) {
        this.room = room;
        this.type = type;
        isStart = start;
        // Any kind containing "Falle" counts as trapped, which covers table results 9 and 11. Each
        // side of a link makes this check on its own and rolls its own trap text.
        if(!isStart && type.contains("Falle")) {
            isTrap = true;
            trap = GetRandomTrap();
        }else {
            isTrap = false;
        }
    }

    @Override
    public String toString() {
        return type;
    }
    
    /**
     * Start is tested first because its room is null. A room still numbered 0 was never processed,
     * so the link is shown as leading to a dead end.
     */
    public String toLongString() {
        String out = "- ";
        if(isStart)
            out += "Aus-/Eingang";
        else if(room.number == 0)
            out += type + " zu einer Sackgasse";
        else
            out += type + " zu " + room.toShortString();
        if(isTrap)
            out += "; Falle: "+trap;
        out += "\n";
        return out;
    }

    public static Exit Start() {
        return new Exit(null, null, true);
    }

    private static String GetRandomTrap() {
        switch (Dice.Roll(6, 1)) {
            case 1:
                return "Giftnadel im Schloss; Gift ist zu alt, um Wirkung zu zeigen";
            case 2:
                return "Fallgrube öffnet sich direkt vor der Tür";
            case 3:
                return "Sensenklinge";
            case 4:
                return "Giftwolke (WdS 147)";
            case 5:
                return "Giftnadel im  Schloss (WdS 147)";
            case 6:
                return "herabstürzender Steinquader";
        }
        return "";
    }

    private static String GetRandomType() {
        // Results 2 to 12 each map to a kind. Any other result gives an empty string, which holds
        // no trap.
        switch (Dice.Roll(6, 2)) {
            case 2:
            case 3:
            case 4:
                return "Freier Durchgang";
            case 5:
                return "Vorhang";
            case 6:
            case 7:
                return "Offene Tür";
            case 8:
                return "Geschlossene Tür";
            case 9:
                return "Geschlossene Tür mit Falle";
            case 10:
                return "Verschlossene Tür";
            case 11:
                return "Verschlossene Tür mit Falle";
            case 12:
                return "Geheimdurchgang";
        }
        return "";
    }
}
