/*
 * Lays out a vertical stack of RowPanel rows, one grid cell per row, and keeps its own list of
 * rows as the record of what it shows. Every change to the rows goes through update, which empties
 * the panel and re-adds each row in list order under a fresh one-column GridLayout. Only the
 * one-argument add reaches the Swing container; the other add overloads ignore the component. The
 * count and component queries report the rows list.
 */
package lorbera.util.view;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GridPanel extends JPanel {
	
	private static final long serialVersionUID = -56984613549427868L;
	// Liste der Reihen
	private List<RowPanel> rows_;
	
	public GridPanel() {
		rows_ = new LinkedList<RowPanel>();
	}
	
	private void update() {
		removeAll();
		// With no rows the panel is left empty and keeps its previous layout.
		if (rowCount() == 0) return;
		this.setLayout(new GridLayout(rowCount(), 1));
		for (int i = 0; i < rowCount(); i++) {
			RowPanel row = getRowInternal(i);
			add(row);
		}
	}
	
	@Override
	public JPanel getComponent(int row) {
		if (row >= rows_.size()) return null;
		return rows_.get(row);
	}
	
	public void addRow(int columns) {
		RowPanel row = new RowPanel(columns);
		rows_.add(row);
		update();
	}
	
	public void addRow() {
		addRow(1);
	}
	
	public void addRow(RowPanel row) {
		rows_.add(row);
		update();
	}
	
	public void removeRow(int index) {
		if (index >= rows_.size()) return;
		rows_.remove(index);
		update();
	}
	
	public int rowCount() {
		return rows_.size();
	}
	
	public void setComponent(int column, int row, JComponent component) {
		if (row >= rows_.size()) return;
		// RowPanel.setComponent already rebuilds the row itself; an index past the last row is
		// ignored.
		getRowInternal(row).setComponent(column, component);
		update();
	}
	
	private RowPanel getRowInternal(int row) {
		if (row >= rows_.size()) return null;
		return rows_.get(row);
	}

	@Override
	public Component add(Component comp, int index) {
		return comp;
	}

	@Override
	public void add(Component comp, Object constraints, int index) {
	}

	@Override
	public void add(Component comp, Object constraints) {
	}

	@Override
	public Component add(Component comp) {
		return super.add(comp);
	}

	@Override
	public Component add(String name, Component comp) {
		return comp;
	}

	@Override
	public int getComponentCount() {
		return componentCount();
	}

	@Override
	public Component[] getComponents() {
		Component[] comps = new Component[componentCount()];
		rows_.toArray(comps);
		return comps;
	}
	
	private int componentCount() {
		return rowCount();
	}

}
