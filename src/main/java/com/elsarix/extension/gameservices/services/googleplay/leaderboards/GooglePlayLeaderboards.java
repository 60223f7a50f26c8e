/*
 * Connects leaderboard requests to the Google Play Games LeaderboardsClient and reports every
 * outcome as a string-named event sent through the extension context. Each request first looks up
 * the last signed-in Google account and does nothing, dispatching no event, when there is none.
 * Otherwise it starts an asynchronous Task on a client built from the current activity and that
 * account. Its completion listener converts the returned Google buffers into the plugin's
 * Leaderboard and LeaderboardScore objects with GooglePlayGameServiceUtils, releases the buffers,
 * and dispatches either a loaded/success event or an error event. The leaderboard UI is started
 * for a result under a fixed request code, and onActivityResult turns the matching result into the
 * closed event.
 */
package com.elsarix.extension.gameservices.services.googleplay.leaderboards;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.LeaderboardEvent;
import com.elsarix.extension.gameservices.objects.Leaderboard;
import com.elsarix.extension.gameservices.objects.LeaderboardScore;
import com.elsarix.extension.gameservices.services.ILeaderboards;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceUtils;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/**
 * Leaderboard service for Google Play that also listens for activity results, which it needs in
 * order to detect when the launched leaderboard screen returns.
 */
public class GooglePlayLeaderboards
        extends ActivityStateListener
        implements ILeaderboards
{
    /**
     * Tag passed to every Logger.d call in this class, so all of its log lines can be filtered
     * together.
     */
    public static final String TAG = "GooglePlayLeaderboards";

    /**
     * Request code shared by both UI launches in displayLeaderboardUI and checked in
     * onActivityResult. Any other activity started for a result with this same code would also
     * trigger the closed event here.
     */
    public static final int RC_DISPLAY_LEADERBOARD_UI = 98560001;

    /**
     * Supplies the activity used for the sign-in lookup and for building clients, and carries
     * every event this class dispatches; it is set once in the constructor and never replaced.
     */
    private final IExtensionContext _extContext;

    public GooglePlayLeaderboards(IExtensionContext context)
    {
        _extContext = context;
    }

    /**
     * Reports support unconditionally; nothing here checks whether Play services are installed or
     * whether a player is signed in, so callers still have to handle requests that produce no
     * event.
     */
    @Override
    public boolean isSupported()
    {
        return true;
    }

    /**
     * Nothing to release here, because each request releases its Google buffers inside its own
     * completion callback.
     */
    public void dispose()
    {

    }

    /**
     * Fetches metadata for all of the game's leaderboards. forceReload must not be null, since it
     * is unboxed both in the logging call and when it is passed to the client. When it is true,
     * the client is asked to skip its locally cached data.
     */
    @Override
    public void loadLeaderboards(Boolean forceReload)
    {
        Logger.d(TAG, "loadLeaderboards( %s )", (forceReload) ? "true" : "false");

        // Without a signed-in account the method ends silently, so listeners waiting for
        // "leaderboards:loaded" or "leaderboards:error" receive nothing.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .loadLeaderboardMetadata(forceReload)
                    .addOnCompleteListener( new OnCompleteListener<AnnotatedData<LeaderboardBuffer>>()
                    {
                        @Override
                        public void onComplete(Task<AnnotatedData<LeaderboardBuffer>> task)
                        {
                            Logger.d(TAG, "loadLeaderboards: onComplete: ", (task.isSuccessful()) ? "true" : "false");
                            if (task.isSuccessful())
                            {
                                ArrayList<Leaderboard> leaderboards = new ArrayList<>();
                                // Any exception thrown while reading or converting the buffer is
                                // only printed. The loaded event still fires with whatever entries
                                // were converted before the failure, so the list can be partial or
                                // empty.
                                try
                                {
                                    // AnnotatedData.get() can return null. In that case the loop
                                    // is skipped and an empty list is dispatched as a successful
                                    // load.
                                    LeaderboardBuffer leaderboardBuffer = task.getResult().get();
                                    if (leaderboardBuffer != null)
                                    {
                                        for (com.google.android.gms.games.leaderboard.Leaderboard gLeaderboard : leaderboardBuffer)
                                        {
                                            leaderboards.add(GooglePlayGameServiceUtils.fromLeaderboard(gLeaderboard));
                                        }
                                        // Released only after the loop, so every entry has already
                                        // been passed through fromLeaderboard while the buffer's
                                        // data was still valid.
                                        leaderboardBuffer.release();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // Sent for any successful task, including one that produced no
                                // leaderboards, so "loaded" does not guarantee a non-empty
                                // payload.
                                _extContext.dispatchEvent("leaderboards:loaded",
                                                          LeaderboardEvent.formatLeaderboardsForEvent(leaderboards)
                                );
                            }
                            else
                            {
                                // A failed task reports through its exception, which
                                // formatErrorForEvent turns into the error payload.
                                _extContext.dispatchEvent("leaderboards:error",
                                                          GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Loads the top numberOfScores entries of one leaderboard. span and scope are plugin strings
     * that are converted into Google time-span and collection constants before the request is
     * made. The completion listener builds the leaderboard metadata together with its score list.
     */
    @Override
    public void loadTopScores(final String leaderboardId, final int numberOfScores, String span, String scope, Boolean forceReload)
    {
        Logger.d(TAG, "loadTopScores( %s, %d, %s, %s, %s )",
                 leaderboardId, numberOfScores, span, scope, (forceReload) ? "true" : "false"
        );

        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            // Converted once, before the request, so the final values can be captured by the
            // listener; what unrecognised strings map to depends on GooglePlayGameServiceUtils.
            final int timeSpan   = GooglePlayGameServiceUtils.convertLeaderboardSpan(span);
            final int collection = GooglePlayGameServiceUtils.convertLeaderboardCollection(scope);
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .loadTopScores(leaderboardId,
                                   timeSpan,
                                   collection,
                                   numberOfScores,
                                   forceReload)
                    .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>()
                    {
                        @Override
                        public void onComplete(Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task)
                        {
                            Logger.d(TAG, "loadTopScores: onComplete: ", (task.isSuccessful()) ? "true" : "false");
                            if (task.isSuccessful())
                            {
                                ArrayList<LeaderboardScore> scores      = new ArrayList<>();
                                // Stays null unless the result carries leaderboard metadata, and
                                // that null check alone decides between the loaded and the error
                                // event below.
                                Leaderboard                 leaderboard = null;
                                LeaderboardsClient.LeaderboardScores leaderboardScores = task.getResult().get();
                                if (leaderboardScores != null)
                                {
                                    com.google.android.gms.games.leaderboard.Leaderboard gLeaderboard = leaderboardScores.getLeaderboard();
                                    if (gLeaderboard != null)
                                    {
                                        leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(gLeaderboard);
                                        // Scores are only read when metadata exists, so a result
                                        // that has scores but no leaderboard yields no scores at
                                        // all.
                                        LeaderboardScoreBuffer scoreBuffer = leaderboardScores.getScores();
                                        Logger.d(TAG, "loadTopScores::onResult(): %d", scoreBuffer.getCount());

                                        for (com.google.android.gms.games.leaderboard.LeaderboardScore gScore : scoreBuffer)
                                        {
                                            LeaderboardScore score = GooglePlayGameServiceUtils.fromLeaderboardScore(gScore);
                                            scores.add(score);
                                        }
                                        // The buffer is released after every score has been
                                        // converted, since its entries cannot be read once it is
                                        // released.
                                        scoreBuffer.release();
                                    }
                                }
                                // A successful task counts as loaded only when metadata was found.
                                // An empty score list with valid metadata still produces the
                                // loaded event.
                                if (leaderboard != null)
                                {
                                    _extContext.dispatchEvent("leaderboard:topscores:loaded",
                                                              LeaderboardEvent.formatScoresForEvent(leaderboard, scores)
                                    );
                                }
                                else
                                {
                                    // Uses code -1 and a fixed message for a task that succeeded
                                    // but returned no leaderboard, so listeners can tell it apart
                                    // from a failure reported by the service itself.
                                    _extContext.dispatchEvent("leaderboard:topscores:error",
                                                              GooglePlayGameServiceUtils.formatErrorForEvent(
                                                                      -1,
                                                                      "Could not get leaderboard from result"
                                                              )
                                    );
                                }
                            }
                            else
                            {
                                // Service-side failure: the task's own exception becomes the error
                                // payload.
                                _extContext.dispatchEvent("leaderboard:topscores:error",
                                                          GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Issues the same top-scores query as loadTopScores, with limit as the maximum number of
     * results, but reports under the "leaderboard:scores:*" event names. This lets callers keep
     * its results apart from loadTopScores results. forceReload must be non-null for the same
     * unboxing reason as the other loaders.
     */
    @Override
    public void loadScores(final String leaderboardId, int rangeMode, int limit, String span, String scope, Boolean forceReload)
    {
        Logger.d(TAG, "loadScores( %s, %d, %d, %s, %s, %s )",
                 leaderboardId, rangeMode, limit, span, scope, (forceReload) ? "true" : "false"
        );

        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            // The same span and scope conversion as in loadTopScores, done before the asynchronous
            // call.
            final int timeSpan   = GooglePlayGameServiceUtils.convertLeaderboardSpan(span);
            final int collection = GooglePlayGameServiceUtils.convertLeaderboardCollection(scope);
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .loadTopScores(leaderboardId,
                                   timeSpan,
                                   collection,
                                   limit,
                                   forceReload)
                    .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>()
                    {
                        @Override
                        public void onComplete(Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task)
                        {
                            Logger.d(TAG, "loadScores: onComplete: ", (task.isSuccessful()) ? "true" : "false");
                            if (task.isSuccessful())
                            {
                                ArrayList<LeaderboardScore> scores      = new ArrayList<>();
                                // As in loadTopScores, a null leaderboard here leads to the -1
                                // error event rather than the loaded event.
                                Leaderboard                 leaderboard = null;
                                LeaderboardsClient.LeaderboardScores leaderboardScores = task.getResult().get();
                                if (leaderboardScores != null)
                                {
                                    com.google.android.gms.games.leaderboard.Leaderboard gLeaderboard = leaderboardScores.getLeaderboard();
                                    if (gLeaderboard != null)
                                    {
                                        leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(gLeaderboard);
                                        LeaderboardScoreBuffer scoreBuffer = leaderboardScores.getScores();
                                        Logger.d(TAG, "loadScores::onResult(): %d", scoreBuffer.getCount());

                                        for (com.google.android.gms.games.leaderboard.LeaderboardScore gScore : scoreBuffer)
                                        {
                                            LeaderboardScore score = GooglePlayGameServiceUtils.fromLeaderboardScore(gScore);
                                            scores.add(score);
                                        }
                                        // Released once every entry has been converted into the
                                        // scores list.
                                        scoreBuffer.release();
                                    }
                                }
                                // The success or error choice rests on the presence of metadata,
                                // not on the number of scores.
                                if (leaderboard != null)
                                {
                                    _extContext.dispatchEvent("leaderboard:scores:loaded",
                                                              LeaderboardEvent.formatScoresForEvent(leaderboard, scores)
                                    );
                                }
                                else
                                {
                                    _extContext.dispatchEvent("leaderboard:scores:error",
                                                              GooglePlayGameServiceUtils.formatErrorForEvent(
                                                                      -1,
                                                                      "Could not get leaderboard from result"
                                                              )
                                    );
                                }
                            }
                            else
                            {
                                // The request itself failed, and the task's exception is forwarded
                                // in the payload.
                                _extContext.dispatchEvent("leaderboard:scores:error",
                                                          GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Loads a window of up to limit scores surrounding the signed-in player's own rank rather than
     * starting from the top. Conversion and the event logic match loadTopScores, under the
     * "leaderboard:playercenteredscores:*" names.
     */
    @Override
    public void loadPlayerCenteredScores(String leaderboardId, int limit, String span, String scope, Boolean forceReload)
    {
        Logger.d(TAG, "loadPlayerCenteredScores( %s, %d, %s, %s, %s )",
                 leaderboardId, limit, span, scope, (forceReload) ? "true" : "false"
        );

        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            // Span and scope strings become Google constants here; leaderboardId is passed through
            // unchecked, unlike in submitScore.
            final int timeSpan   = GooglePlayGameServiceUtils.convertLeaderboardSpan(span);
            final int collection = GooglePlayGameServiceUtils.convertLeaderboardCollection(scope);
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .loadPlayerCenteredScores(leaderboardId,
                                              timeSpan,
                                              collection,
                                              limit,
                                              forceReload)
                    .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>()
                    {
                        @Override
                        public void onComplete(Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task)
                        {
                            Logger.d(TAG, "loadPlayerCenteredScores: onComplete: ", (task.isSuccessful()) ? "true" : "false");
                            if (task.isSuccessful())
                            {
                                ArrayList<LeaderboardScore> scores      = new ArrayList<>();
                                Leaderboard                 leaderboard = null;
                                // Unlike loadLeaderboards there is no try/catch here, so an
                                // exception thrown while reading the result escapes the listener
                                // and no event is dispatched.
                                LeaderboardsClient.LeaderboardScores leaderboardScores = task.getResult().get();
                                if (leaderboardScores != null)
                                {
                                    com.google.android.gms.games.leaderboard.Leaderboard gLeaderboard = leaderboardScores.getLeaderboard();
                                    if (gLeaderboard != null)
                                    {
                                        leaderboard = GooglePlayGameServiceUtils.fromLeaderboard(gLeaderboard);
                                        LeaderboardScoreBuffer scoreBuffer = leaderboardScores.getScores();
                                        Logger.d(TAG, "loadPlayerCenteredScores::onResult(): %d", scoreBuffer.getCount());

                                        for (com.google.android.gms.games.leaderboard.LeaderboardScore gScore : scoreBuffer)
                                        {
                                            LeaderboardScore score = GooglePlayGameServiceUtils.fromLeaderboardScore(gScore);
                                            scores.add(score);
                                        }
                                        // Release comes after the loop, so every entry is
                                        // converted before the buffer's data is freed.
                                        scoreBuffer.release();
                                    }
                                }
                                // Metadata decides the event: when a player-centered window has
                                // metadata but zero scores, it is still reported as loaded.
                                if (leaderboard != null)
                                {
                                    _extContext.dispatchEvent("leaderboard:playercenteredscores:loaded",
                                                              LeaderboardEvent.formatScoresForEvent(leaderboard, scores)
                                    );
                                }
                                else
                                {
                                    // Code -1 signals a successful task whose result held no
                                    // leaderboard.
                                    _extContext.dispatchEvent("leaderboard:playercenteredscores:error",
                                                              GooglePlayGameServiceUtils.formatErrorForEvent(
                                                                      -1,
                                                                      "Could not get leaderboard from result"
                                                              )
                                    );
                                }
                            }
                            else
                            {
                                _extContext.dispatchEvent("leaderboard:playercenteredscores:error",
                                                          GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Loads only the signed-in player's own score for one leaderboard, span and collection. The
     * single score is wrapped in the same leaderboard-plus-list payload that the other loaders
     * use, so one event format serves all of them.
     */
    @Override
    public void loadPlayerScore(final String leaderboardId, String span, String scope)
    {
        Logger.d(TAG, "loadPlayerScore( %s, %s, %s )", leaderboardId, span, scope);

        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            final int timeSpan   = GooglePlayGameServiceUtils.convertLeaderboardSpan(span);
            final int collection = GooglePlayGameServiceUtils.convertLeaderboardCollection(scope);
            // This call takes no forceReload flag, so this method offers no way to bypass cached
            // data.
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .loadCurrentPlayerLeaderboardScore(leaderboardId,
                                                       timeSpan,
                                                       collection)
                    .addOnCompleteListener(
                            new OnCompleteListener<AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>>()
                            {
                                @Override
                                public void onComplete(Task<AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>> task)
                                {
                                    Logger.d(TAG, "loadPlayerScore: onComplete: ", (task.isSuccessful()) ? "true" : "false");
                                    if (task.isSuccessful())
                                    {
                                        // The task can succeed with a null score, which is handled
                                        // separately below.
                                        com.google.android.gms.games.leaderboard.LeaderboardScore score = task.getResult().get();
                                        if (score != null)
                                        {
                                            // Only the id is known here, so the remaining leaderboard details are left empty
                                            Leaderboard leaderboard = new Leaderboard();
                                            leaderboard.id = leaderboardId;
                                            leaderboard.displayName = "";
                                            leaderboard.scoreOrder = "";

                                            ArrayList<LeaderboardScore> scores = new ArrayList<>();
                                            // A one-element list keeps the payload shape identical
                                            // to that of the multi-score loaders.
                                            scores.add(GooglePlayGameServiceUtils.fromLeaderboardScore(score));

                                            _extContext.dispatchEvent("leaderboard:playerscore:loaded",
                                                                      LeaderboardEvent.formatScoresForEvent(leaderboard,
                                                                                                            scores
                                                                      )
                                            );

                                        }
                                        else
                                        {
                                            // The task succeeded in this branch, and
                                            // Task.getException() returns null for a successful
                                            // task. The error payload is therefore whatever
                                            // formatErrorForEvent produces from null.
                                            _extContext.dispatchEvent("leaderboard:playerscore:error",
                                                                      GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                            );
                                        }
                                    }
                                    else
                                    {
                                        // Failure of the request itself, reported with the task's
                                        // exception.
                                        _extContext.dispatchEvent("leaderboard:playerscore:error",
                                                                  GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                        );
                                    }
                                }
                            });
        }
    }

    /**
     * Submits value to one leaderboard, attaching the optional tag, and reports success or failure
     * once the service has answered.
     */
    @Override
    public void submitScore(final String leaderboardId, long value, String tag)
    {
        Logger.d(TAG, "submitScore( %s, %d, %s )", leaderboardId, value, tag);
        // A null or empty id is rejected before any account lookup. It is only logged, so no error
        // event reaches listeners.
        if (leaderboardId == null || leaderboardId.length() == 0)
        {
            Logger.d(TAG, "submitScore:: INVALID LEADERBOARD ID");
            return;
        }

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            // submitScoreImmediate returns a Task that completes after the service has processed
            // the score, which is what lets a success or error event be dispatched here.
            Games.getLeaderboardsClient(_extContext.getActivity(), account)
                    .submitScoreImmediate(leaderboardId, value, tag)
                    .addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>()
                    {
                        @Override
                        public void onComplete(Task<ScoreSubmissionData> task)
                        {
                            if (task.isSuccessful())
                            {
                                // The success payload is an empty string; the ScoreSubmissionData,
                                // such as whether the score was a new best, is not passed on.
                                _extContext.dispatchEvent("leaderboard:submitscore:success", "");
                            }
                            else
                            {
                                _extContext.dispatchEvent("leaderboard:submitscore:error",
                                                          GooglePlayGameServiceUtils.formatErrorForEvent(task.getException())
                                );
                            }
                        }
                    });
        }
    }

    /**
     * Opens the service's leaderboard screen, showing one leaderboard when an id is given and the
     * list of all leaderboards when the id is null or empty.
     */
    @Override
    public void displayLeaderboardUI(String leaderboardId)
    {
        Logger.d(TAG, "displayLeaderboardUI( %s )", leaderboardId);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_extContext.getActivity());
        if (account != null)
        {
            // Null and "" both fall through to the all-leaderboards screen instead of failing.
            if (leaderboardId != null && !leaderboardId.equals(""))
            {
                Games.getLeaderboardsClient(_extContext.getActivity(), account)
                        .getLeaderboardIntent(leaderboardId)
                        .addOnSuccessListener(new OnSuccessListener<Intent>()
                        {
                            @Override
                            public void onSuccess(Intent intent)
                            {
                                try
                                {
                                    // Started for a result so that its return reaches
                                    // onActivityResult with RC_DISPLAY_LEADERBOARD_UI; that is
                                    // where the closed event normally comes from.
                                    _extContext.getActivity()
                                            .startActivityForResult(intent, RC_DISPLAY_LEADERBOARD_UI);
                                }
                                catch (Exception e)
                                {
                                    // If launching fails, the closed event is sent straight away,
                                    // so a caller waiting for the UI to close is not left waiting.
                                    Errors.handleException(e);
                                    _extContext.dispatchEvent("leaderboard:ui:closed", "");
                                }
                            }
                        });
            }
            else
            {
                // Same flow as the single-leaderboard branch, but with the intent for the list of
                // all leaderboards.
                Games.getLeaderboardsClient(_extContext.getActivity(), account)
                        .getAllLeaderboardsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>()
                        {
                            @Override
                            public void onSuccess(Intent intent)
                            {
                                try
                                {
                                    _extContext.getActivity()
                                            .startActivityForResult(intent,
                                                                    RC_DISPLAY_LEADERBOARD_UI);
                                }
                                catch (Exception e)
                                {
                                    // The same fallback as above: a failed launch is reported as
                                    // the UI having closed.
                                    Errors.handleException(e);
                                    _extContext.dispatchEvent("leaderboard:ui:closed", "");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Matches results only by request code and ignores resultCode and data, so a cancelled or
     * ordinary return both produce "leaderboard:ui:closed". Results with other request codes are
     * left to other listeners.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == RC_DISPLAY_LEADERBOARD_UI)
        {
            _extContext.dispatchEvent("leaderboard:ui:closed", "");
        }
    }

}
