// Stand-in for Google Play Games' capture state (play-services-games), which this machine cannot have.
package com.google.android.gms.games.video;

public final class CaptureState
{
    private final boolean overlayVisible;
    private final boolean capturing;
    private final boolean paused;
    private final int captureMode;
    private final int captureQuality;

    public CaptureState( boolean overlayVisible, boolean capturing, boolean paused, int captureMode, int captureQuality )
    {
        this.overlayVisible = overlayVisible;
        this.capturing = capturing;
        this.paused = paused;
        this.captureMode = captureMode;
        this.captureQuality = captureQuality;
    }

    public int getCaptureMode()
    {
        return captureMode;
    }

    public int getCaptureQuality()
    {
        return captureQuality;
    }

    public boolean isCapturing()
    {
        return capturing;
    }

    public boolean isOverlayVisible()
    {
        return overlayVisible;
    }

    public boolean isPaused()
    {
        return paused;
    }
}
