/*
 * Maps a file's schema version string to the delegate that parses it.
 */
package net.sf.galnolix.core.data;

import net.sf.galnolix.core.exception.FindDelegateException;

public interface DelegateFinder {

	HandlerDelegate findDelegate(String schemaVersion) throws FindDelegateException;
	
}
