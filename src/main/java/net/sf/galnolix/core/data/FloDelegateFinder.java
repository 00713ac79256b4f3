package net.sf.galnolix.core.data;

import com.google.inject.Inject;

import java.text.DateFormat;

import net.sf.galnolix.core.exception.FindDelegateException;
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.TransactionService;

/**
 * Picks the delegate for a flo file's version; a new delegate is made on every call, since each
 * builds its own model.
 */
public class FloDelegateFinder
	implements DelegateFinder {

	private final DateFormat dateFormat;
	private final AccountService accountService;
	private final TransactionService transactionService;
	private final ModelService modelService;

	@Inject
	public FloDelegateFinder(
			DateFormat dateFormat,
			AccountService accountService,
			TransactionService transactionService,
			ModelService modelService) {
		this.dateFormat = dateFormat;
		this.accountService = accountService;
		this.transactionService = transactionService;
		// The model service may still be under construction here, so it is only called later.
		this.modelService = modelService;
	}

	@Override
	public HandlerDelegate findDelegate(String schemaVersion) throws FindDelegateException {
		// A file without a version attribute is read as version 1.0.
		if (schemaVersion == null || "1.0".equals(schemaVersion)) {
			return new FloHandler10(dateFormat, accountService, transactionService, modelService);
		} else if ("1.1".equals(schemaVersion) || "1.2".equals(schemaVersion)) {
			return new FloHandler11(dateFormat, accountService, transactionService, modelService);
		} else {
			// Any other version ends the parse. The message names the version, which the load test
			// looks for in the cause of the LoadModelException.
			throw new FindDelegateException("Unsupported flo version: " + schemaVersion);
		}
	}

}
