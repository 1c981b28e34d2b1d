/*
 * Holds one horizontal row with a fixed number of slots, each holding a component or null. Each
 * slot change calls update, which rebuilds the children under a one-row GridLayout with one cell
 * per column, so slot order is column order. A new row has no children or layout until its first
 * slot change.
 */
package lorbera.util.view;

import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Ein RowPanel besteht aus einer Reihe von Komponenten
 */
public class RowPanel extends JPanel {
	
	private static final long serialVersionUID = -3015307949913335671L;
	private int columns_;
	private List<JComponent> components_;
	
	/*
	 * Normaler Konstruktor erstellt Reihe mit n Komponenten
	 */
	public RowPanel(int columns) {
		columns_ = columns;
		components_ = new LinkedList<JComponent>();
		// erstelle Liste mit null Komponenten
		for (int i = 0; i < columns; i++) {
			components_.add(null);
		}
	}
	
	public int columnCount() {
		return columns_;
	}

	@Override
	public JComponent getComponent(int col) {
		if (col >= columns_) return null;
		// leere Spalten werden durch ein leeres Panel dargestellt
		JComponent comp = components_.get(col);
		// An empty slot yields a new placeholder panel on each call, so every update adds fresh
		// empty panels.
		if (comp == null) return new JPanel();
		return comp;
	}
	
	public void setComponent(int column, JComponent component) {
		if (column >= columns_) return;
		components_.set(column, component);
		update();
	}
	
	public void addComponent(JComponent component) {
		// Fills the first null slot; when every slot is taken, the component is dropped.
		for (int i = 0; i < columns_; i++) {
			if (components_.get(i) == null) {
				setComponent(i, component);
				return;
			}
		}
	}
	
	public void removeComponent(int column) {
		if (column >= columns_) return;
		components_.set(column, null);
		update();
	}
	
	private void update() {
		removeAll();
		this.setLayout(new GridLayout(1, columnCount()));
		for (int j = 0; j < columnCount(); j++) {
			JComponent comp = getComponent(j);
			add(comp);
		}
	}

}
