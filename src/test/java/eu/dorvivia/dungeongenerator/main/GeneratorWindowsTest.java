package eu.dorvivia.dungeongenerator.main;

import static eu.dorvivia.dungeongenerator.main.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;
import eu.dorvivia.dungeongenerator.dungeon.objects.Encounters;

import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Neuer Schatz and Neue Zufallsbegegnungen, opened through the main window's menu.
 */
class GeneratorWindowsTest
{
    JFrame main;

    @BeforeEach
    void start()
    {
        DungeonGeneratorUI.main(new String[0]);
        main = frame("DungeonGenerator");
    }

    @AfterEach
    void stop()
    {
        closeAll();
    }

    private static String text(JFrame window)
    {
        return edt(() -> find(window, JTextArea.class, t -> true).getText());
    }

    private static String prefix(String encounter)
    {
        String s = encounter.replaceAll("\\d+", "#");
        return s.substring(0, Math.min(30, s.length()));
    }

    @Test
    void treasureWindowRollsTreasure()
    {
        clickAndWait(item(main, "Datei", "Neuer Schatz"));
        JFrame first = frame("Schatzgenerator");
        clickAndWait(button(first, JButton.class, "Generieren"));
        assertFalse(text(first).isBlank());
        clickAndWait(item(main, "Datei", "Neuer Schatz"));
        run(() -> first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)));
        assertFalse(edt(first::isDisplayable));
        assertTrue(edt(main::isShowing));
        assertEquals(1, edt(() -> java.util.Arrays.stream(JFrame.getFrames())
                .filter(f -> f.isShowing() && "Schatzgenerator".equals(f.getTitle())).count()));
    }

    @Test
    void encounterWindowRollsNumberedEncountersOfTheChosenOrigin()
    {
        Set<String> natural = new HashSet<>();
        Set<String> artificial = new HashSet<>();
        for (int i = 0; i < 3000; i++)
        {
            natural.add(prefix(Encounters.Encounter(Dungeon.Type.NATURAL)));
            artificial.add(prefix(Encounters.Encounter(Dungeon.Type.ARTIFICIAL)));
        }
        clickAndWait(item(main, "Datei", "Neue Zufallsbegegnungen"));
        JFrame window = frame("Zufallsbegegnungen");
        run(() -> find(window, JSpinner.class, s -> true).setValue(3));
        clickAndWait(button(window, JButton.class, "Generieren"));
        String[] lines = text(window).split("\n");
        assertEquals(3, lines.length);
        for (int i = 0; i < 3; i++)
        {
            assertTrue(lines[i].startsWith((i + 1) + ": "), lines[i]);
            assertTrue(natural.contains(prefix(lines[i].substring(3))), lines[i]);
        }
        run(() ->
        {
            find(window, JSpinner.class, s -> true).setValue(20);
            find(window, JComboBox.class, c -> true).setSelectedItem("Künstlich");
        });
        clickAndWait(button(window, JButton.class, "Generieren"));
        boolean onlyArtificial = false;
        for (String line : text(window).split("\n"))
        {
            String p = prefix(line.replaceFirst("^\\d+: ", ""));
            assertTrue(artificial.contains(p), line);
            onlyArtificial |= !natural.contains(p);
        }
        assertTrue(onlyArtificial);
    }
}
