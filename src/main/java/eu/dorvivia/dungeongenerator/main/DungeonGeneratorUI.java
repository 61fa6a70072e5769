/*
 * Main Swing window of the dungeon generator. A settings card collects the room count, the origin
 * type, the layout mode and an experimental flag, and the generate button turns them into a
 * Dungeon, its undirected graph and a laid-out JGraphX view. The fields mDungeon, mGraph and
 * mGraphComponent are shared state: only the generate handler writes them, and every export
 * handler reads them, so the export menus stay disabled until a dungeon exists. All export
 * handlers follow one pattern: choose a file, force the extension, confirm overwriting, then write
 * text, GML, PNG or PDF. The combined PDF is merged from a graph PDF and a description PDF, both
 * built in temporary files.
 */
package eu.dorvivia.dungeongenerator.main;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.mxgraph.layout.mxFastOrganicLayout;
import com.mxgraph.layout.mxIGraphLayout;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxCellRenderer;
import com.mxgraph.util.mxConstants;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.jgrapht.UndirectedGraph;
import org.jgrapht.ext.GmlExporter;
import org.jgrapht.ext.JGraphXAdapter;

/**
 * Hauptklasse des Programms, enthält das UI
 *
 */
public class DungeonGeneratorUI extends javax.swing.JFrame
{

    /**
     * The generated dungeon. It is null until the first click on the generate button and is
     * replaced on each generation. Its toString() feeds both the description tab and the
     * description PDF.
     */
    private Dungeon mDungeon;
    /**
     * Graph returned by mDungeon.toGraph(). The GML export writes it directly, and the JGraphX
     * adapter wraps it for display.
     */
    private UndirectedGraph mGraph;

    /**
     * Swing view of the current graph. The PNG export and both PDF helpers render from this
     * component's graph model rather than from mGraph, so it must be set before those handlers
     * run.
     */
    mxGraphComponent mGraphComponent;

    /**
     * Hauptklasse des Programms
     */
    public DungeonGeneratorUI()
    {
        // All widgets, menus and listeners exist once this returns. The icon is set afterwards on
        // the finished frame.
        initComponents();
        // The path is relative, so it is resolved against the working directory the program is
        // started from, not against the classpath.
        ImageIcon imageIcon = new ImageIcon("resources/images/firewall.png");
        this.setIconImage(imageIcon.getImage());
    }

    /**
     * Initialisiert das UI
     */
    private void initComponents()
    {

        jPanelCards = new javax.swing.JPanel();
        jPanelCardNew = new javax.swing.JPanel();
        jButtonGenerate = new javax.swing.JButton();
        jPanelSettings = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jSpinSize = new javax.swing.JSpinner();
        filler1 = new Box.Filler(new Dimension(1, 0), new Dimension(1, 0), new Dimension(1, 32767));
        jCheckBoxExp = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxNatural = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxMode = new javax.swing.JComboBox<>();
        jTabs = new javax.swing.JTabbedPane();
        jPanelCardShow = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextDescription = new javax.swing.JTextArea();
        jPanelCardDraw = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanelDraw = new javax.swing.JPanel();
        jPanelStatus = new javax.swing.JPanel();
        jLabelStatus1 = new javax.swing.JLabel();
        jLabelStatus2 = new javax.swing.JLabel();
        jLabelStatus3 = new javax.swing.JLabel();
        jMenuBar = new javax.swing.JMenuBar();
        jMenu = new javax.swing.JMenu();
        jMenuNew = new javax.swing.JMenuItem();
        jMenuTreasure = new javax.swing.JMenuItem();
        jMenuEncounters = new javax.swing.JMenuItem();
        jMenuDescription = new javax.swing.JMenu();
        jMenuDescTxt = new javax.swing.JMenuItem();
        jMenuDescPdf = new javax.swing.JMenuItem();
        jMenuGraph = new javax.swing.JMenu();
        jMenuGraphGml = new javax.swing.JMenuItem();
        jMenuGraphPng = new javax.swing.JMenuItem();
        jMenuGraphPdf = new javax.swing.JMenuItem();
        jMenuPdf = new javax.swing.JMenuItem();
        jMenuClose = new javax.swing.JMenuItem();
        jMenuHelp = new javax.swing.JMenu();
        jMenuItemHelp = new javax.swing.JMenuItem();
        jMenuItemContact = new javax.swing.JMenuItem();
        jMenuItemGithub = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMenuItemAbout = new javax.swing.JMenuItem();

        // Closing the window ends the JVM, with the same effect as the "Beenden" menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("DungeonGenerator");
        setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
        setMinimumSize(new java.awt.Dimension(800, 600));

        // Two cards are registered below, "new" for the settings and "show" for the tabs. The
        // generate and new-dungeon handlers switch between them by exactly these strings, so
        // renaming a card means changing those show calls too.
        jPanelCards.setLayout(new java.awt.CardLayout());

        jPanelCardNew.setLayout(new java.awt.BorderLayout());

        jButtonGenerate.setText("Generieren");
        jButtonGenerate.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonGenerateActionPerformed(evt);
            }
        });
        jPanelCardNew.add(jButtonGenerate, java.awt.BorderLayout.PAGE_END);

        // Four rows of two cells, filled in add order: room label and spinner, filler and
        // experimental checkbox, origin label and combo, layout label and combo. That is exactly
        // the 8 components added below.
        jPanelSettings.setLayout(new java.awt.GridLayout(4, 2));

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Raumanzahl");
        jPanelSettings.add(jLabel4);

        // The model starts at 1, steps by 1 and has no upper bound (null maximum). Its values stay
        // Integer, which the (int) cast in the generate handler depends on.
        jSpinSize.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        jSpinSize.setMaximumSize(new java.awt.Dimension(40, 30));
        jSpinSize.setValue(1);
        jPanelSettings.add(jSpinSize);
        // The filler takes the left cell of the second grid row, so the checkbox lands in the
        // right column under the spinner.
        jPanelSettings.add(filler1);

        jCheckBoxExp.setText("<html>\n<b>Experimenteller Modus</b><br/>\nschränkt Raumzahl nicht direkt ein, sondern ändert die Zufallsfunktion so, dass ihr Erwartungswert der Raumanzahl entspricht");
        jCheckBoxExp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxExpActionPerformed(evt);
            }
        });
        jPanelSettings.add(jCheckBoxExp);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Wie ist der Dungeon entstanden?");
        jPanelSettings.add(jLabel1);

        // SelectedNatural compares these strings literally. Only "Künstlich" counts as artificial;
        // every other item counts as natural.
        jComboBoxNatural.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Natürlich", "Künstlich"
        }));
        jPanelSettings.add(jComboBoxNatural);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Wie ist der Dungeon aufgebaut?");
        jPanelSettings.add(jLabel2);

        // SelectedMode switches on these exact strings, and "Zufällig" is handled by its default
        // branch.
        jComboBoxMode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Verzweigt", "Geradlinig", "Zufällig"
        }));
        jPanelSettings.add(jComboBoxMode);

        jPanelCardNew.add(jPanelSettings, java.awt.BorderLayout.CENTER);

        jPanelCards.add(jPanelCardNew, "new");

        jPanelCardShow.setLayout(new java.awt.BorderLayout());

        jTextDescription.setEditable(false);
        jTextDescription.setColumns(20);
        jTextDescription.setRows(5);
        // The disabled text colour matters only while the area is disabled. Here it is merely
        // non-editable, so the text stays selectable and copyable.
        jTextDescription.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane1.setViewportView(jTextDescription);

        jPanelCardShow.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabs.addTab("Beschreibung", jPanelCardShow);

        jPanelCardDraw.setLayout(new java.awt.BorderLayout());

        // jPanelDraw stays empty until the generate handler adds a graph component. The scroll
        // pane lets a large graph be panned.
        jScrollPane2.setViewportView(jPanelDraw);

        jPanelCardDraw.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabs.addTab("Graph", jPanelCardDraw);

        jPanelCards.add(jTabs, "show");

        getContentPane().add(jPanelCards, java.awt.BorderLayout.CENTER);

        // Four columns for three labels, so the fourth cell stays empty.
        jPanelStatus.setLayout(new java.awt.GridLayout(1, 4));

        jLabelStatus1.setText("Max:");
        jPanelStatus.add(jLabelStatus1);

        jLabelStatus2.setText("Type:");
        jPanelStatus.add(jLabelStatus2);

        jLabelStatus3.setText("Mode:");
        jPanelStatus.add(jLabelStatus3);

        getContentPane().add(jPanelStatus, java.awt.BorderLayout.PAGE_END);

        jMenu.setText("Datei");

        jMenuNew.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMenuNew.setText("Neuer Dungeon");
        // Disabled at start because no dungeon exists yet. The generate handler enables it
        // together with the export menus, and the new-dungeon handler disables it again.
        jMenuNew.setEnabled(false);
        jMenuNew.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuNewActionPerformed(evt);
            }
        });
        jMenu.add(jMenuNew);

        // The treasure and encounter items are always enabled, because their handlers read none of
        // the dungeon fields.
        jMenuTreasure.setText("Neuer Schatz");
        jMenuTreasure.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuTreasureActionPerformed(evt);
            }
        });
        jMenu.add(jMenuTreasure);

        jMenuEncounters.setText("Neue Zufallsbegegnungen");
        jMenuEncounters.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuEncountersActionPerformed(evt);
            }
        });
        jMenu.add(jMenuEncounters);

        jMenuDescription.setText("Beschreibung exportieren");
        // Starts disabled like the other export menus. Both of its items lead to handlers that
        // read mDungeon or mGraphComponent.
        jMenuDescription.setEnabled(false);
        jMenuDescription.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuDescriptionActionPerformed(evt);
            }
        });

        jMenuDescTxt.setText("Textdokument");
        jMenuDescTxt.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuDescTxtActionPerformed(evt);
            }
        });
        jMenuDescription.add(jMenuDescTxt);

        jMenuDescPdf.setText("PDF-Dokument");
        jMenuDescPdf.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // The PDF item reuses the handler named after the whole menu; that handler writes
                // the description as a PDF.
                jMenuDescriptionActionPerformed(evt);
            }
        });
        jMenuDescription.add(jMenuDescPdf);

        jMenu.add(jMenuDescription);

        jMenuGraph.setText("Graph exportieren");
        // Starts disabled because all three graph exports read mGraph or mGraphComponent.
        jMenuGraph.setEnabled(false);

        jMenuGraphGml.setText(".GML-Datei");
        jMenuGraphGml.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuGraphGmlActionPerformed(evt);
            }
        });
        jMenuGraph.add(jMenuGraphGml);

        jMenuGraphPng.setText("Bilddatei");
        jMenuGraphPng.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuGraphPngActionPerformed(evt);
            }
        });
        jMenuGraph.add(jMenuGraphPng);

        jMenuGraphPdf.setText("PDF-Dokument");
        jMenuGraphPdf.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuGraphPdfActionPerformed(evt);
            }
        });
        jMenuGraph.add(jMenuGraphPdf);

        jMenu.add(jMenuGraph);

        jMenuPdf.setText("PDF erstellen");
        // The combined PDF needs both mDungeon and mGraphComponent, so the item is enabled only
        // after a generation.
        jMenuPdf.setEnabled(false);
        jMenuPdf.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuPdfActionPerformed(evt);
            }
        });
        jMenu.add(jMenuPdf);

        jMenuClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        jMenuClose.setText("Beenden");
        jMenuClose.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuCloseActionPerformed(evt);
            }
        });
        jMenu.add(jMenuClose);

        jMenuBar.add(jMenu);

        jMenuHelp.setText("Hilfe");

        // F1 with no modifier key opens the help item directly.
        jMenuItemHelp.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        jMenuItemHelp.setText("Hilfe");
        jMenuItemHelp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItemHelpActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemHelp);

        jMenuItemContact.setText("Kontakt");
        jMenuItemContact.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItemContactActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemContact);

        jMenuItemGithub.setText("Github");
        jMenuItemGithub.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItemGithubActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemGithub);
        jMenuHelp.add(jSeparator1);

        jMenuItemAbout.setText("Über/Lizenz");
        jMenuItemAbout.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jMenuItemAboutActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuItemAbout);

        jMenuBar.add(jMenuHelp);

        setJMenuBar(jMenuBar);

        pack();
    }

    private void jMenuCloseActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Ends the JVM at once, which also closes any treasure or encounter windows opened from
        // the menu.
        System.exit(0);
    }

    // Generiert einen Dungeon
    private void jButtonGenerateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The mode is read even while the experimental checkbox has disabled its combo, so the
        // last selected mode is still passed to generate.
        Dungeon.Mode mode = SelectedMode();
        Dungeon.Type type = SelectedNatural();
        // The spinner model holds Integers starting at 1, so size is always at least 1 here.
        int size = (int) jSpinSize.getValue();
        // Size and type go both to the constructor and to generate. The graph is taken only after
        // generate has run, so it reflects the generated rooms.
        mDungeon = new Dungeon(size, type);
        mDungeon.generate(size, type, mode);
        mGraph = mDungeon.toGraph();

        // Wraps the JGraphT graph in a JGraphX model so that it can be drawn in Swing and rendered
        // to images by the export helpers.
        JGraphXAdapter graphAdapter
                = new JGraphXAdapter(mGraph);
        // Damit man den Graph bewegen kann, aber nichts verändern
        mGraphComponent = new mxGraphComponent(graphAdapter);
        mGraphComponent.setEnabled(false);

        // This changes the default edge style of this adapter's stylesheet only. Edges show no
        // labels and no arrowheads, which matches the undirected graph.
        Map<String, Object> edgeStyle = graphAdapter.getStylesheet().getDefaultEdgeStyle();

        edgeStyle.put(mxConstants.STYLE_NOLABEL, true);
        edgeStyle.put(mxConstants.STYLE_ENDARROW, mxConstants.NONE);

        // A force-directed layout positions the vertices on the adapter's default parent before
        // the component becomes visible.
        mxIGraphLayout layout = new mxFastOrganicLayout(graphAdapter);
        layout.execute(graphAdapter.getDefaultParent());

        // The draw panel is expected to be empty here. The generate button lives on the "new"
        // card, and after the first generation only the new-dungeon handler shows that card again,
        // after clearing this panel.
        jPanelDraw.add(mGraphComponent);

        // The text area holds exactly the text that the TXT export later writes, so that export
        // matches what is displayed.
        jTextDescription.setText(mDungeon.toString());

        jLabelStatus1.setText("Max: " + size);
        jLabelStatus2.setText("Type: " + type.toString());
        jLabelStatus3.setText("Mode: " + mode.toString());

        // The export menus and the "new" item become usable only now, because each of their
        // handlers reads the fields set above.
        jMenuNew.setEnabled(true);
        jMenuDescription.setEnabled(true);
        jMenuGraph.setEnabled(true);
        jMenuPdf.setEnabled(true);

        // Switches to the tab card. The string must match the name registered in initComponents.
        CardLayout cl = (CardLayout) (jPanelCards.getLayout());
        cl.show(jPanelCards, "show");

    }

    // Neuer Dungeon
    private void jMenuNewActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Disables every menu that reads the dungeon fields while the settings card is shown. The
        // fields themselves keep the old dungeon until the next generation overwrites them.
        jMenuNew.setEnabled(false);
        jMenuDescription.setEnabled(false);
        jMenuGraph.setEnabled(false);
        jMenuPdf.setEnabled(false);

        CardLayout cl = (CardLayout) (jPanelCards.getLayout());
        cl.show(jPanelCards, "new");

        // Removes the old graph component so that the next generation's component does not appear
        // next to it in the draw panel.
        jPanelDraw.removeAll();
        jLabelStatus1.setText("Max: -");
        jLabelStatus2.setText("Type: -");
        jLabelStatus3.setText("Mode: -");
    }

    // Exportiert Beschreibung als TXT
    private void jMenuDescTxtActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The filter only narrows what the dialog lists. The chosen name can still have any
        // extension, which is handled below.
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Textdateien", "txt");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                // The check is case-sensitive: "karte" becomes "karte.txt", and so does
                // "karte.TXT", which becomes "karte.TXT.txt".
                if (!file.getName().endsWith(".txt"))
                {
                    // The canonical path is absolute, so the new File keeps the chosen directory
                    // while the suffix is added.
                    file = new File(file.getCanonicalPath() + ".txt");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    // showConfirmDialog returns YES_OPTION, which has the same value as OK_OPTION,
                    // only for yes. No, cancel and closing the dialog return other values and
                    // abort without writing.
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    // Deleting the file first is required because Files.createFile throws if the
                    // target exists. If the delete fails, createFile throws and the error is only
                    // logged.
                    file.delete();
                }
                Path path = Files.createFile(file.toPath());
                // getBytes() uses the platform default charset, so umlauts in the description are
                // encoded in whatever that charset is.
                Files.write(path, jTextDescription.getText().getBytes());
                JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
            } catch (IOException ex)
            {
                // Errors only reach the log; the user gets no message, and no "Gespeichert!"
                // dialog appears.
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Exportiert Graph als GML
    private void jMenuGraphGmlActionPerformed(java.awt.event.ActionEvent evt)
    {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Graph Modelling Files", "gml");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                if (!file.getName().endsWith(".gml"))
                {
                    file = new File(file.getCanonicalPath() + ".gml");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    file.delete();
                }
                // append=false truncates any remaining file. try-with-resources closes the writer
                // even if the export throws.
                try (FileWriter fw = new FileWriter(file, false))
                {
                    GmlExporter gex = new GmlExporter();
                    // Writes the labels of both vertices and edges into the GML output.
                    gex.setPrintLabels(GmlExporter.PRINT_EDGE_VERTEX_LABELS);
                    // Exports the JGraphT graph itself, not the laid-out view, so no layout
                    // positions end up in the file.
                    gex.export(fw, mGraph);
                    JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
                }
            } catch (IOException ex)
            {
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Exportiert Graph als PNG
    private void jMenuGraphPngActionPerformed(java.awt.event.ActionEvent evt)
    {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Bilddateien", "png");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                if (!file.getName().endsWith(".png"))
                {
                    file = new File(file.getCanonicalPath() + ".png");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    file.delete();
                }
                // Renders all cells (null cell list) at scale factor 10 on a white background with
                // antialiasing and no clipping rectangle, using the same call as the PDF helpers.
                BufferedImage image = mxCellRenderer.createBufferedImage(mGraphComponent.getGraph(), null, 10, Color.WHITE, true, null);
                // "PNG" is the ImageIO format name. The file was either absent or deleted above,
                // so ImageIO creates it fresh.
                ImageIO.write(image, "PNG", file);
                JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
            } catch (IOException ex)
            {
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Zeigt Dialog "Über"
    private void jMenuItemAboutActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Loads the "version" bundle for the default locale. A missing bundle or key throws
        // MissingResourceException, which this handler does not catch.
        ResourceBundle vprops = ResourceBundle.getBundle("version", Locale.getDefault());
        String number = vprops.getString("BUILDNUMBER");
        String date = vprops.getString("BUILDDATE");
        // JOptionPane splits the message at each newline into separate lines. Lines starting with
        // <html> are rendered as HTML; all others are rendered as plain text.
        JOptionPane.showMessageDialog(DungeonGeneratorUI.this,
                "<html><b>DungeonGenerator Version " + number + "</b>\n"
                + "<html><i>(compiled on " + date + ")</i>\n"
                + "\n"
                + "<html><b>The MIT License (MIT)</b>\n"
                + "\n"
                + "<html>Copyright &copy; 2016 <a href='https://software.example/'>Example Software</a>\n"
                + "\n"
                + "Permission is hereby granted, free of charge, to any person\n"
                + "obtaining a copy of this software and associated documentation\n"
                + "files (the \"Software\"), to deal in the Software without restriction,\n"
                + "including without limitation the rights to use,copy, modify,\n"
                + "merge, publish, distribute, sublicense, and/or sell copies\n"
                + "of the Software, and to permit persons to whom the Software\n"
                + "is furnished to do so, subject to the following conditions:\n"
                + "\n"
                + "The above copyright notice and this permission notice shall be\n"
                + "included in all copies or substantial portions of the Software.\n"
                + "\n"
                + "THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY\n"
                + "OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT\n"
                + "LIMITED TO THE WARRANTIES OF MERCHANTABILITY,\n"
                + "FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT.\n"
                + "IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS\n"
                + "BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY,\n"
                + "WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE,\n"
                + "ARISING FROM, OUT OF OR IN CONNECTION WITH THE\n"
                + "SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.\n" + "\n"
                + "<html>Icons made by <a href='http://www.flaticon.com/authors/example-artist'>Example Artist</a>",
                "Über", JOptionPane.QUESTION_MESSAGE);
    }

    // Öffnet Standard E-Mail Client mit Kontakt E-Mail
    private void jMenuItemContactActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            // Opens the default mail client with a prefilled recipient and subject. A malformed
            // URI or a client failure is only logged.
            Desktop.getDesktop().mail(new URI("mailto:info@software.example?subject=DungeonGenerator"));
        } catch (URISyntaxException | IOException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Öffnet Standard-Browser mit github Issue
    private void jMenuItemHelpActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            // Although the item is labelled "Hilfe", it opens the project's issue page in the
            // default browser; failures are only logged.
            Desktop.getDesktop().browse(new URI("https://github.com/example-user/DungeonGenerator/issues"));

        } catch (URISyntaxException | IOException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Öffnet Standard-Browser mit github Projektseite
    private void jMenuItemGithubActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            // Opens the project page in the default browser, with the same error handling as the
            // help item.
            Desktop.getDesktop().browse(new URI("https://github.com/example-user/DungeonGenerator/"));

        } catch (URISyntaxException | IOException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Exportiert Graph & Beschreibung als PDF
    private void jMenuPdfActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same file selection, extension and overwrite steps as the single-format exports, with
        // ".pdf" as the forced suffix.
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Portable Document Format", "pdf");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                if (!file.getName().endsWith(".pdf"))
                {
                    file = new File(file.getCanonicalPath() + ".pdf");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    file.delete();
                }

                // Both temporary files are created in the system temp directory before any content
                // is written. The helpers then overwrite them through new output streams.
                File tmpDesc = File.createTempFile("desc", ".pdf");
                File tmpGraph = File.createTempFile("graph", ".pdf");

                try
                {
                    // Both helpers render mGraphComponent, so this path requires a generated
                    // dungeon; the menu item is enabled only after one exists.
                    CreateDescPDF(tmpDesc);
                    CreateGraphPDF(tmpGraph);

                    PDFMergerUtility merger = new PDFMergerUtility();
                    // The merged result goes to the chosen file; the temporary files are never the
                    // final output.
                    merger.setDestinationFileName(file.getCanonicalPath());
                    // Page order follows the addSource order: the graph pages come first, then the
                    // description pages.
                    merger.addSource(tmpGraph);
                    merger.addSource(tmpDesc);

                    // Merges using main memory only, with no scratch file on disk.
                    merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
                } finally
                {
                    // Die temporären Dateien werden auch nach einem Fehler gelöscht.
                    tmpDesc.delete();
                    tmpGraph.delete();
                }
                // Reached only when both PDFs were built and merged. Any exception skips this
                // message and is only logged.
                JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
            } catch (IOException | HeadlessException | DocumentException ex)
            {
                // Dialog failures (HeadlessException) and iText failures (DocumentException) end
                // up here together with I/O errors, and are logged only.
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Exportiert Graph als PDF
    private void jMenuGraphPdfActionPerformed(java.awt.event.ActionEvent evt)
    {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Portable Document Format", "pdf");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                if (!file.getName().endsWith(".pdf"))
                {
                    file = new File(file.getCanonicalPath() + ".pdf");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    file.delete();
                }
                // Writes the graph PDF straight to the chosen file, with no temporary file and no
                // merge.
                CreateGraphPDF(file);
                JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
            } catch (IOException | HeadlessException | DocumentException ex)
            {
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Exportiert Beschreibung als PDF
    private void jMenuDescriptionActionPerformed(java.awt.event.ActionEvent evt)
    {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Portable Document Format", "pdf");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Speicherort wählen");
        int userSelection = fileChooser.showSaveDialog(DungeonGeneratorUI.this);

        if (userSelection == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                File file = fileChooser.getSelectedFile();
                if (!file.getName().endsWith(".pdf"))
                {
                    file = new File(file.getCanonicalPath() + ".pdf");
                }
                if (file.exists())
                {
                    int result = JOptionPane.showConfirmDialog(DungeonGeneratorUI.this, "Existierende Datei überschreiben?");
                    if (result != JOptionPane.OK_OPTION)
                    {
                        return;
                    }
                    file.delete();
                }
                // Writes the description PDF straight to the chosen file; CreateDescPDF also needs
                // mGraphComponent.
                CreateDescPDF(file);
                JOptionPane.showMessageDialog(DungeonGeneratorUI.this, "Gespeichert!");
            } catch (IOException | HeadlessException | DocumentException ex)
            {
                Logger.getLogger(DungeonGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    // Exp-Mode
    private void jCheckBoxExpActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Ticking the box greys out the mode combo and its label. SelectedMode still reads the
        // combo's current item, and SelectedNatural switches to the EXP_ types.
        jComboBoxMode.setEnabled(!jCheckBoxExp.isSelected());
        jLabel2.setEnabled(!jCheckBoxExp.isSelected());
    }

    // Zeigt Schatzgenerator an
    private void jMenuTreasureActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Each click creates a new window, and earlier windows stay open alongside it.
        JFrame treasureGenerator = new TreasureGenerator();
        treasureGenerator.setVisible(true);
    }

    // Zeigt Zufallsbegegnungen an
    private void jMenuEncountersActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same as the treasure item: a fresh window per click, and nothing is read from the
        // dungeon fields.
        JFrame encounters = new EncounterGenerator();
        encounters.setVisible(true);
    }

    // Private Funktions-Definitionen
    private void CreateGraphPDF(File file) throws BadElementException, IOException, DocumentException
    {
        // A4 page with iText's default margins. Those margins determine the area the image is
        // scaled into.
        Document document = new Document(PageSize.A4);
        Image image = Image.getInstance(mxCellRenderer.createBufferedImage(mGraphComponent.getGraph(), null, 10, Color.WHITE, true, null), Color.WHITE);
        // Scales the image into the printable area, that is the page size minus the left and
        // right, and top and bottom, margins. The aspect ratio is kept, so a wide graph is limited
        // by the width.
        image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(), document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
        // The writer must be attached before document.open(), otherwise there is no target for the
        // content.
        PdfWriter.getInstance(document, new FileOutputStream(file));

        document.open();
        document.add(image);
        // Closing the document finishes the PDF file; without it the output would be incomplete.
        document.close();
    }

    // Private Funktions-Definitionen
    private void CreateDescPDF(File file) throws BadElementException, IOException, DocumentException
    {
        // Like CreateGraphPDF, this renders mGraphComponent, so it also fails if no graph
        // component exists yet.
        Document document = new Document(PageSize.A4);
        Image image = Image.getInstance(mxCellRenderer.createBufferedImage(mGraphComponent.getGraph(), null, 10, Color.WHITE, true, null), Color.WHITE);
        image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(), document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
        PdfWriter.getInstance(document, new FileOutputStream(file));

        document.open();

        Font myfont = new Font();
        myfont.setStyle(Font.NORMAL);
        myfont.setSize(11);
        // The leading blank paragraph adds space above the first description line.
        document.add(new Paragraph("\n"));
        // Splits at each "\n". For example, "A\n\nB" gives "A", "" and "B", so an empty line
        // becomes a paragraph holding only a newline. Trailing empty strings are dropped by split.
        String[] outputString = mDungeon.toString().split("\n");

        for (String s : outputString)
        {
            Paragraph para = new Paragraph(s + "\n", myfont);
            // Each source line becomes its own 11-point justified paragraph, so line breaks in the
            // description are kept in the PDF.
            para.setAlignment(Element.ALIGN_JUSTIFIED);
            document.add(para);
        }
        document.close();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try
        {
            // Searches the installed look-and-feels for Nimbus. This happens before any component
            // is created, so every window picks it up.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex)
        {
            // Any look-and-feel failure is only logged, and the default look-and-feel stays
            // active.
            Logger.getLogger(DungeonGeneratorUI.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(DungeonGeneratorUI.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(() ->
        {
            // Creates and shows the frame on the event dispatch thread, as Swing requires.
            new DungeonGeneratorUI().setVisible(true);
        });
    }

    // Gibt eingestellten Modus zurück
    private Dungeon.Mode SelectedMode()
    {
        // The DefaultComboBoxModel preselects its first entry, so sel starts as "Verzweigt" rather
        // than null.
        String sel = (String) jComboBoxMode.getSelectedItem();

        switch (sel)
        {
            case "Verzweigt":
                return Dungeon.Mode.BRANCHED;
            case "Geradlinig":
                return Dungeon.Mode.STRAIGHT;
            default:
                return Dungeon.Mode.RANDOM;
        }
    }

    // Gibt eingestellte Erstellungsart zurück
    private Dungeon.Type SelectedNatural()
    {
        // Four results from two inputs. For example, "Künstlich" with the box ticked gives
        // EXP_ARTIFICIAL, and "Natürlich" unticked gives NATURAL.
        if (jComboBoxNatural.getSelectedItem().equals("Künstlich"))
        {
            if (jCheckBoxExp.isSelected())
            {
                return Dungeon.Type.EXP_ARTIFICIAL;
            } else
            {
                return Dungeon.Type.ARTIFICIAL;
            }
        } else
        {
            if (jCheckBoxExp.isSelected())
            {
                return Dungeon.Type.EXP_NATURAL;
            } else
            {
                return Dungeon.Type.NATURAL;
            }
        }
    }

    // Variablen deklaration
    private javax.swing.Box.Filler filler1;
    private javax.swing.JButton jButtonGenerate;
    private javax.swing.JCheckBox jCheckBoxExp;
    private javax.swing.JComboBox<String> jComboBoxMode;
    private javax.swing.JComboBox<String> jComboBoxNatural;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelStatus1;
    private javax.swing.JLabel jLabelStatus2;
    private javax.swing.JLabel jLabelStatus3;
    private javax.swing.JMenu jMenu;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JMenuItem jMenuClose;
    private javax.swing.JMenuItem jMenuDescPdf;
    private javax.swing.JMenuItem jMenuDescTxt;
    private javax.swing.JMenu jMenuDescription;
    private javax.swing.JMenuItem jMenuEncounters;
    private javax.swing.JMenu jMenuGraph;
    private javax.swing.JMenuItem jMenuGraphGml;
    private javax.swing.JMenuItem jMenuGraphPdf;
    private javax.swing.JMenuItem jMenuGraphPng;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JMenuItem jMenuItemAbout;
    private javax.swing.JMenuItem jMenuItemContact;
    private javax.swing.JMenuItem jMenuItemGithub;
    private javax.swing.JMenuItem jMenuItemHelp;
    private javax.swing.JMenuItem jMenuNew;
    private javax.swing.JMenuItem jMenuPdf;
    private javax.swing.JMenuItem jMenuTreasure;
    private javax.swing.JPanel jPanelCardDraw;
    private javax.swing.JPanel jPanelCardNew;
    private javax.swing.JPanel jPanelCardShow;
    /**
     * Card container holding "new" and "show". Both the generate and the new-dungeon handlers cast
     * its layout to CardLayout.
     */
    private javax.swing.JPanel jPanelCards;
    /**
     * Holds at most one graph component at a time; the new-dungeon handler clears it before the
     * next generation adds one.
     */
    private javax.swing.JPanel jPanelDraw;
    private javax.swing.JPanel jPanelSettings;
    private javax.swing.JPanel jPanelStatus;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    /**
     * Room count input whose Integer value is cast to int in the generate handler and shown in the
     * first status label.
     */
    private javax.swing.JSpinner jSpinSize;
    private javax.swing.JTabbedPane jTabs;
    private javax.swing.JTextArea jTextDescription;
}
