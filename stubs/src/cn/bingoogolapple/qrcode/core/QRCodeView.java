/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (not served): the view that
 * hosts the camera preview for scanning. The camera is a device outside this build, so this is a
 * plain host: it keeps the camera, scanning and torch states and shows the scan frame. What the
 * camera device would see is handed in with showToCamera: while scanning, a QR code in that picture
 * is decoded through zxing and given to the Delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    private final View scanRect;
    protected Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        scanRect = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(BGAQRCodeUtil.dp2px(context, 2), Color.WHITE);
        scanRect.setBackground(frame);
        scanRect.setVisibility(GONE);
        int side = BGAQRCodeUtil.dp2px(context, 200);
        addView(scanRect, new LayoutParams(side, side));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        Log.i("QRCodeView", "startCamera: no camera device here");
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOn = false;
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        scanRect.setVisibility(VISIBLE);
    }

    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    /** The camera device's side: a picture in front of the lens. */
    public void showToCamera(Bitmap picture) {
        if (!spotting || delegate == null) {
            return;
        }
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            Result code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))));
            delegate.onScanQRCodeSuccess(code.getText());
        } catch (NotFoundException e) {
            // no code in the picture: keep scanning
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
