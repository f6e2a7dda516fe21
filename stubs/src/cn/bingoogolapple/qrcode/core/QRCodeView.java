/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView (not served): the view that
 * hosts the camera preview for scanning. The camera is a device outside this build, so this is a
 * plain host: it keeps the camera, scanning and torch states and shows the scan frame, but no
 * picture comes in, so the Delegate is never told of a result.
 */
package cn.bingoogolapple.qrcode.core;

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

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
