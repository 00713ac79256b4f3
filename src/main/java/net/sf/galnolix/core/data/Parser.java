package net.sf.galnolix.core.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import net.sf.galnolix.core.service.Model;

import org.xml.sax.SAXException;

/**
 * Reads a model from a flo document.
 */
public interface Parser {

	/**
	 * Returns the recoverable errors that the last parse collected.
	 */
	List<String> getErrors();

	/**
	 * Reports whether the last parse collected any recoverable errors.
	 */
	boolean hasErrors();

	/**
	 * Parses the stream into a new model; anything that stops the parse is thrown.
	 */
	Model parse(InputStream stream) throws ParserConfigurationException, SAXException, IOException;

}
