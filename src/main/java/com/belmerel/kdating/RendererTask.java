/*
 * Carries one renderer event to run later: type 0 asks the renderer to lay itself out again, and
 * every other type reports the renderer's frame size and rotation to its listener.
 */
package com.belmerel.kdating;

import org.webrtc.RendererCommon;

public final class RendererTask implements Runnable {
    public final int eventType;
    public final CTextureViewRenderer renderer;

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0:
                this.renderer.requestLayout();
                break;
            default: {
                // Report the current frame size and rotation to the listener, if any.
                RendererCommon.RendererEvents rendererEvents = this.renderer.rendererEvents;
                if (rendererEvents != null) {
                    rendererEvents.onFrameResolutionChanged(this.renderer.frameWidth, this.renderer.frameHeight, this.renderer.frameRotation);
                }
                break;
            }
        }
    }

    /**
     * Frame values are read from the renderer when run executes, not when the task is built.
     */
    public RendererTask(CTextureViewRenderer cTextureViewRenderer, int n) {
        this.eventType = n;
        this.renderer = cTextureViewRenderer;
    }
}
