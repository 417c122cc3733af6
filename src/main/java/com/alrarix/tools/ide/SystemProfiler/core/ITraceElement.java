package com.alrarix.tools.ide.SystemProfiler.core;

/**
 * An element of a trace, such as a thread.  Elements are compared by identity.
 */
public interface ITraceElement
{
}
