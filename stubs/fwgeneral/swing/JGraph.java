// Stand-in for the maker's fwgeneral library (not served by any registry): only the members this project calls.
package fwgeneral.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Draws a graph into an image the label's size, shown as the label's icon. Bounds are
 * {{xMin, yMin}, {xMax, yMax}} in data coordinates; a zero-width or infinite range maps to the middle.
 */
public class JGraph
{
	static final int LEFT = 60, RIGHT = 12, TOP = 12, BOTTOM = 34;

	JLabel label;
	double[][] dBounds;
	BufferedImage image;
	Graphics2D g;
	int iWidth, iHeight;
	int iPointDiameter = 10;
	Color colorFill = Color.black, colorFont = Color.black, colorLine = Color.black, colorPoint = Color.black;

	public JGraph(JLabel label, double[][] dBounds, String[] strAxisNames, boolean[] bNumericalLabels)
	{
		this.label = label;
		this.dBounds = dBounds;
		iWidth = Math.max(label.getWidth(), LEFT + RIGHT + 1);
		iHeight = Math.max(label.getHeight(), TOP + BOTTOM + 1);
		image = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		setLineWidth(1);
		int iX0 = LEFT, iY0 = iHeight - BOTTOM;
		g.setColor(colorLine);
		g.drawLine(iX0, iY0, iWidth - RIGHT, iY0);
		g.drawLine(iX0, iY0, iX0, TOP);
		g.setColor(colorFont);
		int iNameWidth = g.getFontMetrics().stringWidth(strAxisNames[0]);
		g.drawString(strAxisNames[0], iX0 + (iWidth - RIGHT - iX0 - iNameWidth) / 2, iHeight - 4);
		g.drawString(strAxisNames[1], 2, TOP + 30);
		if (bNumericalLabels[0])
		{
			g.drawString(label(dBounds[0][0]), iX0, iY0 + 14);
			String strMax = label(dBounds[1][0]);
			g.drawString(strMax, iWidth - RIGHT - g.getFontMetrics().stringWidth(strMax), iY0 + 14);
		}
		if (bNumericalLabels[1])
		{
			g.drawString(label(dBounds[0][1]), 2, iY0);
			g.drawString(label(dBounds[1][1]), 2, TOP + 10);
		}
		label.setText(null);
		label.setIcon(new ImageIcon(image));
	}

	private static String label(double dValue)
	{
		return String.format("%.4g", dValue);
	}

	/** Position along an axis of iLength pixels, or the middle where the range has no finite width. */
	private static double scale(double dValue, double dMin, double dMax, int iLength)
	{
		double dFraction = (dValue - dMin) / (dMax - dMin);
		return Double.isFinite(dFraction) ? dFraction * iLength : iLength / 2.0;
	}

	int toPixelX(double dX)
	{
		return (int) Math.round(LEFT + scale(dX, dBounds[0][0], dBounds[1][0], iWidth - LEFT - RIGHT));
	}

	int toPixelY(double dY)
	{
		return (int) Math.round(iHeight - BOTTOM - scale(dY, dBounds[0][1], dBounds[1][1], iHeight - BOTTOM - TOP));
	}

	public void drawPoint(double dX, double dY)
	{
		g.setColor(colorPoint);
		g.fillOval(toPixelX(dX) - iPointDiameter / 2, toPixelY(dY) - iPointDiameter / 2, iPointDiameter, iPointDiameter);
		label.repaint();
	}

	/** A filled rectangle with corners (dX0, dY0) and (dX1, dY1), outlined in the line colour. */
	public void fillRectangle(double dX0, double dY0, double dX1, double dY1)
	{
		int iLeft = toPixelX(dX0), iTop = toPixelY(dY1);
		int iW = toPixelX(dX1) - iLeft, iH = toPixelY(dY0) - iTop;
		g.setColor(colorFill);
		g.fillRect(iLeft, iTop, iW, iH);
		g.setColor(colorLine);
		g.drawRect(iLeft, iTop, iW, iH);
		label.repaint();
	}

	public void setPointDiameter(int iPointDiameter)
	{
		this.iPointDiameter = iPointDiameter;
	}

	public void setLineWidth(int iLineWidth)
	{
		g.setStroke(new BasicStroke(iLineWidth));
	}

	public void setFillColor(Color color)
	{
		colorFill = color;
	}

	public void setFontColor(Color color)
	{
		colorFont = color;
	}

	public void setLineColor(Color color)
	{
		colorLine = color;
	}

	public void setPointColor(Color color)
	{
		colorPoint = color;
	}
}
