package lorbera.util.view;

import java.awt.Rectangle;

/**
 * Absolute Lage und Groesse einer Komponente im AbsoluteLayout
 */
public class AbsConstr {
	
	private Rectangle bounds_;
	
	public AbsConstr(int x, int y, int width, int height) {
		bounds_ = new Rectangle(x, y, width, height);
	}
	
	public Rectangle getBounds() {
		return new Rectangle(bounds_);
	}
}
