package com.elsarix.extension.share.controller;

import java.util.ArrayList;

/**
 * A post for a social network: its text and the URLs it links.
 */
public class SocialPost
{
	public String				text;
	public ArrayList<String>	urls = new ArrayList<String>();
}
