/*
 * Declares recording start, stop and availability checks, reached through
 * IGameService.recording().
 */
package com.elsarix.extension.gameservices.services;

public interface IScreenRecording
{
	public boolean isSupported();


	public boolean start();


	public boolean stop();


	public boolean checkAvailability();

}
