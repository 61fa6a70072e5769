/*
 * Generates a random treasure description for a dungeon room and stores it in the inherited
 * descString. The constructor rolls on a main table, and several results delegate to
 * DetailedTreasure, which combines the Coins, Jewelry and Gem generators. Jewelry in turn calls
 * Material and Gem, and Gem calls Karat for the stone size. Every helper makes its own fresh
 * rolls, so repeated sub-items in one description are independent. An empty case body followed by
 * a later case means those rolls share the later result.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

import eu.dorvivia.dungeongenerator.util.Dice;

public class Treasure extends ADungeonObject {
	public Treasure() {
		// Set before the switch so that a roll matching none of the cases leaves an empty
		// description.
		descString = "";
		switch (Dice.Roll(20, 1)) {
		case 1:
			descString = (Dice.Roll(20, 1) + " Kreuzer");
			break;
		case 2:
			descString = (Dice.Roll(20, 1) + " Heller");
			break;
		case 3:
			descString = (Dice.Roll(20, 1) + " Silbertaler");
			break;
		case 4:
			descString = (Dice.Roll(20, 1) + " Dukaten");
			break;
		case 5:
			// Results 5 to 7 fall through to one detailed treasure. Results 8 and 9 produce two
			// independent ones joined by ; außerdem.
			;
		case 6:
			;
		case 7:
			descString = DetailedTreasure();
			break;
		case 8:
			;
		case 9:
			descString = DetailedTreasure() + "; außerdem " + DetailedTreasure();
			break;
		case 10:
			descString = "uralte Waffe/Rüstung";
			break;
		case 11:
			descString = "ziemlich neue Waffe/Rüstung";
			break;
		case 12:
			descString = "hervorragende Waffe/Rüstung";
			break;
		case 13:
			descString = Dice.Roll(6, 1) + " goldene Trinkpokale mit jeweils 5 kleinen Rubinen";
			break;
		case 14:
			descString = "Skelett mit einer kompletten Höhlenforscherausrüstung (Q7 127)";
			break;
		case 15:
			descString = "ein paar Holz-/Knochenwürfel";
			break;
		case 16:
			descString = "eine zerbrochene Phiole";
			break;
		case 17:
			// A second roll picks the potion: 1 to 3 give a healing potion, and 4, 5 and 6 each
			// give one of the other three contents.
			switch (Dice.Roll(6, 1)) {
			case 1:
				;
			case 2:
				;
			case 3:
				descString = "eine Phiole mit einem Heiltrank darin";
				break;
			case 4:
				descString = "eine Phiole mit einem Astraltrank darin";
				break;
			case 5:
				descString = "eine Phiole mit einem Eigenschaftselixier darin";
				break;
			case 6:
				descString = "eine Phiole mit einem Halbgift darin";
				break;
			}
			// This break ends case 17 of the outer switch. Without it, control would fall into
			// case 18 and overwrite the potion text with the statue text.
			break;
		case 18:
			descString = "Götterstatue/-amulett";
			break;
		case 19:
			descString = "magisches Artefakt, dessen Ladungen alle verbraucht sind";
			break;
		case 20:
			descString = "magisches Artefakt";
			break;
		}
	}

	/**
	 * Returns one to three treasure parts joined by semicolons. Results 1–4 give coins, 5–9
	 * jewelry, 10–14 a gem, 15–16 coins and jewelry, 17–18 coins and a gem, 19 jewelry and a gem,
	 * and 20 all three. An unmatched roll yields the empty string.
	 */
	public static String DetailedTreasure() {
		switch (Dice.Roll(20, 1)) {
		case 1:
			;
		case 2:
			;
		case 3:
			;
		case 4:
			return Coins();
		case 5:
			;
		case 6:
			;
		case 7:
			;
		case 8:
			;
		case 9:
			return Jewelry();
		case 10:
			;
		case 11:
			;
		case 12:
			;
		case 13:
			;
		case 14:
			return Gem();
		case 15:
			;
		case 16:
			return Coins() + "; " + Jewelry();
		case 17:
			;
		case 18:
			return Coins() + "; " + Gem();
		case 19:
			return Jewelry() + "; " + Gem();
		case 20:
			return Coins() + "; " + Jewelry() + "; " + Gem();
		}

		return "";
	}

	/**
	 * Each pair of results shares one outcome. Amounts use Dice.Roll(20, 1), Dice.Roll(20, 2) or,
	 * for 19 and 20, Dice.Roll(20, 3). The Je texts give one rolled amount that applies to every
	 * coin type they name.
	 */
	private static String Coins() {
		switch (Dice.Roll(20, 1)) {
		case 1:
			;
		case 2:
			return Dice.Roll(20, 2) + " Kreuzer";
		case 3:
			;
		case 4:
			return Dice.Roll(20, 2) + " Heller";
		case 5:
			;
		case 6:
			return Dice.Roll(20, 2) + " Silbertaler";
		case 7:
			;
		case 8:
			return Dice.Roll(20, 2) + " Dukaten";
		case 9:
			;
		case 10:
			return "Je " + Dice.Roll(20, 1) + " Kreuzer und Heller";
		case 11:
			;
		case 12:
			return "Je " + Dice.Roll(20, 1) + " Kreuzer, Heller und Silbertaler";
		case 13:
			;
		case 14:
			return "Je " + Dice.Roll(20, 1) + " Kreuzer, Heller, Silbertaler und Dukaten";
		case 15:
			;
		case 16:
			return "Je " + Dice.Roll(20, 2) + " Silbertaler und Dukaten";
		case 17:
			;
		case 18:
			return "Je " + Dice.Roll(20, 1) + " Kreuzer, Heller, Silbertaler und Dukaten";
		case 19:
			;
		case 20:
			return Dice.Roll(20, 3) + " Dukaten";
		}

		return "";
	}

	/**
	 * Results 1–14 give a plain piece, two results per piece; 15–20 add gems. For 16 and 17 a
	 * single Gem call describes all rolled stones, so a count of 4 means four stones of the same
	 * kind and carat text.
	 */
	private static String Jewelry() {
		switch (Dice.Roll(20, 1)) {
		case 1:
			;
		case 2:
			return Material() + "-Amulett";
		case 3:
			;
		case 4:
			return Material() + "-Armreif";
		case 5:
			;
		case 6:
			return Material() + "-Brosche";
		case 7:
			;
		case 8:
			return Material() + "-Diadem";
		case 9:
			;
		case 10:
			return Material() + "-Kette";
		case 11:
			;
		case 12:
			return Material() + "-Ohrring";
		case 13:
			;
		case 14:
			return Material() + "-Ring";
		case 15:
			return Material() + "-Armreif mit eingearbeitetem " + Gem();
		case 16:
			return Material() + "-Brosche besetzt mit " + Dice.Roll(6, 1) + " " + Gem();
		case 17:
			return Material() + "-Diadem besetzt mit " + Dice.Roll(6, 1) + " " + Gem();
		case 18:
			return Material() + "-Kette mit Anhänger mit einem " + Gem();
		case 19:
			return Material() + "-Ohrring mit einem " + Gem();
		case 20:
			return Material() + "-Ring mit einem " + Gem();
		}

		return "";
	}

	/**
	 * Weighted by how many results share a return: silver covers five results (10–14) and gold
	 * three. Result 20 triggers a second Dice.Roll(6, 1), where only a 6 gives Mindorium.
	 */
	private static String Material() {
		switch (Dice.Roll(20, 1)) {
		case 1:
			return "rostige(s/r) Eisen";
		case 2:
			return "Eisen";
		case 3:
			return "Zinn";
		case 4:
			;
		case 5:
			return "Messing";
		case 6:
			;
		case 7:
			return "Bronze";
		case 8:
			;
		case 9:
			return "Kupfer";
		case 10:
			;
		case 11:
			;
		case 12:
			;
		case 13:
			;
		case 14:
			return "Silber";
		case 15:
			;
		case 16:
			;
		case 17:
			return "Gold";
		case 18:
			;
		case 19:
			return "Elektrum";
		case 20:
			return Dice.Roll(6, 1) == 6 ? "Mindorium" : "Mondsilber";
		}

		return "";
	}

	/**
	 * Results 1–8 share outcomes in pairs, while 9–20 each have their own stone; Obsidian appears
	 * twice with different colours. Every stone text calls Karat for its size.
	 */
	private static String Gem() {
		switch (Dice.Roll(20, 1)) {
		case 1:
			;
		case 2:
			return "Speckstein (weiß/braun/rot, " + Karat() + ")";
		case 3:
			;
		case 4:
			return "Obsidian (schwarz, " + Karat() + ")";
		case 5:
			;
		case 6:
			return "Malachit (dunkelgrün, " + Karat() + ")";
		case 7:
			;
		case 8:
			return "Achat (rot/braun/grün, " + Karat() + ")";
		case 9:
			return "Türkis (grün-blau, " + Karat() + ")";
		case 10:
			return "Aventurin (grünlich, " + Karat() + ")";
		case 11:
			return "Turmalin (farblos, " + Karat() + ")";
		case 12:
			return "Obsidian (rot, " + Karat() + ")";
		case 13:
			return "Jade (grün, " + Karat() + ")";
		case 14:
			return "Topas (farblos, " + Karat() + ")";
		case 15:
			return "Opal (milchig, " + Karat() + ")";
		case 16:
			return "Feueropal (rot schimmernd, " + Karat() + ")";
		case 17:
			return "Smaragd (grün, " + Karat() + ")";
		case 18:
			return "Saphir (blau, " + Karat() + ")";
		case 19:
			return "Rubin (rot, " + Karat() + ")";
		case 20:
			return "Diamant (durchsichtig, " + Karat() + ")";
		}

		return "";
	}

	/**
	 * Switches on Dice.Roll(6, 2) with cases from 2 to 12, and each band rolls the carat figure in
	 * a different way.
	 */
	private static String Karat() {
		switch (Dice.Roll(6, 2)) {
		case 2:
			return Dice.Roll(20, 2) + " Karat";
		case 3:
			;
		case 4:
			return Dice.Roll(6, 2) + " Karat";
		case 5:
			;
		case 6:
			return Dice.Roll(6, 1) + " Karat";
		case 7:
			;
		case 8:
			;
		case 9:
			// Halves a Dice.Roll(6, 1) result and rounds up: a 5 gives 2.5, then 3, so a roll of 1
			// to 6 maps to 1 to 3.
			return (int) Math.ceil(Dice.Roll(6, 1) / 2.0f) + " Karat";
		case 10:
			// The two int operands are added before the string is appended, because + evaluates
			// left to right: a roll of 11 gives 14 Karat, not 113 Karat.
			return Dice.Roll(6, 3) + 3 + " Karat";
		case 11:
			return Dice.Roll(6, 5) + " Karat";
		case 12:
			// The same left-to-right addition applies here: a roll of 7 yields 17 Karat.
			return Dice.Roll(20, 1) + 10 + " Karat";
		}

		// Returned only when the outer roll matches no case from 2 to 12.
		return "";
	}
}
