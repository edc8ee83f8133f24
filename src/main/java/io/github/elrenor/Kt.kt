/*
 * Each extension gets a Bitmap from its receiver through BitmapFactory, or uses the receiver
 * itself when it is already a Bitmap, and passes it to Nsfw.decode, whose FloatArray it returns.
 */
package io.github.elrenor

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun File.decodeNsfwScore(): FloatArray {
    val bmp = BitmapFactory.decodeFile(absolutePath)
    return Nsfw.decode(bmp)
}

@Throws(IOException::class)
fun String.decodeNsfwScore(): FloatArray {
    val bmp = BitmapFactory.decodeFile(this);
    return Nsfw.decode(bmp)
}

@Throws(IOException::class)
fun Bitmap.decodeNsfwScore(): FloatArray {
    return Nsfw.decode(this)
}

@Throws(IOException::class)
fun ByteArray.decodeNsfwScore(): FloatArray {
    val bmp = BitmapFactory.decodeByteArray(this, 0, this.size);
    return Nsfw.decode(bmp)
}

@Throws(IOException::class)
fun InputStream.decodeNsfwScore(): FloatArray {
    // The stream is read here but not closed, so the caller still owns it.
    val bmp = BitmapFactory.decodeStream(this)
    return Nsfw.decode(bmp)
}
