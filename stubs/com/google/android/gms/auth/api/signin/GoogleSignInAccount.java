// Stand-in for Google sign-in's account (play-services-auth), which this machine cannot have.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/** A signed-in account: who, the scopes granted, and the tokens asked for at sign-in. */
public class GoogleSignInAccount
{
    private final String id;
    private final String displayName;
    private final String idToken;
    private final String serverAuthCode;
    private final Set<Scope> grantedScopes;
    private final long expirationTimeMillis;

    /**
     * Public here, unlike the Play services class, which has no public constructor; a null
     * grantedScopes throws NullPointerException from unmodifiableSet.
     */
    public GoogleSignInAccount( String id, String displayName, String idToken, String serverAuthCode,
                                Set<Scope> grantedScopes, long expirationTimeMillis )
    {
        this.id = id;
        this.displayName = displayName;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.grantedScopes = Collections.unmodifiableSet( grantedScopes );
        this.expirationTimeMillis = expirationTimeMillis;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getIdToken()
    {
        return idToken;
    }

    public String getServerAuthCode()
    {
        return serverAuthCode;
    }

    public Set<Scope> getGrantedScopes()
    {
        return grantedScopes;
    }

    public long getExpirationTimeMillis()
    {
        return expirationTimeMillis;
    }

    public boolean isExpired()
    {
        return System.currentTimeMillis() >= expirationTimeMillis;
    }
}
