/*
 * Acts as a WebRTC VideoSink that only tracks the geometry of incoming frames. init arms it and
 * release disarms it. Between those calls, onFrame compares each frame's rotated size and rotation
 * with the stored values and, when any of them changes, posts two RendererTask objects to the UI
 * thread. Mirroring flips the view's X scale.
 */
package com.belmerel.kdating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * TextureView counterpart of SurfaceViewRenderer for the local stream. Frames are not drawn; a
 * change of frame size is posted to the UI thread as RendererTasks.
 */
public class CTextureViewRenderer extends TextureView implements VideoSink {
    public RendererCommon.RendererEvents rendererEvents;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    private boolean initialized;

    public CTextureViewRenderer(Context context) {
        super(context);
    }

    public CTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** rendererEvents may be null. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        this.initialized = true;
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        int width = frame.getRotatedWidth(), height = frame.getRotatedHeight(), rotation = frame.getRotation();
        // The fields start at 0, so the first frame with a non-zero size always counts as a
        // change. A switch from 480x640 to 640x480 is also a change.
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            // View.post queues on the UI thread in call order, so the mode 1 task runs before the
            // mode 0 task.
            post(new RendererTask(this, 1));
            post(new RendererTask(this, 0));
        }
    }
}
