package com.elsarix.extension.applicationrater;

public final class R
{
	private R() {}
	
	
	
	public static final class string
	{
		private string() {}
		
		public static final int applicationrater_extensionid = 2131623980;
	}
	
}
