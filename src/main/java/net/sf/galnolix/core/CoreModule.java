/*
 * Guice module that binds the core service, factory, parser and delegate-finder interfaces to
 * their Flo implementations. Anything built through this module receives these concrete classes,
 * plus one date format that the Flo handlers can use to read transaction dates.
 */
package net.sf.galnolix.core;

import com.google.inject.AbstractModule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import net.sf.galnolix.core.data.DelegateFinder;
import net.sf.galnolix.core.data.FloDelegateFinder;
import net.sf.galnolix.core.data.FloHandlerFactory;
import net.sf.galnolix.core.data.FloParser;
import net.sf.galnolix.core.data.HandlerFactory;
import net.sf.galnolix.core.data.Parser;
import net.sf.galnolix.core.exception.FloValidatorFactory;
import net.sf.galnolix.core.exception.ValidatorFactory;
import net.sf.galnolix.core.service.AccountService;
import net.sf.galnolix.core.service.FloAccountService;
import net.sf.galnolix.core.service.FloModelService;
import net.sf.galnolix.core.service.FloTransactionService;
import net.sf.galnolix.core.service.ModelService;
import net.sf.galnolix.core.service.TransactionService;

public class CoreModule extends AbstractModule {
    
	/**
	 * Four-digit year, two-digit month and two-digit day, joined by dashes.
	 */
	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
	
	@Override
	protected void configure() {
		// toInstance hands this single SimpleDateFormat object to every consumer instead of
		// creating one per injection.
		bind(DateFormat.class).toInstance(new SimpleDateFormat(DATE_FORMAT_PATTERN));
		
		bind(AccountService.class).to(FloAccountService.class);
		bind(ModelService.class).to(FloModelService.class);
		bind(TransactionService.class).to(FloTransactionService.class);
		
		bind(HandlerFactory.class).to(FloHandlerFactory.class);
		bind(ValidatorFactory.class).to(FloValidatorFactory.class);
		
		bind(DelegateFinder.class).to(FloDelegateFinder.class);
		bind(Parser.class).to(FloParser.class);
	}
}
