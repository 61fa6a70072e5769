/*
 * Shows a window with a read-only text area and a Generieren button. Each click replaces the text
 * with a fresh string from Treasure.DetailedTreasure, and nothing is kept between clicks.
 */
package eu.dorvivia.dungeongenerator.main;

import eu.dorvivia.dungeongenerator.dungeon.objects.Treasure;

/**
 * Fenster des Schatzgenerators
 *
 */
public class TreasureGenerator extends javax.swing.JFrame
{

    /**
     * Erstellt das Fenster des Schatzgenerators
     */
    public TreasureGenerator()
    {
        // Builds and packs the widgets before the caller shows the frame.
        initComponents();
    }

    /**
     * Initialisiert das UI
     */
    private void initComponents()
    {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextTreasure = new javax.swing.JTextArea();
        jButtonGenerate = new javax.swing.JButton();

        // Schließt nur dieses Fenster, das Hauptfenster bleibt offen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Schatzgenerator");
        setMinimumSize(new java.awt.Dimension(400, 300));

        // Read-only and wrapped at word boundaries, so a long treasure line wraps instead of
        // scrolling sideways; columns and rows only feed the preferred size for pack.
        jTextTreasure.setEditable(false);
        jTextTreasure.setColumns(20);
        jTextTreasure.setLineWrap(true);
        jTextTreasure.setRows(5);
        jTextTreasure.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextTreasure);

        // The text area sits in the centre and grows with the window, while the button stays along
        // the bottom edge.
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

    // Generiert einen Schatz
    private void jButtonGenerateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Overwrites rather than appends, so only the latest roll is visible.
        jTextTreasure.setText(Treasure.DetailedTreasure());
    }

    // Variablen deklaration
    private javax.swing.JButton jButtonGenerate;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextTreasure;
}
