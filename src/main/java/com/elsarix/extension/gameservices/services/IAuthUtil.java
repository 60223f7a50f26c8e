/*
 * Declares token retrieval by scope and token clearing, reached through IGameService.authUtil().
 */
package com.elsarix.extension.gameservices.services;

public interface IAuthUtil
{
	public boolean isSupported();


	public boolean getToken( String scope );
	
	public boolean clearToken( String token );



}
