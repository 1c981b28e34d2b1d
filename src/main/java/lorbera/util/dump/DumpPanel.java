/*
 * Shows dumped text in a scrolling text area under a titled black border, with a Clear button
 * below that empties it. Text is only ever appended through dump(), and it stays until clear()
 * runs or the button is pressed.
 */
package lorbera.util.dump;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class DumpPanel extends JPanel implements ActionListener
{
     private static final long serialVersionUID = -9071344325150010684L;

     // Text area showing the dumped output
     private JTextArea textArea_;

     /**
      * Serves as both the button label and its action command, since a JButton's action command
      * defaults to its text.
      */
     private static final String CLEAR_DUMP = "Clear";

     public DumpPanel()
     {
       addTitleBorder( "Dump" );

       setLayout( new BorderLayout() );

       textArea_ = new JTextArea();

       JButton clearButton = new JButton(
           DumpPanel.CLEAR_DUMP );
       add( clearButton, BorderLayout.SOUTH );
       clearButton.addActionListener( this );

       JScrollPane scroll = new JScrollPane(
           textArea_ );
       // Text is appended at the end, so older output scrolls up as the area grows.
       scroll.setAutoscrolls( true );
       add(scroll, BorderLayout.CENTER);
     }

     public void dump(String text)
     {
       textArea_.append(text);
     }

     public void actionPerformed(ActionEvent event)
     {
       String command = event.getActionCommand();
       // The panel listens only to its own button, so this check matches only the Clear press.
       if( command.equals( DumpPanel.CLEAR_DUMP) )
       { clear();
       }
     }

     public void clear()
     {
       // Replaces all text at once; later dump() calls start again from empty.
       textArea_.setText( "" );
     }

     private void addTitleBorder( String title )
     {
       Border b = BorderFactory.createLineBorder( Color.BLACK );
       Border titleB = BorderFactory.createTitledBorder(
           b, title );
       setBorder( titleB );
     }
 }
