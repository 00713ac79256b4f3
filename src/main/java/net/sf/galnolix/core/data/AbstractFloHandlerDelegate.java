/*
 * Base for version-specific Flo delegates: SAX callbacks plus an error holder that FloHandler
 * assigns before forwarding events.
 */
package net.sf.galnolix.core.data;

import net.sf.galnolix.core.util.ErrorHolder;

import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractFloHandlerDelegate
	extends DefaultHandler
	implements HandlerDelegate{

	protected ErrorHolder errorHolder;
	
	public void setErrorHolder(ErrorHolder errorHolder) {
		this.errorHolder = errorHolder;
	}
	
}
