package net.sf.galnolix.core.data;

import com.google.inject.Inject;

/**
 * Hands out handlers that choose their delegate through the injected finder.
 */
public class FloHandlerFactory
	implements HandlerFactory {

	private final DelegateFinder delegateFinder;

	@Inject
	public FloHandlerFactory(DelegateFinder delegateFinder) {
		this.delegateFinder = delegateFinder;
	}

	@Override
	public FloHandler createHandler() {
		return new FloHandler(delegateFinder);
	}

}
