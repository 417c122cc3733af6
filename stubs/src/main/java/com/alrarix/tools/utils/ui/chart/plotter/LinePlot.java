package com.alrarix.tools.utils.ui.chart.plotter;

import com.alrarix.tools.utils.ui.chart.model.Point2DSet;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Stand-in for the maker's chart library: a line through the
 * points of a set, drawn by its plotter.
 */
public class LinePlot
{
	final Point2DSet fData;
	String fName;
	int fLineThickness = 1;
	Color fColor = new Color(0, 0, 0);

	/** Adds the line to the plotter. */
	public LinePlot(ChartPlotter plotter, int style, Point2DSet data)
	{
		fData = data;
		plotter.fLines.add(this);
	}

	/** @param name the name shown in the legend */
	public void setName(String name)
	{
		fName = name;
	}

	/** @param thickness the line's width in pixels */
	public void setLineThickness(int thickness)
	{
		fLineThickness = thickness;
	}

	/** @param rgb the line's colour */
	public void setColor(RGB rgb)
	{
		fColor = new Color(rgb);
	}
}
