package com.elsarix.extension.share.permissions;

/**
 * Status strings sent in "authorisation:changed" events. AuthorisationActivity only ever reports
 * AUTHORISED, SHOULD_EXPLAIN, DENIED or, when nothing was answered, NOT_DETERMINED.
 */
public class AuthorisationStatus
{
    public static final String NOT_DETERMINED                                       = "not_determined";
    public static final String SHOULD_EXPLAIN                                       = "should_explain";
    public static final String AUTHORISED                                           = "authorised";
    public static final String DENIED                                               = "denied";
    public static final String RESTRICTED                                           = "restricted";
    public static final String UNKNOWN                                              = "unknown";

}
