/*
 * QrScannerScreen lays out the column and keeps one FrameScanner across recompositions. The
 * SurfaceView registers that scanner as its holder callback, so the camera opens when the surface
 * is created. It is released when the surface is destroyed or when the composable leaves the
 * composition. Frames go from the preview callback to decode and then to onQRCodeScanned. Only
 * FrameScanner.camera holds camera state, and stop clears it, so a second stop does nothing.
 */
package com.calvodex.uem.framework.qrcore

import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calvodex.uem.framework.model.qrdatamodel.QRReaderUIData
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Full-screen QR reader: the camera preview between the two info texts. Every preview frame is
 * decoded; each QR code read is handed to [onQRCodeScanned] (callers drop repeats themselves).
 */
@Suppress("DEPRECATION")
@Composable
fun QrScannerScreen(
    data: QRReaderUIData,
    onQRCodeScanned: (String) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // remember has no keys, so the scanner keeps the onQRCodeScanned lambda it was first built
    // with; a different lambda passed on a later recomposition is not used.
    val scanner = remember { FrameScanner(onQRCodeScanned) }
    // stop runs on leaving the composition as well as from surfaceDestroyed, whichever comes
    // first.
    DisposableEffect(scanner) { onDispose { scanner.stop() } }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        data.topInfoString?.let { Text(it, Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
        // The factory runs once per view, so the scanner is added to the holder only once.
        AndroidView(
            factory = { context -> SurfaceView(context).apply { holder.addCallback(scanner) } },
            modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 16.dp)
        )
        data.bottomInfoString?.let { Text(it, Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
        if (data.isBackBtnEnabled) {
            TextButton(onClick = onBackButtonClick, modifier = Modifier.fillMaxWidth()) { Text("Back") }
        }
    }
}

/** Opens the back camera on the preview surface and decodes its frames with ZXing. */
@Suppress("DEPRECATION")
private class FrameScanner(private val onQRCodeScanned: (String) -> Unit) : SurfaceHolder.Callback {
    private var camera: Camera? = null
    private val reader = QRCodeReader()

    override fun surfaceCreated(holder: SurfaceHolder) {
        // If the open call throws or gives null, camera stays null and the surface shows no
        // preview. Nothing is decoded, and stop has nothing to release.
        camera = runCatching { Camera.open() }.getOrNull()?.apply {
            setPreviewDisplay(holder)
            // This rotates only the on-screen preview; the frame bytes handed to the preview
            // callback keep the sensor's orientation.
            setDisplayOrientation(90)
            // With this Camera API the callback runs on the thread that opened the camera, which
            // is the thread surfaceCreated runs on. The preview size is read from the camera
            // parameters on every frame.
            setPreviewCallback { frame, cam -> decode(frame, cam.parameters.previewSize) }
            startPreview()
        }
    }

    private fun decode(frame: ByteArray, size: Camera.Size) {
        // The preview frame begins with a width×height luminance plane, which the source reads as
        // a full-frame crop without mirroring. A 640×480 frame, for example, yields its first
        // 307200 bytes.
        val source = PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false)
        // Any decode exception, including "no code found", is dropped. A code that stays in view
        // is reported again on every frame that decodes it.
        runCatching { reader.decode(BinaryBitmap(HybridBinarizer(source))) }.getOrNull()?.let { onQRCodeScanned(it.text) }
        // The same reader is reused, so it is reset after every frame.
        reader.reset()
    }

    /**
     * Size changes need no handling because decode reads the current preview size itself.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = stop()

    fun stop() {
        // The preview callback is cleared first, so no frame arrives while the camera is being
        // stopped and released.
        camera?.run { setPreviewCallback(null); stopPreview(); release() }
        camera = null
    }
}
