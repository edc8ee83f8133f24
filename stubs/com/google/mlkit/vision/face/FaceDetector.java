// Plain stand-in for the unserved com.google.mlkit:face-detection: reports one face for any non-empty image.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

/** The rule: an image with width and height above zero has one face; any other image has none. */
public final class FaceDetector {
    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        boolean nonEmpty = image.getWidth() > 0 && image.getHeight() > 0;
        return Tasks.forResult(nonEmpty ? Collections.singletonList(new Face()) : Collections.emptyList());
    }
}
