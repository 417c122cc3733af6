/*
 * Fills the shared CPU property set with one nested property set per CPU, keyed "CPU0" to "CPU3",
 * each holding an SWT RGB under "Color".
 */
package com.alrarix.tools.ide.SystemProfiler.ui.properties.cpu;

import com.alrarix.tools.ide.SystemProfiler.core.properties.SystemProfilerProperties;

import org.eclipse.swt.graphics.RGB;

/**
 * The properties of the CPUs: each has a standard "Color".
 */
public class CPUProperties extends SystemProfilerProperties
{
	/** Gives the CPUs of the standard palette, CPU 0 first, their colours. */
	public CPUProperties()
	{
		RGB[] palette = {new RGB(0, 0, 255), new RGB(220, 0, 0), new RGB(0, 150, 0), new RGB(230, 130, 0)};
		for (int i = 0; i < palette.length; i++)
		{
			SystemProfilerProperties cpu = new SystemProfilerProperties();
			cpu.setPropertyData("Color", palette[i]);
			setPropertyData("CPU" + i, cpu);
		}
	}

	/** @return that CPU's properties; null for a CPU past the palette */
	public SystemProfilerProperties getCPU(int cpu)
	{
		// A CPU of 4 or more, or a negative one, has no key and gets null.
		return (SystemProfilerProperties)getPropertyData("CPU" + cpu);
	}
}
