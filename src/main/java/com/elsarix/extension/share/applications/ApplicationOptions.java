package com.elsarix.extension.share.applications;

import java.util.HashMap;
import java.util.Map;

/**
 * How an application is launched: an intent action, data URI and type, and string extras.
 */
public class ApplicationOptions
{
	public String				data		= "";
	public String				action		= "";
	public String				type		= "";
	public String				parameters	= "";
	public Map<String, String>	extras		= new HashMap<String, String>();
}
