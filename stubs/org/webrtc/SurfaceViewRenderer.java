// Plain stand-in for org.webrtc (the served WebRTC AARs need native code this JVM cannot load): a SurfaceView that takes frames as a VideoSink and reports their size.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private boolean mirror; // recorded only: no frame is drawn
    private int frameWidth, frameHeight, frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** rendererEvents may be null. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        this.initialized = true;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
    }

    /** Frames are taken only between init and release; a change of size goes to the renderer events. */
    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        int width = frame.getRotatedWidth(), height = frame.getRotatedHeight(), rotation = frame.getRotation();
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            RendererCommon.RendererEvents events = rendererEvents;
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
        }
    }
}
