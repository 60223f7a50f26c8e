/*
 * Tests how getInstallReferrer ends in each case. A Play Store package is staged through
 * Robolectric's package manager, and a local stub is bound in place of the referrer service.
 * playStore creates the host itself, so a test that needs binding to fail sets that up before
 * calling it. Each test then checks the events the host recorded: a single not-supported or
 * unavailable event, a completion carrying the referrer JSON, or an extension error carrying the
 * RemoteException message.
 */
package com.elsarix.extension.android.installreferrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.elsarix.test.Host;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * getInstallReferrer's endings. The Play Store's referrer service is played by a binder bound
 * through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest
{
    /**
     * These are event codes the extension dispatches. In host.events a code and its level are
     * joined by a space, and the failure endings carry the level "{}".
     */
    static final String COMPLETE = "installreferrer:complete";
    static final String NOT_SUPPORTED = "installreferrer:feature_not_supported";
    static final String UNAVAILABLE = "installreferrer:service_unavailable";
    /**
     * The stub is registered under this action and component, so a bind that resolves them reaches
     * ReferrerService.
     */
    static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    static final ComponentName SERVICE = new ComponentName( "com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService" );

    /** Answers with the referrer it holds; throws RemoteException when it holds none. */
    static class ReferrerService extends IGetInstallReferrerService.Stub
    {
        final String referrer;

        ReferrerService( String referrer )
        {
            this.referrer = referrer;
            // attachInterface makes queryLocalInterface return this object, so a caller in the
            // same process gets the stub itself rather than a proxy.
            attachInterface( this, IGetInstallReferrerService.class.getName() );
        }

        @Override
        public Bundle c( Bundle request ) throws RemoteException
        {
            // A null referrer makes the service fail. The thrown message is the text
            // failingReferrerServiceReportsAnError expects in the error event.
            if (referrer == null) throw new RemoteException( "referrer service failed" );
            Bundle answer = new Bundle();
            // The bundle carries the referrer under install_referrer, and the tests expect it back
            // as referrerUrl in the completion JSON.
            answer.putString( "install_referrer", referrer );
            return answer;
        }
    }

    Application app;
    Host host;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown()
    {
        // host is still null only when a test stopped before creating it.
        if (host != null) host.dispose();
    }

    /** A Play Store recent enough for the referrer API, offering the service. */
    void playStore( ReferrerService service ) throws Exception
    {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE.getPackageName();
        // The package is installed with this version code. Adding the service and its intent
        // filter afterwards lets ACTION resolve to SERVICE.
        info.setLongVersionCode( 80837300 );
        shadowOf( app.getPackageManager() ).installPackage( info );
        shadowOf( app.getPackageManager() ).addServiceIfNotPresent( SERVICE );
        shadowOf( app.getPackageManager() ).addIntentFilterForService( SERVICE, new IntentFilter( ACTION ) );
        // Binding SERVICE hands the connection this stub as its IBinder.
        shadowOf( app ).setComponentNameAndServiceForBindService( SERVICE, service );
        host = new Host( InstallreferrerExtension.class );
    }

    @Test
    public void withoutPlayStoreFeatureIsNotSupported() throws Exception
    {
        host = new Host( InstallreferrerExtension.class );
        // No Play Store package is installed here, so the single expected event is
        // feature_not_supported.
        host.call( "getInstallReferrer" );
        assertEquals( List.of( NOT_SUPPORTED + " {}" ), host.events );
    }

    @Test
    public void serviceThatCannotBeBoundIsUnavailable() throws Exception
    {
        // This is set before playStore, so the package and service exist but binding the action
        // fails. The ending is therefore service_unavailable, not feature_not_supported.
        shadowOf( app ).declareActionUnbindable( ACTION );
        playStore( new ReferrerService( "utm_source=test" ) );
        host.call( "getInstallReferrer" );
        assertEquals( List.of( UNAVAILABLE + " {}" ), host.events );
    }

    @Test
    public void referrerCompletesOnConnectAndWhenReadyAndDisposeUnbinds() throws Exception
    {
        playStore( new ReferrerService( "utm_source=test" ) );
        // The first call completes once the service connects, and the second runs while it is
        // already connected. Both must give the same JSON, and host.levels returns only the levels
        // of COMPLETE events.
        host.call( "getInstallReferrer" );
        host.call( "getInstallReferrer" );
        assertEquals( List.of( "{\"referrerUrl\":\"utm_source=test\"}", "{\"referrerUrl\":\"utm_source=test\"}" ),
                host.levels( COMPLETE ) );
        // Disposing the context must unbind the one connection, which Robolectric then counts
        // among the unbound connections.
        host.context.dispose();
        assertEquals( 1, shadowOf( app ).getUnboundServiceConnections().size() );
    }

    @Test
    public void refusedPermissionIsUnavailable() throws Exception
    {
        // A SecurityException thrown from bindService must also end as service_unavailable.
        shadowOf( app ).setThrowInBindService( new SecurityException( "not allowed" ) );
        playStore( new ReferrerService( "utm_source=test" ) );
        host.call( "getInstallReferrer" );
        assertEquals( List.of( UNAVAILABLE + " {}" ), host.events );
    }

    @Test
    public void failingReferrerServiceReportsAnError() throws Exception
    {
        playStore( new ReferrerService( null ) );
        host.call( "getInstallReferrer" );
        assertEquals( List.of( "extension:error referrer service failed" ), host.events );
    }
}
