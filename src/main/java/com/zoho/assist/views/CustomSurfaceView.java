package com.zoho.assist.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zoho.assist.threads.SurfaceRendererThread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Plain stand-in for the remote desktop's screen renderer (the real one is not rebuilt): a surface
 * that shows the remote screen's bitmap, which its SurfaceRendererThread paints from the queued
 * image tiles, scaled to the surface, redrawing while drawing is on.
 */
public class CustomSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /** One image tile: the remote screen's bounds, the tile's bounds in it, and its encoded bytes. */
    public static class ImageData {
        public final Rect screenRect;
        public final Rect changeReqRect;
        public final byte[] imageBytes;

        public ImageData(Rect screenRect, Rect changeReqRect, byte[] imageBytes) {
            this.screenRect = screenRect;
            this.changeReqRect = changeReqRect;
            this.imageBytes = imageBytes;
        }
    }

    public enum status { FIRSTRUN, OTHERRUN }

    /** Batches of tiles waiting to be painted. */
    public static final Queue<Queue<ImageData>> imageDataQueue = new ConcurrentLinkedQueue<>();
    /** The remote screen as painted so far, and the last decoded tile. */
    public static Bitmap originalBitmap;
    public static Bitmap otherBitmap;
    public static final BitmapFactory.Options o = new BitmapFactory.Options();
    public static status currentStatus = status.FIRSTRUN;
    public static float deviceWidth;
    public static float deviceHeight;

    public SurfaceRendererThread surfaceRendererThread;
    private volatile boolean drawing;
    private Thread drawThread;

    public CustomSurfaceView(Context context) {
        this(context, null);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Queues one batch of tiles for the render thread. */
    public void addImageDataQueue(Queue<ImageData> batch) {
        // ConcurrentLinkedQueue.offer never blocks, but a null batch throws NullPointerException.
        imageDataQueue.offer(batch);
    }

    /** Starts or stops redrawing the surface from the remote screen's bitmap. */
    public void startDrawing(boolean start) {
        // drawing is volatile so the draw loop sees the stop without locking.
        drawing = start;
        // Only one draw thread is started; starting again while it runs just keeps drawing on.
        if (start && drawThread == null) {
            drawThread = new Thread(() -> {
                while (drawing) {
                    drawFrame();
                    try {
                        // At most 20 redraws a second, fewer when a frame takes time.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "CustomSurfaceView");
            drawThread.start();
        }
        if (!start) drawThread = null;
    }

    private void drawFrame() {
        // Read the shared bitmap once so that a swap between the check and the draw cannot give
        // null.
        Bitmap bitmap = originalBitmap;
        SurfaceHolder holder = getHolder();
        if (bitmap == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null while the surface cannot be drawn on.
        if (canvas == null) return;
        try {
            // A null source rect draws the whole bitmap stretched to the view, so the aspect ratio
            // is not kept.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } finally {
            // Every canvas that was locked must be posted, even if drawing throws, or the surface
            // stays locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Stops drawing and the render thread. */
    public void closeAllThreads() {
        // The draw loop ends after its current sleep.
        drawing = false;
        if (surfaceRendererThread != null) {
            surfaceRendererThread.setRunning(false);
            surfaceRendererThread = null;
        }
        // Batches still queued are dropped.
        imageDataQueue.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Static, so these hold the size of whichever instance was sized last.
        deviceWidth = w;
        deviceHeight = h;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
