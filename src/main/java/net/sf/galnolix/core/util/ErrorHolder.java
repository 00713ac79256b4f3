/*
 * Collects error messages as strings and reports whether any were recorded.
 */
package net.sf.galnolix.core.util;

import java.util.List;

public interface ErrorHolder {
	public void addError(String error);
	public List<String> getErrors();
	public boolean hasErrors();
}
