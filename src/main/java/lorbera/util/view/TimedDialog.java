/*
 * Shows a non-modal, always-on-top information dialog with a message and closes it after a delay,
 * 1900 milliseconds unless the three-argument constructor sets another. Each constructor stores
 * its settings and then calls showDialog, which builds and places the dialog and starts a one-shot
 * Swing timer whose firing disposes it. A static count of open dialogs goes up when one is shown
 * and down when one closes, and it stacks new dialogs below those still open.
 */
package lorbera.util.view;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.Border;

public class TimedDialog implements ActionListener {
	
	/**
	 * Shared by all instances: the number of dialogs currently shown, used as the stacking slot
	 * for the next one.
	 */
	private static int instances_ = 0;
	
	private static final long serialVersionUID = -7904960637010006214L;
	private JDialog dialog;
	private Timer closeTimer_;
	private int delay_;
	private JComponent parent_;
	JTextArea label;

	public TimedDialog(String message) {
		parent_ = null;
		delay_ = 1900;
		showDialog(message, parent_);
	}
	public TimedDialog(String message, JComponent parent) {
		parent_ = parent;
		delay_ = 1900;
		showDialog(message, parent);
	}
	public TimedDialog(String message, JComponent parent, int delay) {
		parent_ = parent;
		delay_ = delay;
		showDialog(message, parent);
	}
	
	private void showDialog(String message, JComponent parent) {
		if (parent != null) {
			parent.validate();
		}
		dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE).createDialog(parent, "HINT");
		dialog.setModal(false);
		dialog.setAlwaysOnTop(true);
		dialog.setFocusable(true);
		dialog.setEnabled(true);
		// mehrere offene Dialoge werden untereinander angeordnet
		if (parent == null) {
			// For example, with two dialogs open and a dialog height of 120, the new one goes to y
			// = 200 + 2 * 120 = 440.
			dialog.setLocation(100,200 +  instances_*dialog.getHeight());
		} else {
			int xLocation = parent.getX()+dialog.getWidth() / 2;
			int yLocation = 150 + instances_*dialog.getHeight();
			dialog.setLocation(xLocation,yLocation);
		}
		dialog.getContentPane().setBackground(Color.RED);
		dialog.setVisible(true);
		instances_++;
		installTimer();
	}
	
	/**
	 * Starts the timer to close the dialog after the specified delay
	 */
	private void installTimer() {
		closeTimer_ = new Timer(delay_, this);
		// Firing only once means actionPerformed disposes the dialog and lowers the count a single
		// time.
		closeTimer_.setRepeats(false);
		closeTimer_.start();
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.dispose();
		instances_--;
	}
	
	@SuppressWarnings("unused")
	private void addTitleBorder( String string) {
		Border border = BorderFactory.createLineBorder(Color.BLACK);
		@SuppressWarnings("unused")
		Border	title = BorderFactory.createTitledBorder(border, string);
	}

	
}
