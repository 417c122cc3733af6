/*
 * Opens a trace file as a Neutrino trace and builds the UI model over it; a file that can't be
 * read or parsed throws IOException and no editor is made.
 */
package com.alrarix.tools.ide.SystemProfiler.ui.editor;

import com.alrarix.tools.ide.SystemProfiler.core.ITraceEventProvider;
import com.alrarix.tools.ide.SystemProfiler.neutrino.core.parser.NTOTraceEventProvider;

import java.io.IOException;

/**
 * The editor of one trace file, with its UI model.
 */
public class SystemProfilerEditor
{
	private final ITraceEventProvider fProvider;

	/** The panes of this editor */
	final SystemProfilerEditorUIModel fUIModel;

	/** Opens a trace file. */
	public SystemProfilerEditor(String path) throws IOException
	{
		fProvider = new NTOTraceEventProvider(path);
		// Made after the provider, since the model reads the trace's cycles.
		fUIModel = new SystemProfilerEditorUIModel(fProvider);
	}

	/** @return the trace */
	public ITraceEventProvider getTraceEventProvider()
	{
		return fProvider;
	}
}
