package eu.dorvivia.dungeongenerator.dungeon.objects;

import eu.dorvivia.dungeongenerator.util.Dice;

public class Treasure extends ADungeonObject {

	/**
	 * Chooses treasure by Dice.Roll(20,1), independent of the dungeon type. Results outside 1 to
	 * 20 leave descString as "".
	 */
	public Treasure() {
		super();
		descString = "";
		switch (Dice.Roll(20,1)) {
		case 1:
			// The coin count is a second, separate d20 roll and is fixed at construction.
			descString = Dice.Roll(20,1) + " Kreuzer"; break;
		case 2:
			descString = Dice.Roll(20,1) + " Heller"; break;
		case 3:
			descString = Dice.Roll(20,1) + " Silbertaler"; break;
		case 4:
			descString = Dice.Roll(20,1) + " Dukaten"; break;
		case 5: case 6: case 7:
			descString = "eine Handvoll Schätze"; break;
		case 8: case 9:
			descString = "zwei Handvoll Schätze"; break;
		case 10:
			descString = "uralte Waffe/Rüstung"; break;
		case 11:
			descString = "ziemlich neue Waffe/Rüstung"; break;
		case 12:
			descString = "hervorragende Waffe/Rüstung"; break;
		case 13:
			descString = Dice.Roll(6,1) + " goldene Trinkpokale mit jeweils 5 kleinen Rubinen"; break;
		case 14:
			descString = "Skelett mit einer kompletten Höhlenforscherausrüstung (Q7 127)"; break;
		case 15:
			descString = "ein paar Holz-/Knochenwürfel"; break;
		case 16:
			descString = "eine zerbrochene Phiole"; break;
		case 17:
			// A nested roll picks the potion. Results 1 to 3 give a healing potion, half the
			// chance. A result outside 1 to 6 leaves descString as "".
			switch (Dice.Roll(6,1)) {
			case 1: case 2: case 3:
				descString = "eine Phiole mit einem Heiltrank darin"; break;
			case 4:
				descString = "eine Phiole mit einem Astraltrank darin"; break;
			case 5:
				descString = "eine Phiole mit einem Eigenschaftselixier darin"; break;
			case 6:
				descString = "eine Phiole mit einem Halbgift darin"; break;
			}
			// Required: without this break, case 17 would fall through and its text would be
			// overwritten by case 18.
			break;
		case 18:
			descString = "Götterstatue/-amulett"; break;
		case 19:
			descString = "magisches Artefakt, dessen Ladungen alle verbraucht sind"; break;
		case 20:
			descString = "magisches Artefakt"; break;
		}
	}
}
