package com.elsarix.extension.applicationrater.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.applicationrater.events.ReviewEvent;
import com.elsarix.extension.applicationrater.utils.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Play's in-app review: asks Play for a review flow, then shows it over the activity. The flow's
 * end comes as ReviewEvent.COMPLETE, or ReviewEvent.FAILED when Play could not give one; Play
 * does not tell whether the user reviewed.
 */
public class ReviewController
{

    public static final String TAG = "ReviewController";

    private IExtensionContext   _extContext;

    /** The Play Store's side; a test may hand in the library's fake. */
    ReviewManager               _manager;


    public ReviewController( IExtensionContext extContext )
    {
        _extContext = extContext;
        _manager = ReviewManagerFactory.create( extContext.getActivity() );
    }


    public boolean requestReview()
    {
        Logger.d( TAG, "requestReview()" );
        _manager.requestReviewFlow().addOnCompleteListener( new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete( Task<ReviewInfo> request )
            {
                if (!request.isSuccessful())
                {
                    failed( request.getException() );
                    return;
                }
                _manager.launchReviewFlow( _extContext.getActivity(), request.getResult() ).addOnCompleteListener( new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete( Task<Void> flow )
                    {
                        if (flow.isSuccessful())
                        {
                            _extContext.dispatchEvent( ReviewEvent.COMPLETE, "{}" );
                        }
                        else
                        {
                            failed( flow.getException() );
                        }
                    }
                } );
            }
        } );
        return true;
    }


    private void failed( Exception e )
    {
        _extContext.dispatchEvent( ReviewEvent.FAILED, ReviewEvent.formatErrorForEvent(
                e instanceof ApiException ? ((ApiException)e).getStatusCode() : -1,
                e == null ? "" : e.getMessage() ) );
    }

}
