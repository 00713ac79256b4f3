/*
 * SAX entry point that passes the real parsing to a delegate chosen by schema version. The first
 * startElement reads the root's version attribute, asks the DelegateFinder for a delegate and
 * makes this handler its error holder. Every later start, text and end event is forwarded to that
 * delegate. Errors the delegate reports collect here, and the finished model is read back through
 * getModel.
 */
package net.sf.galnolix.core.data;

import java.util.LinkedList;
import java.util.List;

import net.sf.galnolix.core.exception.FindDelegateException;
import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.util.ErrorHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FloHandler
	extends DefaultHandler
	implements ErrorHolder {
	
    private HandlerDelegate delegate;
    private final List<String> errors = new LinkedList<>();
    private final DelegateFinder delegateFinder;
    
    public FloHandler (DelegateFinder delegateFinder) {
    	this.delegateFinder = delegateFinder;
    }
    
    @Override
	public void addError(String error) {
		errors.add(error);
	}
    
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (delegate != null) {
			delegate.characters(ch, start, length);
		} else {
			throw new SAXException("No handler is available this file.");
		}
	}
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	if (delegate != null) {
    		delegate.endElement(uri, localName, qName);
    	} else {
			throw new SAXException("No handler is available this file.");
		}
    }
    
    @Override
	public List<String> getErrors() {
		// Returns a copy, so callers cannot alter the collected list.
		return new LinkedList<>(errors);
	}
    
	public Model getModel() {
		if (delegate != null) {
			return delegate.getModel();
		} else {
			// Null while no start tag has been seen.
			return null;
		}
	}
	
	@Override
	public boolean hasErrors() {
		return (!errors.isEmpty());
	}

	@Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	if (delegate == null) {
    		// SAX getValue returns null for an absent attribute, so a root without a version
    		// reaches the finder as null.
    		String schemaVersion = attributes.getValue("version");
    		try {
				delegate = delegateFinder.findDelegate(schemaVersion);
				delegate.setErrorHolder(this);
			} catch (FindDelegateException exception) {
				throw new SAXException(exception);
			}
    	}
    	
    	delegate.startElement(uri, localName, qName, attributes);
    }
}
