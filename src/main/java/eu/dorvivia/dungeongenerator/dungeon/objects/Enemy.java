/*
 * Picks a random enemy description for a room from one of two twenty-entry tables, chosen by
 * whether Dungeon.Natural reports the given dungeon type as natural. A single Dice.Roll(20,1)
 * result selects the entry. Several entries embed a further roll as a count. Several case labels
 * share one entry, so that entry comes up more often, as the goblin does for results 2 to 5.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;
import eu.dorvivia.dungeongenerator.util.Dice;

public class Enemy extends ADungeonObject {


	public Enemy(Dungeon.Type type) {
		super();
		// Stays empty if the roll matches none of the cases 1 to 20, since neither switch has a
		// default branch.
		descString = "";
		if (Dungeon.Natural(type))
			switch(Dice.Roll(20,1)) {
			case 1: descString = "Höhlendrache"; break;
			case 2: case 3: case 4: case 5: 
				descString = "verirrter Goblin"; break;
			case 6: case 7:
				descString = "Gruftassel"; break;
			case 8:
				descString = "Glutling"; break;
			case 9: case 10:
				descString = "Höhlenspinne"; break;
			case 11:
				descString = Dice.Roll(20,5) + " Fledermäuse"; break;
			case 12:
				descString = "Höhlenoger"; break;
			case 13: case 14: case 15: case 16: 
				// The count is the product of Dice.Roll(6,1) and Dice.Roll(20,1), so results of 4
				// and 15 give "60 Ratten".
				descString = Dice.Roll(6,1) * Dice.Roll(20,1) + " Ratten"; break;
			case 17:
				descString = "Riesenamöbe"; break;
			case 18:
				descString = Dice.Roll(6,1) + " Skelette"; break;
			case 19:
				descString = "Geistererscheinung eines hier verstorbenen Abenteurers"; break;
			case 20:
				descString = Dice.Roll(6,1) + " Wühlschrate"; break;
			}
		else
			switch(Dice.Roll(20,1)) {
			case 1: case 2: case 3:
				descString = Dice.Roll(6,1) + " Einwohner des Systems"; break;
			case 4:
				descString = Dice.Roll(6,1) + " Gruftasseln"; break;
			case 5: case 6:
				descString = "Riesenamöbe"; break;
			case 7:
				descString = "Höhlenhaustiere"; break;
			case 8: case 9:
				descString = Dice.Roll(6,1) + " Gefangene"; break;
			case 10:
				descString = "Mumie"; break;
			case 11: case 12: case 13:
				// Same text as cases 1 to 3, but its count comes from Dice.Roll(6,2) instead of
				// Dice.Roll(6,1).
				descString = Dice.Roll(6,2) + " Einwohner des Systems"; break;
			case 14: case 15: case 16:
				descString = Dice.Roll(6,1) + " Ratten"; break;
			case 17: case 18:
				descString = Dice.Roll(6,1) + " Skelette"; break;
			case 19:
				descString = "‚Endgegner‘ der Anlage"; break;
			case 20:
				descString = Dice.Roll(6,1) + " gut ausgebildete Wachen der Einwohner"; break;
			}
	}
	
}
