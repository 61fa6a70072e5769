/*
 * Runs the real program through DungeonGeneratorUI.main before each test and drives it as a user
 * would, using the Ui helpers. It chooses settings, clicks Generieren, then reads the description,
 * the drawn graph and the status labels. It exports files through the save dialogs and answers the
 * dialogs that follow. Every frame is disposed after each test, and files go to a fresh temporary
 * folder. Quitting is checked in a separate Java process, since it is expected to end that
 * process.
 */
package eu.dorvivia.dungeongenerator.main;

import static eu.dorvivia.dungeongenerator.main.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;
import eu.dorvivia.dungeongenerator.dungeon.objects.Encounters;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JButton;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * What the main window and the windows its menu opens do, run through the window that main builds.
 */
class MainWindowTest
{
    /**
     * Multiline, so it matches headings at the start of any line; group 2 is the number, as in
     * "Gang Nummer 7: " giving 7.
     */
    private static final Pattern ROOM = Pattern.compile("(?m)^(Raum|Gang) Nummer (\\d+): ");

    @TempDir
    Path dir;
    JFrame frame;

    @BeforeEach
    void start()
    {
        // frame then polls up to 200 times, 50 ms apart, for a showing window with this title.
        DungeonGeneratorUI.main(new String[0]);
        frame = frame("DungeonGenerator");
    }

    @AfterEach
    void stop()
    {
        closeAll();
    }

    private <T extends java.awt.Component> T in(Class<T> type, java.util.function.Predicate<T> test)
    {
        // Searches only the main frame, on the event thread, and returns null when nothing
        // matches.
        return edt(() -> find(frame, type, test));
    }

    private String status(String prefix)
    {
        // Status labels are told apart by the prefix of their text, such as "Max:".
        return in(JLabel.class, l -> l.getText().startsWith(prefix)).getText();
    }

    private String description()
    {
        // The first text area in depth-first order is taken to be the description.
        return edt(() -> in(JTextArea.class, t -> true).getText());
    }

    private String generate(String origin, String structure, int size, boolean experimental)
    {
        // All settings are applied in one event-thread task. The two combo boxes are told apart by
        // their first item.
        run(() ->
        {
            in(JComboBox.class, c -> "Natürlich".equals(c.getItemAt(0))).setSelectedItem(origin);
            in(JComboBox.class, c -> "Verzweigt".equals(c.getItemAt(0))).setSelectedItem(structure);
            in(JSpinner.class, s -> true).setValue(size);
            JCheckBox exp = in(JCheckBox.class, c -> true);
            // A click toggles the box, so it is clicked only when its state differs from the one
            // wanted.
            if (exp.isSelected() != experimental)
            {
                exp.doClick();
            }
        });
        // clickAndWait returns only after the click's handler has run, so the description read
        // next belongs to this click.
        clickAndWait(button(frame, JButton.class, "Generieren"));
        return description();
    }

    private static List<Integer> rooms(String description)
    {
        List<Integer> numbers = new ArrayList<>();
        Matcher m = ROOM.matcher(description);
        while (m.find())
        {
            // Numbers are collected in the order they appear in the description.
            numbers.add(Integer.parseInt(m.group(2)));
        }
        return numbers;
    }

    private static String words(String text)
    {
        // Collapses every whitespace run into one space, so text pulled out of a PDF, which breaks
        // lines differently, can be compared with the original.
        return text.replaceAll("\\s+", " ").trim();
    }

    @Test
    void startsOnTheSettingsCard()
    {
        // A visible Generieren button means the settings view is showing; graph export stays
        // disabled until a dungeon exists.
        assertTrue(edt(() -> button(frame, JButton.class, "Generieren").isShowing()));
        assertNotNull(in(JCheckBox.class, c -> c.getText().contains("Experimenteller Modus")));
        assertTrue(edt(() -> frame.getIconImage().getWidth(null)) > 0);
        assertFalse(edt(() -> button(frame, JMenu.class, "Graph exportieren").isEnabled()));
    }

    @ParameterizedTest
    @CsvSource(
    {
        "Natürlich, Verzweigt, NATURAL, BRANCHED, Höhle", "Künstlich, Geradlinig, ARTIFICIAL, STRAIGHT, Raum",
        "Künstlich, Zufällig, ARTIFICIAL, RANDOM, Raum"
    })
    void generateShowsDescriptionAndGraph(String origin, String structure, String type, String mode, String label)
    {
        // Size 15 in normal mode must give between 2 and 15 rooms, starting with room 1.
        String text = generate(origin, structure, 15, false);
        List<Integer> numbers = rooms(text);
        assertTrue(text.startsWith("Raum Nummer 1: "), text);
        assertTrue(numbers.size() >= 2 && numbers.size() <= 15, text);
        mxGraph graph = edt(() -> in(mxGraphComponent.class, g -> true).getGraph());
        Object[] vertices = edt(() -> graph.getChildVertices(graph.getDefaultParent()));
        TreeSet<Integer> labelled = new TreeSet<>();
        for (Object v : vertices)
        {
            String name = graph.getLabel(v);
            // The origin decides the label of rooms ("Höhle" for natural, "Raum" for artificial),
            // while corridors are labelled "Gang".
            assertTrue(name.startsWith(label + " ") || name.startsWith("Gang "), name);
            // Stripping every non-digit leaves the number, so "Höhle 12" gives 12.
            labelled.add(Integer.parseInt(name.replaceAll("\\D", "")));
        }
        // The graph must show exactly the numbered rooms of the description, with one edge fewer
        // than rooms.
        assertEquals(new TreeSet<>(numbers), labelled);
        assertEquals(numbers.size() - 1, edt(() -> graph.getChildEdges(graph.getDefaultParent())).length);
        // The status bar echoes the size and the enum names of the chosen type and mode.
        assertEquals("Max: 15", status("Max:"));
        assertEquals("Type: " + type, status("Type:"));
        assertEquals("Mode: " + mode, status("Mode:"));
        assertTrue(edt(() -> button(frame, JMenu.class, "Beschreibung exportieren").isEnabled()));
    }

    @Test
    void experimentalModeGreysOutStructure()
    {
        generate("Künstlich", "Verzweigt", 5, true);
        // Experimental mode disables the structure choice, and the type shown becomes
        // EXP_ARTIFICIAL.
        assertFalse(edt(() -> in(JComboBox.class, c -> "Verzweigt".equals(c.getItemAt(0))).isEnabled()));
        assertEquals("Type: EXP_ARTIFICIAL", status("Type:"));
        assertFalse(rooms(description()).isEmpty());
    }

    @Test
    void newDungeonReturnsToSettings()
    {
        generate("Natürlich", "Verzweigt", 4, false);
        // "Neuer Dungeon" resets the window: the settings view returns, "Max" shows "-" and the
        // export entries are disabled.
        clickAndWait(item(frame, "Datei", "Neuer Dungeon"));
        assertTrue(edt(() -> button(frame, JButton.class, "Generieren").isShowing()));
        assertEquals("Max: -", status("Max:"));
        assertFalse(edt(() -> button(frame, JMenu.class, "Beschreibung exportieren").isEnabled()));
        assertFalse(edt(() -> item(frame, "Datei", "PDF erstellen").isEnabled()));
    }

    @Test
    void exportsDescriptionAsText() throws Exception
    {
        String text = generate("Natürlich", "Verzweigt", 10, false);
        // The chosen file has no extension, and the saved file is expected under the name with
        // ".txt" added; its content must equal the description exactly.
        save(item(frame, "Datei", "Textdokument"), dir.resolve("desc").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        assertEquals(text, new String(Files.readAllBytes(dir.resolve("desc.txt"))));
    }

    @Test
    void overwriteIsAskedFirst() throws Exception
    {
        generate("Natürlich", "Verzweigt", 10, false);
        // The file already exists. Answering "no" must leave "alt" in place, while "yes" replaces
        // it with GML, whose text begins with "Creator".
        Path old = Files.writeString(dir.resolve("old.gml"), "alt");
        save(item(frame, "Datei", ".GML-Datei"), old.toFile());
        answer("Existierende Datei überschreiben?", JOptionPane.NO_OPTION);
        assertEquals("alt", Files.readString(old));
        save(item(frame, "Datei", ".GML-Datei"), old.toFile());
        answer("Existierende Datei überschreiben?", JOptionPane.YES_OPTION);
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        assertTrue(Files.readString(old).startsWith("Creator"));
    }

    @Test
    void exportsGraphAsGml() throws Exception
    {
        List<Integer> numbers = rooms(generate("Künstlich", "Verzweigt", 10, false));
        save(item(frame, "Datei", ".GML-Datei"), dir.resolve("graph").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        String gml = Files.readString(dir.resolve("graph.gml"));
        // Each GML node label carries a room number, and the set of labels must match the rooms of
        // the description.
        Matcher m = Pattern.compile("node\\s*\\[\\s*id \\d+\\s*label \"(Raum|Gang) (\\d+)\"").matcher(gml);
        TreeSet<Integer> nodes = new TreeSet<>();
        while (m.find())
        {
            nodes.add(Integer.parseInt(m.group(2)));
        }
        assertEquals(new TreeSet<>(numbers), nodes);
        // Splitting at the whole word "edge" counts the edges; a tree needs one fewer than its
        // rooms.
        assertEquals(numbers.size() - 1, gml.split("\\bedge\\b").length - 1);
    }

    @Test
    void exportsGraphAsImage() throws Exception
    {
        generate("Natürlich", "Zufällig", 6, false);
        save(item(frame, "Datei", "Bilddatei"), dir.resolve("graph").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        // The saved file must be a readable PNG with a non-zero width.
        assertTrue(ImageIO.read(dir.resolve("graph.png").toFile()).getWidth() > 0);
    }

    @Test
    void exportsPdfs() throws Exception
    {
        String text = generate("Künstlich", "Verzweigt", 20, false);
        JMenu desc = button(frame, JMenu.class, "Beschreibung exportieren");
        JMenu graph = button(frame, JMenu.class, "Graph exportieren");
        // The returned chooser is kept so its file filter can be checked to accept ".pdf".
        javax.swing.JFileChooser chooser = save(button(desc, javax.swing.JMenuItem.class, "PDF-Dokument"), dir.resolve("desc").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        assertTrue(edt(() -> chooser.getFileFilter().accept(dir.resolve("desc.pdf").toFile())));
        save(button(graph, javax.swing.JMenuItem.class, "PDF-Dokument"), dir.resolve("graph").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        save(item(frame, "Datei", "PDF erstellen"), dir.resolve("all").toFile());
        answer("Gespeichert!", JOptionPane.OK_OPTION);
        // The combined PDF puts temporary parts named like desc12.pdf in the system temp folder. A
        // save into a folder that does not exist must leave that folder's matching files
        // unchanged. run with an empty task waits for the event-thread work queued before it.
        java.io.FilenameFilter temporary = (d, n) -> n.matches("(desc|graph)\\d+\\.pdf");
        java.io.File tmp = new java.io.File(System.getProperty("java.io.tmpdir"));
        Set<String> before = Set.of(tmp.list(temporary));
        save(item(frame, "Datei", "PDF erstellen"), dir.resolve("missing/all").toFile());
        run(() -> { });
        assertEquals(before, Set.of(tmp.list(temporary)));
        try (PDDocument d = PDDocument.load(dir.resolve("desc.pdf").toFile());
             PDDocument g = PDDocument.load(dir.resolve("graph.pdf").toFile());
             PDDocument all = PDDocument.load(dir.resolve("all.pdf").toFile()))
        {
            // The description PDF must hold the same words as the description text.
            assertEquals(words(text), words(new PDFTextStripper().getText(d)));
            assertEquals(1, g.getNumberOfPages());
            // The graph PDF is a single page with at least one embedded image object.
            assertTrue(g.getPage(0).getResources().getXObjectNames().iterator().hasNext());
            // The combined PDF is one graph page followed by the description pages, so its text
            // from page 2 on must equal the description.
            assertEquals(1 + d.getNumberOfPages(), all.getNumberOfPages());
            PDFTextStripper rest = new PDFTextStripper();
            rest.setStartPage(2);
            assertEquals(words(text), words(rest.getText(all)));
        }
    }

    private static String text(JFrame window)
    {
        return edt(() -> find(window, JTextArea.class, t -> true).getText());
    }

    private static String prefix(String encounter)
    {
        // Replaces digits with "#" and keeps the first 30 characters, so lines are matched by
        // their table entry rather than by the rolled numbers. For example, "3 Goblins" becomes "#
        // Goblins".
        String s = encounter.replaceAll("\\d+", "#");
        return s.substring(0, Math.min(30, s.length()));
    }

    @Test
    void treasureWindowRollsTreasure()
    {
        // The test opens a second treasure window before closing the first. The closed one must be
        // disposed, the main frame must stay open, and exactly one treasure window must still
        // show.
        clickAndWait(item(frame, "Datei", "Neuer Schatz"));
        JFrame first = frame("Schatzgenerator");
        clickAndWait(button(first, JButton.class, "Generieren"));
        assertFalse(text(first).isBlank());
        clickAndWait(item(frame, "Datei", "Neuer Schatz"));
        run(() -> first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)));
        assertFalse(edt(first::isDisplayable));
        assertTrue(edt(frame::isShowing));
        assertEquals(1, edt(() -> java.util.Arrays.stream(JFrame.getFrames())
                .filter(f -> f.isShowing() && "Schatzgenerator".equals(f.getTitle())).count()));
    }

    @Test
    void encounterWindowRollsNumberedEncountersOfTheChosenOrigin()
    {
        Set<String> natural = new HashSet<>();
        Set<String> artificial = new HashSet<>();
        // Sampling each table directly collects every prefix the window's lines are checked
        // against.
        for (int i = 0; i < 3000; i++)
        {
            natural.add(prefix(Encounters.Encounter(Dungeon.Type.NATURAL)));
            artificial.add(prefix(Encounters.Encounter(Dungeon.Type.ARTIFICIAL)));
        }
        clickAndWait(item(frame, "Datei", "Neue Zufallsbegegnungen"));
        JFrame window = frame("Zufallsbegegnungen");
        run(() -> find(window, JSpinner.class, s -> true).setValue(3));
        clickAndWait(button(window, JButton.class, "Generieren"));
        String[] lines = text(window).split("\n");
        // With the spinner at 3 and the origin left at its first choice, the window shows three
        // natural encounters.
        assertEquals(3, lines.length);
        for (int i = 0; i < 3; i++)
        {
            assertTrue(lines[i].startsWith((i + 1) + ": "), lines[i]);
            // substring(3) drops the "n: " before the entry, which is three characters for
            // one-digit numbers.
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
            // With 20 lines the numbers reach two digits, so a regex removes the prefix instead of
            // a fixed offset.
            String p = prefix(line.replaceFirst("^\\d+: ", ""));
            assertTrue(artificial.contains(p), line);
            // At least one line must have a prefix never produced by the natural table, which
            // shows that the origin choice takes effect.
            onlyArtificial |= !natural.contains(p);
        }
        assertTrue(onlyArtificial);
    }

    @Test
    void aboutShowsVersion()
    {
        // click does not wait, because the about dialog is modal and a waiting click would only
        // return once the dialog closes.
        click(item(frame, "Hilfe", "Über/Lizenz"));
        JOptionPane about = await(JOptionPane.class, p -> String.valueOf(p.getMessage()).contains("Version"));
        String message = String.valueOf(about.getMessage());
        run(() -> about.setValue(JOptionPane.OK_OPTION));
        // The message must contain the version in bold, the build date and the license name.
        assertTrue(message.matches("(?s).*Version \\d[\\w.-]*</b>.*compiled on \\d{4}-\\d\\d-\\d\\d.*MIT License.*"), message);
    }

    @Test
    void helpItemsHandAddressesToTheDesktop() throws Exception
    {
        // The file named by DESKTOP_STUB_LOG is expected to gain one line for each address the
        // program hands to the desktop. It is deleted first and then polled up to 200 times, 50 ms
        // apart, after each click.
        Path log = Path.of(System.getenv("DESKTOP_STUB_LOG"));
        Files.deleteIfExists(log);
        List<String> expected = new ArrayList<>();
        for (String[] pair : new String[][]
        {
            {
                "Hilfe", "https://github.com/example-user/DungeonGenerator/issues"
            },
            {
                "Kontakt", "mailto:info@software.example?subject=DungeonGenerator"
            },
            {
                "Github", "https://github.com/example-user/DungeonGenerator/"
            }
        })
        {
            clickAndWait(item(frame, "Hilfe", pair[0]));
            expected.add(pair[1]);
            for (int i = 0; i < 200 && (!Files.exists(log) || Files.readAllLines(log).size() < expected.size()); i++)
            {
                sleep(50);
            }
            assertEquals(expected, Files.readAllLines(log));
        }
    }

    @ParameterizedTest
    @CsvSource(
    {
        "menu", "window"
    })
    void quitEndsTheProgram(String how) throws Exception
    {
        // Runs this class's main in a new Java process with the same classpath; the process must
        // end within 60 seconds with exit code 0.
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), MainWindowTest.class.getName(), how).inheritIO().start();
        assertTrue(child.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, child.exitValue());
    }

    /** Child program: starts the real main window, then quits it by the menu or by closing it. */
    public static void main(String[] args)
    {
        DungeonGeneratorUI.main(args);
        JFrame main = frame("DungeonGenerator");
        // "menu" quits through the Beenden menu item, and any other argument sends a
        // window-closing event instead.
        if (args[0].equals("menu"))
        {
            click(item(main, "Datei", "Beenden"));
        } else
        {
            run(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
        }
        // If quitting works, the process has already ended with 0; otherwise it exits with 3 after
        // 10 seconds, and the parent's exit-code check fails.
        sleep(10000);
        System.exit(3);
    }
}
