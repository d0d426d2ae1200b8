/*
 * Scans bar codes with the android.hardware.Camera API. onResume opens the camera and registers
 * this activity for preview frames. The preview starts once both the camera and the SurfaceView's
 * surface exist, whichever comes second. The first frame that decodes sets handling and starts the
 * lookup; handling is cleared only if the lookup returns nothing or fails, which lets scanning
 * continue. onPause releases the camera.
 */
package com.ixdario.www.function.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.GetGoodsData;
import com.ixdario.www.module.good.HandUpGoodActivity;
import com.ixdario.www.module.good.ScanUpGoodActivity;
import com.ixdario.www.net.HttpService;

import java.io.IOException;
import java.util.HashMap;

/**
 * The scanner: decodes the camera's preview frames with zxing and looks the bar code up with
 * saoGoodsInfo. A library good opens ScanUpGoodActivity, a code the library lacks
 * HandUpGoodActivity with the code in its data; either way under the "type" extra.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to start the preview when
     * the surface already exists.
     */
    private boolean hasSurface;
    /** A code was read and is being looked up; later frames are ignored. */
    private boolean handling;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("扫一扫");
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opens the first back-facing camera. This throws a RuntimeException if the camera is
            // busy or not permitted, which is handled below.
            camera = Camera.open();
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback(this);
            if (hasSurface) startPreview();
        } catch (RuntimeException e) {
            // Releases a camera that opened before the failure, so it is not held.
            closeCamera();
            showToast("无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a released camera.
            // camera is set to null, so a second call, or a later surfaceCreated, does nothing
            // with it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /** A preview frame (NV21: its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Skips frames while a code is being looked up, and any frame that arrives without a
        // preview size.
        if (handling || previewSize == null) return;
        Result result;
        try {
            // The crop is the whole frame (left 0, top 0, full width and height) with no
            // horizontal flip. For example, a 1280x720 preview gives the binarizer the first
            // 921600 bytes as luminance.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false))));
        } catch (ReaderException e) {
            // Most frames hold no readable code and end here; the next frame tries again.
            return;
        } finally {
            // Runs on success and on failure, so no state from this frame carries into the next.
            reader.reset();
        }
        // Set before the lookup, so frames arriving meanwhile are dropped by the check at the top.
        handling = true;
        saoGoodsInfo(result.getText());
    }

    private void saoGoodsInfo(final String barCode) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bar_code", barCode);
        post(HttpService.saoGoodsInfo, params, GetGoodsData.class, false, new INetCallBack<GetGoodsData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetGoodsData bean) {
                dismissDialog();
                if (bean == null) {
                    handling = false;
                    return;
                }
                Intent i;
                // Code 100 with data means the library knows the good, and the whole answer is
                // passed on.
                if (bean.getCode() == 100 && bean.getData() != null) {
                    i = new Intent(CaptureActivity.this, ScanUpGoodActivity.class);
                    i.putExtra("type", bean);
                } else {
                    showToast(bean.getInfo());
                    // Otherwise a new answer holding only the scanned code is built, so
                    // HandUpGoodActivity receives the same type under the same extra.
                    GetGoodsData none = new GetGoodsData();
                    GetGoodsData.DataBean data = new GetGoodsData.DataBean();
                    data.setCode(barCode);
                    none.setData(data);
                    i = new Intent(CaptureActivity.this, HandUpGoodActivity.class);
                    i.putExtra("type", none);
                }
                startActivity(i);
                // The scanner closes after handing off, so back from the next screen skips it;
                // onPause then releases the camera.
                finish();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // A failed request unlocks scanning; the camera is still running, so a later frame
                // can read the code again.
                handling = false;
            }
        });
    }
}
