package com.elsarix.extension.androidx.appcompat;

public final class R
{
	private R()
	{
	}
	
	
	public static final class string
	{
		private string()
		{}

		public static final int appcompat_extensionid = 0x7f0e002f;
	}
}
