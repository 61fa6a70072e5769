/*
 * Picks one trap description from a single twenty-entry table, independent of dungeon type, using
 * one Dice.Roll(20,1) call. Several case labels share an entry, which makes that entry more
 * likely.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

import eu.dorvivia.dungeongenerator.util.Dice;

public class Trap extends ADungeonObject {

	public Trap() {
		super();
		descString = "";
		// Results 1 to 6 all give a pit, split into plain and spiked, so pits cover 6 of the 20
		// values.
		switch (Dice.Roll(20,1)) {
		case 1: case 2: case 3:
			descString = "getarnte Fallgrube"; break;
		case 4: case 5: case 6:
			descString = "getarnte Fallgrube (angespitzte Stäbe/Speere oder Eisenspitzen am Boden)"; break;
		case 7:
			descString = "Schnur am Boden löst Giftwolke aus."; break;
		case 8:
			descString = "Magische Glyphe löst Schadenszauber aus."; break;
		case 9:
			descString = "Schnur am Boden löst Steinfall aus."; break;
		case 10: case 11:
			descString = "Schnur am Boden löst sensenartige Klingen aus."; break;
		case 12: case 13:
			descString = "Bodenplatte löst schwere Steinkugel aus, die auf die Helden zurollt."; break;
		case 14: case 15:
			// Appends a Dice.Roll(6,1) bolt count, so a roll of 2 gives "2 Armbrustbolzen".
			descString = "Bodeplatte löst " + Dice.Roll(6,1) + " Armbrustbolzen aus."; break;
		case 16:
			descString = "Magische Glyphe löst magischen Effekt aus."; break;
		case 17: case 18:
			descString = "Ein herab fallendes Netz verstrickt die Helden."; break;
		case 19: case 20:
			descString = "Die Wände bewegen sich auf die Helden zu und drohen sie zu zerquetschen."; break;
		}
	}
}
