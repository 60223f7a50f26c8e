/*
 * Result of one participant at match end, read from an ActionScript object. The participant is
 * decoded through Participant.fromFREObject, and result, placing and score are read as ints.
 */
package com.elsarix.extension.gameservices.objects;

import com.adobe.fre.FREObject;

public class ParticipantResult
{
	public Participant	participant;
	public int			result;
	public int			placing;
	public int			score;

	public static ParticipantResult fromFREObject(FREObject value)
			throws Exception
	{
		ParticipantResult pr = new ParticipantResult();
		pr.participant = Participant.fromFREObject( value.getProperty( "participant" ) );
		pr.result = value.getProperty( "result" ).getAsInt();
		pr.placing = value.getProperty( "placing" ).getAsInt();
		pr.score = value.getProperty( "score" ).getAsInt();

		return pr;
	}
}
