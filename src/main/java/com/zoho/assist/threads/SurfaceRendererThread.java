/*
 * Background thread that drains CustomSurfaceView.imageDataQueue, a queue of batches where each
 * batch is an inner queue of ImageData tiles. Each tile's bytes are decoded into
 * CustomSurfaceView.otherBitmap and its pixels copied into CustomSurfaceView.originalBitmap at the
 * tile's position, so all state is shared through that view's static fields. Callers must
 * setRunning(true) before start; setRunning(false) ends the loop after the current pass. The first
 * batch goes through doDraw, later ones through forOtherRun, which on failure drops all queued
 * batches and sends REFRESH to the remote side.
 */
package com.zoho.assist.threads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.model.ParticipantDetails;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.Log;
import com.zoho.assist.views.CustomSurfaceView;

import java.util.Queue;
import java.util.zip.Inflater;

public class SurfaceRendererThread extends Thread {

	private boolean isRunning = false;
	/**
	 * Chooses the doDraw path for the next batch and is also read by both rotation methods.
	 */
	private boolean isFirstRun = true;
	/**
	 * One Inflater is reused for every tile; it is reset after each inflate so the next setInput
	 * starts a new stream.
	 */
	Inflater decompresser = new Inflater();
	/**
	 * Receives inflated tile bytes when WebSocket transport is off; inflate writes at most this
	 * many bytes per tile.
	 */
	byte[] result = new byte[40000000];

	public void setRunning(boolean isRunning) {

		this.isRunning = isRunning;
	}

	public void setFirstRun(boolean isFirstRun) {

		this.isFirstRun = isFirstRun;

	}

	@Override
	public void run() {

		while (isRunning) {

			try {

				// With nothing queued the loop checks again at once without sleeping.
				if (CustomSurfaceView.imageDataQueue.isEmpty()) {
					continue;
				}
				// The flag is cleared after one batch, so setFirstRun(true) routes just the next
				// batch through doDraw again.
				if(isFirstRun) {
					forFirstRun();
					isFirstRun = false;

				} else {
					forOtherRun();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}

	private void forFirstRun() {
		doDraw();

	}

	/**
	 * Takes one batch and draws its tiles in queue order. If getDestRect throws, for example on a
	 * null tile, every pending batch is discarded and REFRESH is sent so the remote side resends
	 * the screen.
	 */
	private void forOtherRun() {

		Log.v("doDrawRect", "Main imageDataQueueSize :: "
				+ CustomSurfaceView.imageDataQueue.size());
		if (CustomSurfaceView.imageDataQueue.size() > 0) {
			try {
				Queue<CustomSurfaceView.ImageData> innerQueue = CustomSurfaceView.imageDataQueue
						.poll();


				if (innerQueue != null) {

					while (innerQueue.size() > 0) {

						CustomSurfaceView.ImageData imageData = innerQueue.poll();
						Rect destrect = getDestRect(imageData);
						doDrawRect(destrect, imageData);

					}
				}
			}catch (Exception e){
				CustomSurfaceView.imageDataQueue.clear();
				GenerateProtocols.writeToSocketDc(MainActivity.socketClient, "REFRESH");

			}
		}
	}

	/**
	 * Draws one batch like forOtherRun but skips null tiles and only clears the queue on error,
	 * without asking for a refresh; a null batch makes size() throw and so clears the queue.
	 */
	public void doDraw() {
		try {
			Queue<CustomSurfaceView.ImageData> tempQueue = CustomSurfaceView.imageDataQueue.poll();
			while (tempQueue.size() > 0) {
				CustomSurfaceView.ImageData temp = tempQueue.poll();
				if(temp!=null){
					Rect destrect = getDestRect(temp);
					doDrawRect(destrect, temp);
				}

			}
		}catch (Exception E){
			CustomSurfaceView.imageDataQueue.clear();

		}
	}

	/**
	 * When WebSocket transport is off the tile bytes are inflated into result before decoding, and
	 * the whole buffer length is handed to the decoder; otherwise the bytes are decoded directly.
	 * CustomSurfaceView.o supplies the decode options.
	 */
	public void doDrawRect(Rect destRect, CustomSurfaceView.ImageData imageData) {

		if(imageData!=null) {
			try {
				if (!WebSocketClient.isUsingWebSocket) {

					decompresser.setInput(imageData.imageBytes);
					decompresser.inflate(result);
					decompresser.reset();
					CustomSurfaceView.otherBitmap = BitmapFactory.decodeByteArray(result, 0, result.length, CustomSurfaceView.o);
				} else {
					CustomSurfaceView.otherBitmap = BitmapFactory.decodeByteArray(imageData.imageBytes, 0, imageData.imageBytes.length, CustomSurfaceView.o);
				}

				// A null bitmap is only logged here; its next use throws and the catch below drops
				// that tile.
				if (CustomSurfaceView.otherBitmap == null)
					android.util.Log.d("Image drawing error:..", "Image frame corrupted");

				// For an Android agent the tile is stretched to the full size of originalBitmap
				// before its pixels are copied.
				if (ConnectionParams.getInstance().agentOS == ParticipantDetails.ParticipantOS.ANDROID) {
					CustomSurfaceView.otherBitmap = Bitmap.createScaledBitmap(CustomSurfaceView.otherBitmap, CustomSurfaceView.originalBitmap.getWidth(),
							CustomSurfaceView.originalBitmap.getHeight(), true);
				}

				CustomSurfaceView.currentStatus = CustomSurfaceView.status.OTHERRUN;
				// Copies the tile row by row, using its width as the stride.
				int[] pixelsArray = new int[CustomSurfaceView.otherBitmap.getHeight() * CustomSurfaceView.otherBitmap.getWidth()];
				CustomSurfaceView.otherBitmap.getPixels(pixelsArray, 0, CustomSurfaceView.otherBitmap.getWidth(), 0, 0, CustomSurfaceView.otherBitmap.getWidth(), CustomSurfaceView.otherBitmap.getHeight());
				// The copy position comes from changeReqRect in remote coordinates, not from the
				// scaled rectangle getDestRect returns.
				int left = imageData.changeReqRect.left;
				int top = imageData.changeReqRect.top;

				if (ConnectionParams.getInstance().agentOS == ParticipantDetails.ParticipantOS.ANDROID) {
					CustomSurfaceView.originalBitmap.setPixels(pixelsArray, 0, CustomSurfaceView.otherBitmap.getWidth(), left, top, CustomSurfaceView.otherBitmap.getWidth(), CustomSurfaceView.otherBitmap.getHeight());

				} else {
					CustomSurfaceView.originalBitmap.setPixels(pixelsArray, 0, CustomSurfaceView.otherBitmap.getWidth(), left, top, CustomSurfaceView.otherBitmap.getWidth(), CustomSurfaceView.otherBitmap.getHeight());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * If this is not the first run and the bitmap is portrait or square, it is rebuilt with a
	 * zero-degree matrix, keeping its size. Otherwise it is rotated 270 degrees, swapping width
	 * and height: a 1080 by 1920 bitmap on the first run becomes 1920 by 1080.
	 */
	public void getRotatedBitmap(){

		Matrix rotateMatrix = new Matrix();
		Log.e("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		if(!isFirstRun && CustomSurfaceView.originalBitmap.getWidth()<=CustomSurfaceView.originalBitmap.getHeight()){
			Log.d("ondraw", "returning orig");
			rotateMatrix.postRotate( 0);
			CustomSurfaceView.originalBitmap = Bitmap.createBitmap(CustomSurfaceView.originalBitmap, 0, 0, CustomSurfaceView.originalBitmap.getWidth(), CustomSurfaceView.originalBitmap.getHeight(), rotateMatrix, true);
			Log.w("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		} else {
			Log.d("ondraw", "Rotating");
			rotateMatrix.postRotate( 270);
			CustomSurfaceView.originalBitmap = Bitmap.createBitmap(CustomSurfaceView.originalBitmap, 0, 0, CustomSurfaceView.originalBitmap.getWidth(), CustomSurfaceView.originalBitmap.getHeight(), rotateMatrix, true);
			Log.i("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		}
	}

	/**
	 * Applies the same rule as getRotatedBitmap, including the first-run check.
	 */
	public void getRotatedBitmapNew(){

		Matrix rotateMatrix = new Matrix();
		Log.e("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		if(!isFirstRun && CustomSurfaceView.originalBitmap.getWidth()<=CustomSurfaceView.originalBitmap.getHeight()){
			Log.d("ondraw", "returning orig");
			rotateMatrix.postRotate( 0);
			CustomSurfaceView.originalBitmap = Bitmap.createBitmap(CustomSurfaceView.originalBitmap, 0, 0, CustomSurfaceView.originalBitmap.getWidth(), CustomSurfaceView.originalBitmap.getHeight(), rotateMatrix, true);
			Log.w("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		} else {
			Log.d("ondraw", "Rotating");
			rotateMatrix.postRotate( 270);
			CustomSurfaceView.originalBitmap = Bitmap.createBitmap(CustomSurfaceView.originalBitmap, 0, 0, CustomSurfaceView.originalBitmap.getWidth(), CustomSurfaceView.originalBitmap.getHeight(), rotateMatrix, true);
			Log.i("ondraw", isFirstRun +" "+CustomSurfaceView.originalBitmap.getWidth() +" "+ CustomSurfaceView.originalBitmap.getHeight());
		}
	}

	/**
	 * Scales the changed region by device size over remote screen size. Example: screenRect
	 * 0,0,1920,1080 with a 960 by 540 device gives scales of 0.5, so changeReqRect 100,200,300,400
	 * becomes 50,100,150,200.
	 */
	public static Rect getDestRect(CustomSurfaceView.ImageData imageData) {
		Rect srcRect, destRect;
		float screenWidth, screenHeight, xscale, yscale;
		srcRect = imageData.screenRect;
		screenWidth = srcRect.right - srcRect.left;
		screenHeight = srcRect.bottom - srcRect.top;

		xscale = CustomSurfaceView.deviceWidth / screenWidth;
		yscale = CustomSurfaceView.deviceHeight / screenHeight;
		destRect = imageData.changeReqRect;

		// scale the changed region from remote screen coordinates to device coordinates
		RectF scaledRect = new RectF(destRect.left * xscale, destRect.top
				* yscale, destRect.right * xscale, destRect.bottom * yscale);
		// The int casts truncate toward zero, so fractional edges are dropped rather than rounded.
		return new Rect((int) scaledRect.left, (int) scaledRect.top,
				(int) scaledRect.right, (int) scaledRect.bottom);
	}
}
