package com.alrarix.tools.utils.ui.chart.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for the maker's chart library: values by key, in the
 * order the keys were added.
 */
public class KeyValueSet
{
	/** The values by key */
	public final LinkedHashMap<Object, Double> values = new LinkedHashMap<>();

	/** @param key the key */
	public void addValue(Object key, double value)
	{
		values.put(key, value);
	}
}
