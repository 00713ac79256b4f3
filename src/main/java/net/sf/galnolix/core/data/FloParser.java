package net.sf.galnolix.core.data;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import net.sf.galnolix.core.service.Model;

import org.xml.sax.SAXException;

/**
 * Parses flo documents with the JDK's SAX parser, a new handler for every parse.
 */
public class FloParser
	implements Parser {

	private final HandlerFactory handlerFactory;

	/**
	 * The handler of the last parse, kept so its errors can be read after the parse ends, even
	 * when it failed.
	 */
	private FloHandler handler;

	@Inject
	public FloParser(HandlerFactory handlerFactory) {
		this.handlerFactory = handlerFactory;
	}

	/**
	 * Before any parse there is no handler, so an empty list is returned rather than null.
	 */
	@Override
	public List<String> getErrors() {
		return (handler == null) ? new LinkedList<String>() : handler.getErrors();
	}

	@Override
	public boolean hasErrors() {
		return (handler != null) && handler.hasErrors();
	}

	@Override
	public Model parse(InputStream stream) throws ParserConfigurationException, SAXException, IOException {
		// The handler is replaced before parsing, so the errors read afterwards belong to this
		// parse even when it throws.
		handler = handlerFactory.createHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(stream, handler);
		return handler.getModel();
	}

}
