// Plain stand-in for the unserved com.google.mlkit:face-detection: one detected face (the app only counts them).
package com.google.mlkit.vision.face;

public final class Face {
    Face() {
    }
}
