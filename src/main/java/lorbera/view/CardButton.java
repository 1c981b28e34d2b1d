package lorbera.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Im CardButton werden die Karten dargestellt
 * 
 * - Buttons ohne Karte werden nicht eingeblendet
 * - mit orientation 1 wird die Karte um 90 Grad gedreht dargestellt
 * */
@SuppressWarnings("serial")
public class CardButton extends JButton {

	private static final long serialVersionUID = -7302102071467457143L;
	private ImageIcon icon_;
	private int orientation_;

	/**
	 * A null card name creates a hidden button that shows the Empty image.
	 */
	public CardButton(String cardName, int orientation) {
		orientation_ = 0;
		// wenn keine karte ausgewählt ist: als nicht sichtbar erzeugen
		if ( cardName != null){
			// Cards der Spielerhaende werden hier eingetragen
			icon_ = createImageIcon("images/swiss/"+cardName+".gif");
			setVisible(true);
		} else { 
			icon_ = createImageIcon("images/swiss/Empty.gif");
			setVisible(false);
		}
		// The button draws no background of its own, so only the image painted in paintComponent
		// is visible.
		setContentAreaFilled(false);
		setDefaultCapable(false);
		setFocusPainted(false);
		setMargin(new Insets(0,0,0,0));
		setFocusable(false);
		setOpaque(true);
		setSize(100, 50);
		orientation_ = orientation;
		validate();
	}
	
	public void setCardName( String name) {
		if ( name != null){
			// Cards der Spielerhaende werden hier eingetragen
			icon_ = createImageIcon("images/swiss/"+name+".gif");
			setVisible(true);
		} else { 
			icon_ = createImageIcon("images/swiss/Empty.gif");
			setVisible(false);
		}
		validate();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D componentG = (Graphics2D) g;
		// createImageIcon returns null for a missing image, and painting requires icon_ to be
		// non-null.
		int iconWidth = icon_.getIconWidth();
		int iconHeight = icon_.getIconHeight();
		// Zuerst in ein eigenes Bild malen, das anschliessend skaliert wird
		BufferedImage rawImage = new BufferedImage(iconWidth, iconHeight,
				BufferedImage.TYPE_INT_RGB);
		// The icon is first drawn into its own image so that it can be rotated and scaled as a
		// whole.
		Graphics2D imageG2D = (Graphics2D) rawImage.getGraphics();
		icon_.paintIcon(this, imageG2D , 0, 0);
		// Es ist eine vertikale Hand, damit gedreht
		// Bild um 90 Grad drehen und anschliessend auf die Groesse des Buttons skalieren
		if (orientation_==1)
		{
			// Rotation swaps the sides, so the button width is divided by the image height. For
			// example, a 60x90 icon on a 150x100 button gives xscale 150/90 and yscale 100/60.
			double xscale = (double) this.getWidth() / rawImage.getHeight(this);
			double yscale = (double) this.getHeight() / rawImage.getWidth(this);
			// Neuer Speicherraum mit getauschten dimensionen
			BufferedImage rotatedImage = new BufferedImage(iconHeight, iconWidth,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D rotatedG = (Graphics2D) rotatedImage.getGraphics();
			AffineTransform trans = AffineTransform.getRotateInstance(Math
					.toRadians(90));
			// Draufruecken auf den Speicherbereich
			trans.concatenate(AffineTransform.getTranslateInstance(0, -iconHeight));
			rotatedG.drawImage(rawImage, trans, this);
			// Skalieren
			AffineTransform trans2 = AffineTransform.getScaleInstance(xscale, yscale);
			componentG.drawImage(rotatedImage, trans2, this);
		} else {
			double xscale = (double) this.getWidth() / rawImage.getWidth(this);
			double yscale = (double) this.getHeight() / rawImage.getHeight(this);
			AffineTransform trans2 = AffineTransform.getScaleInstance(xscale, yscale);
			componentG.drawImage(rawImage, trans2, this);
		}
		validate();
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	private ImageIcon createImageIcon(String path) {
		// A path without a leading slash is resolved relative to the package of this class.
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Image nicht gefunden: " + path);
			return null;
		}
	}
}
