package com.alrarix.tools.ide.SystemProfiler.ui.panes;

/**
 * A change of a pane: bit 0x01 of the type, the cycles it shows; bit 0x20, its time range
 * selection.
 */
public class PaneInfoEvent
{
	/** The bits of what changed */
	public int type;

	/** The pane that changed */
	public PaneInfo paneInfo;
}
