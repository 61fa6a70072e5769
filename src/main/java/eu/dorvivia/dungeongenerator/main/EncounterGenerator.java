/*
 * Shows a window where the user picks how many random encounters to roll and whether the dungeon
 * is natural or artificial, and a button that fills a read-only text area with the result.
 * initComponents builds and lays out every widget and wires the button to
 * jButtonGenerateActionPerformed. That handler reads the spinner and the combo box only at click
 * time, so changing them has no effect until the next click. Each click replaces the whole text
 * with the string form of a fresh Encounters object, and no state is kept between clicks.
 */
package eu.dorvivia.dungeongenerator.main;

import eu.dorvivia.dungeongenerator.dungeon.Dungeon;
import eu.dorvivia.dungeongenerator.dungeon.objects.Encounters;

/**
 * Fenster des Generators für Zufallsbegegnungen
 *
 */
public class EncounterGenerator extends javax.swing.JFrame
{

    /**
     * Erstellt das Fenster der Zufallsbegegnungen
     */
    public EncounterGenerator()
    {
        // All widgets are created and packed here, before the caller shows the frame; the fields
        // stay null until this has run.
        initComponents();
    }

    /**
     * Initialisiert das UI
     */
    private void initComponents()
    {

        jPanelSettings = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSpinCount = new javax.swing.JSpinner();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxNatural = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextEncounters = new javax.swing.JTextArea();
        jButtonGenerate = new javax.swing.JButton();

        // Schließt nur dieses Fenster, das Hauptfenster bleibt offen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Zufallsbegegnungen");
        setMinimumSize(new java.awt.Dimension(600, 400));

        // A two-by-two grid fills row by row in add order, so the four adds below must alternate
        // label, input, label, input to keep each label beside its input.
        jPanelSettings.setLayout(new java.awt.GridLayout(2, 2));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Anzahl");
        jPanelSettings.add(jLabel1);

        // Starts at 1 with minimum 1, no maximum (null) and step 1, so the count handed to
        // Encounters from this window is never below 1.
        jSpinCount.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        jPanelSettings.add(jSpinCount);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Wie ist der Dungeon entstanden?");
        jPanelSettings.add(jLabel2);

        // The handler compares the selection with the exact text "Künstlich", so renaming that
        // item would make every roll natural.
        jComboBoxNatural.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Natürlich", "Künstlich"
        }));
        jPanelSettings.add(jComboBoxNatural);

        // Settings go at the top, the button at the bottom, and the text area takes the centre, so
        // it is the part that grows when the window is resized.
        getContentPane().add(jPanelSettings, java.awt.BorderLayout.PAGE_START);

        // Read-only and wrapped at word boundaries, so long encounter lines wrap instead of
        // needing a horizontal scroll bar. Columns and rows only set the preferred size used by
        // pack.
        jTextEncounters.setEditable(false);
        jTextEncounters.setColumns(20);
        jTextEncounters.setLineWrap(true);
        jTextEncounters.setRows(5);
        jTextEncounters.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextEncounters);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jButtonGenerate.setText("Generieren");
        jButtonGenerate.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonGenerateActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonGenerate, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    // Generiert die Zufallsbegegnungen
    private void jButtonGenerateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Any selection other than "Künstlich" maps to NATURAL; for example, "Natürlich" gives
        // Dungeon.Type.NATURAL.
        Dungeon.Type type = jComboBoxNatural.getSelectedItem().equals("Künstlich") ? Dungeon.Type.ARTIFICIAL : Dungeon.Type.NATURAL;
        // The number model holds Integer values, so the cast unboxes directly; with the spinner at
        // 3 this builds Encounters(3, type), and setText discards the previous roll.
        jTextEncounters.setText(new Encounters((int) jSpinCount.getValue(), type).toString());
    }

    // Variablen deklaration
    private javax.swing.JButton jButtonGenerate;
    private javax.swing.JComboBox<String> jComboBoxNatural;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanelSettings;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSpinner jSpinCount;
    private javax.swing.JTextArea jTextEncounters;
}
