package com.alrarix.tools.utils.ui.chart.plotter;

import com.alrarix.tools.utils.ui.chart.ChartEngine;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Stand-in for the maker's chart library: draws line and bar plots
 * in data units, X from 0 to the largest X and Y fixed or from 0 to the largest value, with
 * grid lines, a legend and an X range that a drag with button 1 selects.
 */
public class ChartPlotter extends Canvas
{
	final ArrayList<LinePlot> fLines = new ArrayList<>();
	final ArrayList<BarPlot> fBars = new ArrayList<>();
	private final ChartEngine fChartEngine = new ChartEngine();
	private Color fChartAreaBackground = new Color(255, 255, 255);
	private Rectangle fArea = new Rectangle(0, 0, 1, 1);
	private int[] fMargins = new int[4];
	private Point fMinimumSize = new Point(0, 0);
	private boolean fShowLegend;
	private boolean fShowYInternalGridLabels;
	private double[] fYMinMax;
	private double[] fSelection = new double[4];
	private boolean fDragging;

	/** @param parent the parent */
	public ChartPlotter(Composite parent, int style)
	{
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseDown, e -> drag(e, 2));
		addListener(SWT.MouseMove, e -> drag(e, 4));
		addListener(SWT.MouseUp, e -> drag(e, 8));
	}

	/** @return the engine that tells of this chart's events */
	public ChartEngine getChartEngine()
	{
		return fChartEngine;
	}

	/** The stand-in draws no title. */
	public void showTitle(boolean show)
	{
	}

	/** @param show whether the line plots' names are drawn */
	public void showLegend(boolean show)
	{
		fShowLegend = show;
	}

	/** The stand-in draws no data labels. */
	public void showDataLabels(boolean show)
	{
	}

	/** The stand-in draws no X axis label. */
	public void showXLabel(boolean show)
	{
	}

	/** The stand-in draws no Y axis label. */
	public void showYLabel(boolean show)
	{
	}

	/** The stand-in draws no X grid labels. */
	public void showXGridLabels(boolean show)
	{
	}

	/** The stand-in draws no grid labels outside the chart area. */
	public void showYExternalGridLabels(boolean show)
	{
	}

	/** @param show whether the grid lines' values are drawn inside the chart area */
	public void showYInternalGridLabels(boolean show)
	{
		fShowYInternalGridLabels = show;
	}

	/** The stand-in draws no selection labels. */
	public void showSelectionLabels(boolean show)
	{
	}

	/** The stand-in has no zoom on selection. */
	public void setZoomOnSelection(boolean zoom)
	{
	}

	/** The stand-in has no double-click zoom out. */
	public void setDoubleClickZoomOut(boolean zoomOut)
	{
	}

	/** The stand-in has no rubber band selection. */
	public void useRubberBandSelection(boolean use)
	{
	}

	/** @param height the fewest pixels computeSize gives */
	public void setMinimumHeight(int height)
	{
		fMinimumSize.y = height;
	}

	/** @param width the fewest pixels computeSize gives */
	public void setMinimumWidth(int width)
	{
		fMinimumSize.x = width;
	}

	/** Keeps to the minimum size. */
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		Point size = super.computeSize(wHint, hHint, changed);
		return new Point(Math.max(size.x, fMinimumSize.x), Math.max(size.y, fMinimumSize.y));
	}

	/** Sets the empty pixels at the left, top, right and bottom of the chart area. */
	public void setMargins(int left, int top, int right, int bottom)
	{
		fMargins = new int[]{left, top, right, bottom};
	}

	/** Fixes the Y range. */
	public void setYMinMax(double min, double max)
	{
		fYMinMax = new double[]{min, max};
	}

	/** @param rgb the colour of the chart area */
	public void setChartAreaBackgroundColor(RGB rgb)
	{
		fChartAreaBackground = new Color(rgb);
	}

	/** Drops the plots. */
	public void removeAll()
	{
		fLines.clear();
		fBars.clear();
		redraw();
	}

	/** @return the selection {x1, y1, x2, y2} in data units, x1 &lt;= x2 */
	public double[] getSelection()
	{
		return new double[]{Math.min(fSelection[0], fSelection[2]), fSelection[1], Math.max(fSelection[0], fSelection[2]), fSelection[3]};
	}

	/** Selects a range in data units, and tells no listener. */
	public void setSelection(double x1, double y1, double x2, double y2)
	{
		fSelection = new double[]{x1, y1, x2, y2};
		redraw();
	}

	/** @return the lowest Y shown */
	public double getCurrentYMin()
	{
		return (fYMinMax == null) ? 0 : fYMinMax[0];
	}

	/** @return the highest Y shown */
	public double getCurrentYMax()
	{
		return (fYMinMax == null) ? getMax(1) : fYMinMax[1];
	}

	/** @return the plots' largest X or Y, or 1 when none is above 0 */
	private double getMax(int i)
	{
		double max = 0;
		for (LinePlot line : fLines)
		{
			for (double[] point : line.fData.points)
			{
				max = Math.max(max, point[i]);
			}
		}
		for (BarPlot bars : fBars)
		{
			for (double value : bars.fData.values.values())
			{
				max = Math.max(max, (i == 0) ? bars.fData.values.size() : value);
			}
		}
		return (max > 0) ? max : 1;
	}

	/** @return the pixel of an X in data units */
	private int toPixelX(double x)
	{
		return fArea.x + (int)Math.round(x * fArea.width / getMax(0));
	}

	/** @return the pixel of a Y in data units */
	private int toPixelY(double y)
	{
		double yMin = getCurrentYMin();
		return fArea.y + fArea.height - (int)Math.round((y - yMin) * fArea.height / (getCurrentYMax() - yMin));
	}

	/** Selects the X range of a drag with button 1, full height, and tells the listeners. */
	private void drag(Event e, int type)
	{
		if ((type == 2) ? e.button != 1 : !fDragging)
		{
			return;
		}
		double x = Math.max(0, Math.min(getMax(0), (e.x - fArea.x) * getMax(0) / fArea.width));
		fSelection = new double[]{(type == 2) ? x : fSelection[0], getCurrentYMin(), x, getCurrentYMax()};
		fDragging = (type != 8);
		redraw();
		fChartEngine.fireEvent(type);
	}

	/** Draws the chart area, the grid lines, the plots, the legend and the selection. */
	private void paint(GC gc)
	{
		Rectangle client = getClientArea();
		fArea = new Rectangle(fMargins[0], fMargins[1], Math.max(1, client.width - fMargins[0] - fMargins[2]), Math.max(1, client.height - fMargins[1] - fMargins[3]));
		gc.setBackground(fChartAreaBackground);
		gc.fillRectangle(fArea);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_GRAY));
		int textHeight = gc.getFontMetrics().getHeight();
		for (int i = 0; i <= 4; i++)
		{
			double y = getCurrentYMin() + i * (getCurrentYMax() - getCurrentYMin()) / 4;
			gc.drawLine(fArea.x, toPixelY(y), fArea.x + fArea.width, toPixelY(y));
			if (fShowYInternalGridLabels)
			{
				gc.drawString(new DecimalFormat("0.##").format(y), fArea.x + 2, Math.max(fArea.y, toPixelY(y) - textHeight), true);
			}
		}
		gc.setBackground(new Color(70, 110, 170));
		for (BarPlot bars : fBars)
		{
			int i = 0;
			for (double value : bars.fData.values.values())
			{
				gc.fillRectangle(toPixelX(i), toPixelY(value), Math.max(1, toPixelX(++i) - toPixelX(i - 1) - 1), toPixelY(getCurrentYMin()) - toPixelY(value));
			}
		}
		int legendY = fArea.y;
		for (LinePlot line : fLines)
		{
			int[] xy = new int[line.fData.points.size() * 2];
			for (int i = 0; i < xy.length; i += 2)
			{
				xy[i] = toPixelX(line.fData.points.get(i / 2)[0]);
				xy[i + 1] = toPixelY(line.fData.points.get(i / 2)[1]);
			}
			gc.setForeground(line.fColor);
			gc.setLineWidth(line.fLineThickness);
			gc.drawPolyline(xy);
			if (fShowLegend && line.fName != null)
			{
				gc.drawString(line.fName, fArea.x + fArea.width - gc.textExtent(line.fName).x - 4, legendY += textHeight, true);
			}
		}
		gc.setLineWidth(1);
		double[] selection = getSelection();
		gc.setAlpha(70);
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
		gc.fillRectangle(toPixelX(selection[0]), fArea.y, toPixelX(selection[2]) - toPixelX(selection[0]), fArea.height);
		gc.setAlpha(255);
	}
}
