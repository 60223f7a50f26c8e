/*
 * Holds the extension's constants and a shared context slot that GlideUnityPlugin fills and Errors
 * falls back on.
 */
package com.elsarix.extension.bumptech.glide;

import com.elsarix.core.utils.IExtensionContext;

public class Glide
{

    public static final String  ID          = "com.elsarix.Glide";

    public static final String  VERSION     = "1.0";

    public static final String  IMPLEMENTATION     = "Android";

    public static IExtensionContext context;

}
