package net.sf.galnolix.core.data;

import net.sf.galnolix.core.service.Model;
import net.sf.galnolix.core.util.ErrorHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A version-specific delegate that receives the SAX events FloHandler forwards and builds the
 * model from them.
 */
public interface HandlerDelegate {

	/**
	 * SAX may split one element's text across several calls, so a delegate must gather the pieces
	 * itself.
	 */
	void characters(char[] ch, int start, int length) throws SAXException;

	void endElement(String uri, String localName, String qName) throws SAXException;

	/**
	 * The model built from the events received so far.
	 */
	Model getModel();

	/**
	 * Where recoverable problems are reported instead of aborting the parse.
	 */
	void setErrorHolder(ErrorHolder errorHolder);

	void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException;

}
