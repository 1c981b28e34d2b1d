/*
 * Gives each component of a container fixed bounds. addLayoutComponent stores an AbsConstr per
 * component in a map, layoutContainer copies those bounds onto the matching children, and
 * preferredLayoutSize reports the extent they cover. Components registered without an AbsConstr
 * are never moved or resized.
 */
package lorbera.util.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Ein AbsoluteLayout gibt jeder Komponente genau die Grenzen ihres AbsConstr
 */
public class AbsoluteLayout implements LayoutManager2 {
	
	// Grenzen der Komponenten
	private Map<Component, AbsConstr> constraints_ = new HashMap<Component, AbsConstr>();
	
	public void addLayoutComponent(Component comp, Object constraints) {
		// Constraints of any other type, including null, are ignored. Adding a component again
		// replaces its earlier entry.
		if (constraints instanceof AbsConstr) {
			constraints_.put(comp, (AbsConstr) constraints);
		}
	}
	
	public void addLayoutComponent(String name, Component comp) {
	}
	
	public void removeLayoutComponent(Component comp) {
		constraints_.remove(comp);
	}
	
	public void layoutContainer(Container parent) {
		for (Component comp : parent.getComponents()) {
			AbsConstr constr = constraints_.get(comp);
			if (constr != null) {
				comp.setBounds(constr.getBounds());
			}
		}
	}
	
	/**
	 * Die bevorzugte Groesse umfasst alle Komponenten
	 */
	public Dimension preferredLayoutSize(Container parent) {
		int width = 0;
		int height = 0;
		// The size is measured from the origin. For example, x=10 and width=50 give a width of 60.
		// An empty map gives 0 by 0.
		for (AbsConstr constr : constraints_.values()) {
			Rectangle bounds = constr.getBounds();
			width = Math.max(width, bounds.x + bounds.width);
			height = Math.max(height, bounds.y + bounds.height);
		}
		return new Dimension(width, height);
	}
	
	public Dimension minimumLayoutSize(Container parent) {
		// The minimum size equals the preferred size, so every registered component stays fully
		// inside the container.
		return preferredLayoutSize(parent);
	}
	
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}
	
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}
	
	public void invalidateLayout(Container target) {
	}
}
