package net.sf.galnolix.core.data;

/**
 * Hands out SAX handlers for reading flo files.
 */
public interface HandlerFactory {

	/**
	 * Returns a new handler, which has seen no element yet.
	 */
	FloHandler createHandler();

}
