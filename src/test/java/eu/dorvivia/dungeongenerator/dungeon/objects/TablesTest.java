/*
 * Rolls the treasure and encounter tables many times and checks the shape of the strings they
 * return, not their particular values.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

import static org.junit.jupiter.api.Assertions.*;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;

import org.junit.jupiter.api.Test;

/**
 * The tables behind the treasure and encounter windows.
 */
class TablesTest
{
    @Test
    void detailedTreasureJoinsOneToThreeParts()
    {
        // Indexed by the number of parts, so counts for 1, 2 and 3 parts land in slots 1 to 3.
        int[] seen = new int[4];
        for (int i = 0; i < 2000; i++)
        {
            String[] parts = Treasure.DetailedTreasure().split("; ");
            assertTrue(parts.length <= 3);
            seen[parts.length]++;
            for (String part : parts)
            {
                // Each part must be one of three kinds: a coin amount, a piece of jewellery with
                // its name before a hyphen, or a gem with a carat weight in brackets.
                assertTrue(part.matches(".*(Kreuzer|Heller|Silbertaler|Dukaten)"
                        + "|.+-(Amulett|Armreif|Brosche|Diadem|Kette|Ohrring|Ring).*"
                        + "|[^(]+ \\([^,]+, \\d+ Karat\\)"), part);
            }
        }
        // All three part counts must occur within the 2000 rolls.
        assertTrue(seen[1] > 0 && seen[2] > 0 && seen[3] > 0);
    }

    @Test
    void encountersAreNumberedLines()
    {
        // Zero encounters give the empty string, with no stray newline.
        assertEquals("", new Encounters(0, Dungeon.Type.NATURAL).toString());
        // Twelve lines, each ending in a newline, split with limit -1 give 13 pieces; the last
        // piece is empty.
        String[] lines = new Encounters(12, Dungeon.Type.EXP_ARTIFICIAL).toString().split("\n", -1);
        assertEquals(13, lines.length);
        assertEquals("", lines[12]);
        for (int i = 0; i < 12; i++)
        {
            assertTrue(lines[i].matches((i + 1) + ": \\S.*"), lines[i]);
        }
    }

    @Test
    void swarmEncounterListsTwoToTwelveEnemies()
    {
        int found = 0;
        for (int i = 0; i < 3000; i++)
        {
            String e = Encounters.Encounter(Dungeon.Type.ARTIFICIAL);
            int at = e.indexOf("zusammenarbeiten: ");
            if (at >= 0)
            {
                found++;
                // 18 is the length of "zusammenarbeiten: ", so the substring starts at the
                // comma-separated list of enemies.
                String[] enemies = e.substring(at + 18).split(", ", -1);
                assertTrue(enemies.length >= 2 && enemies.length <= 12, e);
                for (String enemy : enemies)
                {
                    assertFalse(enemy.isBlank(), e);
                }
            }
        }
        assertTrue(found > 0);
    }
}
