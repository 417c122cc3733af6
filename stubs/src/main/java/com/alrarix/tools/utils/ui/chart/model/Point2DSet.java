package com.alrarix.tools.utils.ui.chart.model;

import java.util.ArrayList;

/**
 * Stand-in for the maker's chart library: points in the order
 * they were added.
 */
public class Point2DSet
{
	/** The points, each {x, y} */
	public final ArrayList<double[]> points = new ArrayList<>();

	/** @param x the point's X */
	public void addPoint(double x, double y)
	{
		points.add(new double[]{x, y});
	}
}
