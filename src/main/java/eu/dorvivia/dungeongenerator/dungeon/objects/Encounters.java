/*
 * Produces random encounter descriptions for a dungeon. The constructor builds a numbered list by
 * calling Encounter once per entry. Encounter picks one of two twenty-entry tables, depending on
 * whether Dungeon.Natural reports the type as natural, and selects an entry with a Dice.Roll(20,
 * 1) result. A few entries splice further rolls into their text, and one entry calls EnemyList,
 * which creates Enemy objects for the same type and joins their text. Apart from the inherited
 * descString written by the constructor, nothing is kept between calls.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;
import eu.dorvivia.dungeongenerator.util.Dice;

public class Encounters extends ADungeonObject {
	/**
	 * Each entry is rolled independently, so the same encounter can appear more than once in one
	 * list. With num of 3 the text has three lines prefixed 1: to 3:, each ending in a newline,
	 * including the last one. A num of zero or less leaves descString empty.
	 */
	public Encounters(int num, Dungeon.Type type) {
		// descString is reset before the loop appends to it, so the text holds only the entries
		// built in this constructor.
		descString = "";
		for (int i = 1; i <= num; i++) {
			descString += i + ": " + Encounter(type) + "\n";
		}
	}

	/**
	 * Returns one encounter text for the given type. The type only chooses the table and, in the
	 * second table, is passed on to EnemyList.
	 */
	public static String Encounter(Dungeon.Type type) {
		// When Dungeon.Natural returns false, the second table below is used instead.
		if (Dungeon.Natural(type)) {
			// Each case returns directly, so no break statements are needed. A roll outside 1 to
			// 20 matches no case and leaves the switch for the final return.
			switch (Dice.Roll(20, 1)) {
			case 1:
				return "Ein Höhlenbewohner behauptet, er sei der Häuptling eines ganzen Stammes und bietet den Helden die Freundschaft an. In Wirklichkeit ist er nur ein unbedeutender Kundschafter, der keinerlei Befehlsgewalt hat, nachdem er die Helden zum Stamm geführt hat.";
			case 2:
				return "Ein kleines Höhlenogermädchen wird von einer Riesenamöbe angegriffen.";
			case 3:
				return "Eine Abenteurergruppe, bestehend aus einem Thorwaler und drei Tulamiden, hat sich in dieser Höhle verschanzt. Sie sind schwer verletzt, ausgehungert und wollen nur noch aus dem Dungeon entkommen.";
			case 4:
				return "Ein tulamidischer Elementarist hat seine Kraft nicht mehr unter Kontrolle. Wahnsinnig zaubert er einen elementaren Zauberspruch nach dem anderen – anscheinend mit einer unbegrenzten Fülle an Astralpunkten.";
			case 5:
				return "Vier Höhlenbewohner versuchen ihren Häuptling zu befreien, der in eine Gesteinsspalte gerutscht und nun eingeklemmt ist.";
			case 6:
				return "Der Großteil dieser Höhle wird von einem tiefen Teich eingenommen. Im klaren Wasser ist ein Tunnel zu entdecken. Darin herrscht allerdings ein starker Sog, der einen in den See einer Nachbarhöhle zieht, aus der es keinen weiteren Ausgang gibt.";
			case 7:
				return "Eine weiße, blinde Schlange greift den ersten Helden an, der die Höhle betritt.";
			case 8:
				return "Ein Grolmhändler bietet seine Waren feil. Die Preise sind exorbitant hoch und sein Sortiment ist äußerst beschränkt.";
			case 9:
				return "Ein völlig untypischer Wühlschrat folgt der stärksten Lichtquelle in dieser Höhle.";
			case 10:
				return "Vier Höhlenspinnen haben einen völlig verängstigten Kobold in einer Ecke in die Enge getrieben.";
			case 11:
				return "Eine etwa katzengroße Sphinx thront auf einem kleinen Basaltpodest. Wenn die Helden freundlich auftreten, wird sie eine kryptische und zu diesem Zeitpunkt völlig unverständliche Weissagung von sich geben.";
			case 12:
				return "Ein Höhlenoger sitzt hier und lässt niemanden durch, der ihm nicht 5 Dukaten gibt. Unglücklicherweise kann er nur bis zwei zählen.";
			case 13:
				return "Eine aus 5 Personen bestehende zwergische Prospektorengruppe macht hier gerade Rast. Sie sind auf der Suche nach erzhaltigen Kavernen, in die sie ihre Gänge treiben können.";
			case 14:
				return "An der Decke der Höhle klettert ein Wühlschrat umher, der anscheinend Kristalle erntet.";
			case 15:
				return "Der komplette Boden dieser Höhle sowie die Wände wimmeln nur so vor Glutlingen. Gibt es hier ein Durchkommen?";
			case 16:
				return "Ein kleiner Drache liegt in einer der Ecken der Kaverne und rührt sich nicht. Ob er schläft?";
			case 17:
				return "Im Raum liegt eine eisenverstärkte Truhe, aufgebrochen und anscheinend von woanders hierher geschleppt. Sie ist leer – neben ihr liegen zwei kleine Aschehäufchen.";
			case 18:
				return "Die Höhle ist völlig mit Eis bedeckt, obwohl es gar nicht so kalt ist.";
			case 19:
				return "Die Höhle scheint sich zu drehen, wenn man sie betritt. Nach jeweils 5 angefangenen KR ist eine Orientierungs-Probe notwendig, jeweils um einen Punkt mehr als die vorherige erschwert. Gelingt die Probe nicht, verliert man jegliche Orientierung.";
			case 20:
				return "Ein Höhlendrache sitzt auf seinem Hort, hinter ihm befindet sich ein weiterer Ausgang nach draußen. Er bietet den Helden die Hälfte seines Schatzes an, wenn sie das gesamte Gebäude von ‚Ungeziefer‘ befreien können. Natürlich wird er das Versprechen nicht halten.";
			}
		} else {
			// This table shares two texts with the first: the Grolm trader (case 18 here, case 8
			// there) and the cave dragon (case 20 in both). Those encounters can therefore occur
			// in either kind of dungeon.
			switch (Dice.Roll(20, 1)) {
			case 1:
				return "Ein verletzter Höhlenbewohner bittet die Helden, ihn zurück zu seiner Heimat zu bringen. Er weiß nicht, was er hier tut und warum er verletzt ist.";
			case 2:
				return "Auf einem Pergament im Raum findet sich ein Teil der Anlage skizziert.";
			case 3:
				return "Ein Gestaltwandler beobachtet die Gruppe schon länger und erwartet sie in diesem Raum in Gestalt des stärksten Helden der Gruppe oder eines vertrauten Freundes.";
			case 4:
				// The creature count comes from a separate Dice.Roll(6, 1) and is placed in front
				// of the text; a roll of 4 gives a sentence starting with 4 Glutlinge.
				return Dice.Roll(6, 1)
						+ " Glutlinge laben sich am frischen Leichnam eines in eine Robe gekleideten Andergasters.";
			case 5:
				return "Was macht ein waschechter Pirat hier? Das weiß er selber nicht. Eben noch befand er sich auf seinem Schiff auf dem Meer der Sieben Winde.";
			case 6:
				return "Wolfsratten haben sich hier eingenistet. Ihr Fell scheint aus reinem Gold zu bestehen.";
			case 7:
				return "In der Höhle befinden sich unterschiedliche Monster, die anscheinend wie bei einer Schwarmintelligenz gegen die Helden zusammenarbeiten: "
						+ EnemyList(Dice.Roll(6, 2), type);
			case 8:
				return "Ein Grautier galoppiert panisch an den Helden vorbei. Es hat eine Art Satteltasche, in der sich die Ausrüstung eines Aves-Geweihten befindet. Auch 15 Silberdukatenfinden sich in einem kleinen Lederbeutel. In einem Raum ganz in der Nähe befindet sich sein toter Besitzer.";
			case 9:
				return "Ein tulamidischer und sehr zerstreuter Magier, der vergessen hat, was er hier suchte, rennt an der Abenteurergruppe vorbei. Er ist sehr dankbar, wenn ihm geholfen wird, seinen spitzen Hut wiederzufinden und wieder an den Ausgang zu gelangen.";
			case 10:
				return "Zwei von vier steinernen Verzierungen auf einem Sims in diesem Raum erweisen sich als Gargyle. Diese sind aber nicht auf Kampf aus, sondern wollen nur von den Helden erfahren, was sich an der Oberfläche in den letzten Jahren alles abgespielt hat.";
			case 11:
				return "Diese Höhle wird von einem angeketteten Oger bewacht, der nicht mehr weiß, wer ihn hier angekettet hat.";
			case 12:
				return "In der Höhle hat sich ein Kobold breit gemacht, der partout nichts davon wissen will, dass er hier völlig fehl am Platz ist. Er spricht nur in Reimen und verlangt das auch von den Helden.";
			case 13:
				return "Die Sensenfalle war wohl zu kompliziert für den mittelreichischen Einbrecher, der tot auf dem Boden liegt. Immerhin hat er die tückische Falle für die Helden entschärft.";
			case 14:
				return "Das Skelett eines nostrianischen Gelehrten kämpft in der Höhle einen verzweifelten Kampf gegen den Geist eines andergastischen Adligen. Beide haben wichtige Informationen für die Helden – wenn sie mal voneinander ablassen würden.";
			case 15:
				return "Eine Gruppe Fasarer Magiestudenten hat sich total verlaufen und selbst durch Teleportationsversuche wurde es nicht besser.";
			case 16:
				return "Zwei Höhlenspinnen kämpfen um den Kadaver einer fast dackelgroßen Ratte.";
			case 17:
				// A fresh Dice.Roll(20, 1), independent of the roll that chose this case, sets the
				// number of bats.
				return "Eine Gruppe von " + Dice.Roll(20, 1)
						+ " Vampirfledermäusen hat einen einzeln reisenden Thorwaler Krieger überwältigt und mit Tollwut infiziert.";
			case 18:
				return "Ein Grolmhändler bietet seine Waren feil. Die Preise sind exorbitant hoch und sein Sortiment ist äußerst beschränkt.";
			case 19:
				return "Aus diesem Raum kommt man nur hinaus, wenn man ihn rückwärts wieder verlässt. Alle anderen Versuche landen direkt wieder im gleichen Raum.";
			case 20:
				return "Ein Höhlendrache sitzt auf seinem Hort, hinter ihm befindet sich ein weiterer Ausgang nach draußen. Er bietet den Helden die Hälfte seines Schatzes an, wenn sie das gesamte Gebäude von ‚Ungeziefer‘ befreien können. Natürlich wird er das Versprechen nicht halten.";
			}
		}

		// Reached only when the table roll matches none of the cases 1 to 20. The caller then
		// receives an empty description, and the constructor still writes the number prefix for
		// that entry.
		return "";
	}

	/**
	 * Builds a comma-separated list of num enemy texts, each from a new Enemy for the given type.
	 * For num of 3 the output has the form A, B, C; for num of zero or less the loop does not run
	 * and the empty string is returned.
	 */
	private static String EnemyList(int num, Dungeon.Type type) {
		String out = "";
		for (int i = 0; i < num; i++) {
			out += new Enemy(type).toString();
			// The separator follows every element except the last, so the list has no trailing
			// comma; with num of 1 no comma appears.
			if (i < num - 1) {
				out += ", ";
			}
		}
		return out;
	}
}
