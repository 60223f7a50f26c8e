/*
 * Reads service settings from named properties of the first argument into a new Service. It passes
 * that Service to the manager's initialiseService and returns the result as an FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.services.Service;
import com.elsarix.extension.gameservices.utils.Errors;

public class InitialiseServiceFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			
			Service service = new Service();
			// Each property must exist on args[0] with the expected type. A missing argument or
			// property, or a failed conversion, throws; initialisation is then skipped and null is
			// returned.
			service.service 				= args[0].getProperty( "service" ).getAsString();
			service.serviceId 				= args[0].getProperty( "serviceId" ).getAsString();
			service.serverClientId 			= args[0].getProperty( "serverClientId" ).getAsString();
			service.enableSavedGames 		= args[0].getProperty( "enableSavedGames" ).getAsBool();
			service.enableTurnBasedMultiplayer = args[0].getProperty( "enableTurnBasedMultiplayer" ).getAsBool();
			returnObject = FREObject.newObject( context.getManager().initialiseService( service ) );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
