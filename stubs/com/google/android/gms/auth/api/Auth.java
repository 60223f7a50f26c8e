// Stand-in for Google sign-in's entry point (play-services-auth), which this machine cannot have.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth
{
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi.Impl();

    private Auth()
    {
    }
}
