/*
 * Stores property values in a map by string key and maps an id to one shared property set; values
 * may be property sets themselves, as CPUProperties nests one per CPU.
 */
package com.alrarix.tools.ide.SystemProfiler.core.properties;

import com.alrarix.tools.ide.SystemProfiler.ui.properties.cpu.CPUProperties;

import java.util.HashMap;

/**
 * Property data by key.
 */
public class SystemProfilerProperties
{
	/**
	 * One instance for the whole program: every getProperties call with the CPU id returns it.
	 */
	private static final CPUProperties fCPUProperties = new CPUProperties();

	private final HashMap<String, Object> fData = new HashMap<>();

	/** @return the properties of that id; null for an unknown id */
	public static SystemProfilerProperties getProperties(String id)
	{
		return "com.alrarix.tools.ide.SystemProfiler.ui.properties.cpu".equals(id) ? fCPUProperties : null;
	}

	/** @return its data, or null */
	public Object getPropertyData(String key)
	{
		return fData.get(key);
	}

	/** @param key the property's key */
	public void setPropertyData(String key, Object data)
	{
		fData.put(key, data);
	}
}
