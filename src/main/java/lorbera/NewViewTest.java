/*
 * Starts a round controller on a Schieber score table of value 2000 and shows it in a TabbedView
 * inside a frame that ends the program on close, without GameController's menu and side frames.
 */
package lorbera;

import lorbera.scores.SchieberScoreTable;
import lorbera.view.newui.RoundController2;
import lorbera.view.newui.TabbedView;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class NewViewTest {

	public static void main(String[] args) {
		
		RoundController2 controller = new RoundController2();
		
		controller.startRound(new SchieberScoreTable(2000));
		
		TabbedView tabbed = new TabbedView(controller);
		
		JFrame frame = new JFrame();
		frame.setVisible(true);
		frame.setLayout(new BorderLayout());
		frame.getContentPane().add(tabbed, BorderLayout.CENTER);
		frame.pack();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.validate();
	}
}
