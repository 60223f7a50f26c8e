/*
 * Score submission outcome that defaults to no new best, empty formatted text and a score of 0.
 */
package com.elsarix.extension.gameservices.objects;

public class ScoreResult
{
	public boolean	newBest			= false;
	public String 	formattedScore	= "";
	public int		score			= 0;
}
