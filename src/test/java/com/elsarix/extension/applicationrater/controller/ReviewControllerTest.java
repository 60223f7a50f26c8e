/*
 * Checks that a review request ends in exactly one of review:complete or review:failed. One test
 * puts Play Core's FakeReviewManager in the rater context's review controller, and the other
 * leaves that controller's own manager in place.
 */
package com.elsarix.extension.applicationrater.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsarix.extension.applicationrater.ApplicationRaterContext;
import com.elsarix.extension.applicationrater.ApplicationRaterExtension;
import com.elsarix.test.Host;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewControllerTest
{
    private Host host;

    @Before
    public void start() throws Exception
    {
        host = new Host( ApplicationRaterExtension.class );
    }

    @After
    public void stop()
    {
        host.dispose();
    }

    /**
     * The fake replaces the controller's manager before any call, so both the support check and
     * the request run against it.
     */
    @Test
    public void reviewRequestedEndsInComplete() throws Exception
    {
        ((ApplicationRaterContext)host.context).controller().reviewController()._manager =
                new FakeReviewManager( host.context.getActivity() );
        assertTrue( host.callBool( "review_isSupported" ) );
        assertTrue( host.callBool( "review_requestReview" ) );
        assertEquals( "[{}]", host.levels( "review:complete" ).toString() );
        assertTrue( host.levels( "review:failed" ).isEmpty() );
    }

    @Test
    public void reviewWithoutPlayStoreEndsInFailed() throws Exception
    {
        // Without the fake the request is still accepted, but the flow ends in a single
        // review:failed event.
        assertTrue( host.callBool( "review_requestReview" ) );
        assertEquals( 1, host.levels( "review:failed" ).size() );
        assertTrue( host.levels( "review:complete" ).isEmpty() );
    }
}
