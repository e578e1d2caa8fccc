/*
 * Shows a camera preview, takes one photo, saves it to external storage and returns its path to
 * the caller. onCreate sets up the preview surface and clears the cache folder. SurfaceCallback
 * opens the camera when the surface is created, configures it when the size is known and releases
 * it when the surface goes. The takepicture button shows a dialog and captures a JPEG.
 * MyPictureCallback then saves it off the UI thread through saveToSDCard, puts the path under
 * EXTRA_RESULT with RESULT_OK and finishes. imagePath is set in onCreate and must be set before
 * saveToSDCard runs.
 */
package com.fenmeto.qzynseller.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.ioUtils.SDCardUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity {
	
	public static final int REQUEST_IMAGEPAI = 11113;
	public static final String EXTRA_RESULT = "select_result";
	
	public static final void startActivityForResult(Context ctx) {
		// ctx is cast to Activity, so it must be one; the result arrives in its onActivityResult
		// with REQUEST_IMAGEPAI.
		Intent intent = new Intent(ctx, CameraActivity.class);
		((Activity) ctx).startActivityForResult(intent, REQUEST_IMAGEPAI);
	}
	protected ProgressDialog progressDialog;// 等待进度条

	private Camera camera;
	private View buttonLayout;
	private Parameters parameters = null;
	Bundle bundle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SDCardUtils.isSDCardEnable()) {
			setContentView(R.layout.activity_layout_camera);
			buttonLayout = findViewById(R.id.buttonLayout);
			buttonLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the button area only refocuses, and only while a camera is open.
					if (null != camera) {
						camera.autoFocus(null);
					}
				}
			});
			SurfaceView surfaceView = (SurfaceView) this
					.findViewById(R.id.surfaceView);
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.getHolder().setFixedSize(640, 480);
			surfaceView.getHolder().setKeepScreenOn(true);
			surfaceView.getHolder().addCallback(new SurfaceCallback());
		} else {
            finish();
		}

		if(SDCardUtils.isSDCardEnable()){
			 imagePath = Environment.getExternalStorageDirectory().getPath()+"/qingjianshen/icon_cache/";
				File dirFile = new File(imagePath);  
			if(!dirFile .exists()){  
				dirFile .mkdirs();
			}else{
				// Each start deletes the files left in the folder, including the previous
				// image.jpg.
				File[] files = dirFile .listFiles();
				for(int i=0;i<files.length;i++){
					files[i].delete();
				}
			}
		}else{
			setResult(RESULT_CANCELED);
		}
	}

	public void btnOnclick(View v){
		if(null!=camera){
			switch (v.getId()) {
			case R.id.takepicture:
				showLoadingDialog("保存中");
				camera.takePicture(null, null, new MyPictureCallback());
				break;
			default:
				break;
			}
		}
	}
	static String path;
	static String imagePath;
	 public static String saveToSDCard(byte[] data) throws IOException {  
		 Options options = new Options();
		 // Above 512 KB, the JPEG size in KB divided by 512 sets the sample factor. 2,097,152
		 // bytes is 2048 KB and gives 4, a quarter of each side, while exactly 512 KB gives 1. The
		 // decoder rounds the factor down to a power of two, so 1536 KB gives 3 but decodes as 2.
		 options.inSampleSize =  data.length/1024 > 512 ? data.length/1024/512 : 1; //处理缩放比例 
	     Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,options);
	     // The file name is always the same, so each photo overwrites the last; path holds the
	     // latest value in a static field.
	     path = imagePath + "image.jpg";
		 L.i("图片保存地址=="+path);
	     File file = new File(path);  
	     Matrix matrix = new Matrix();
	     // The decoded picture is always turned 90 degrees clockwise before saving, however the
	     // device was held.
	     matrix.postRotate(90);
	     Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(),matrix, true);    
	     BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));  
	     rotatedBitmap.compress(CompressFormat.JPEG, 100, os);
	     os.flush();  
	     os.close();  
	     return path;
	 } 

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			buttonLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return true;
	}

	private final class SurfaceCallback implements SurfaceHolder.Callback {

		// 预览界面尺寸变化时调用该方法
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {
			// The camera failed to open in surfaceCreated, so there is no preview to set up.
			if (camera == null) {
				return;
			}
			parameters = camera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
			parameters.setPreviewFrameRate(5);// 每秒5帧
			List<Size> previewSizes = parameters.getSupportedPreviewSizes();
			for (int i = 0; i < previewSizes.size(); i++) {
			}
			List<Size> sizes = parameters.getSupportedPictureSizes();
			// Keeps the last supported size wider than the running width, starting from the
			// surface width. With width 640 and sizes 2048×1536, 1280×720, 3264×2448 it takes
			// 2048, skips 1280, then takes 3264×2448. If none is wider, the surface's own width
			// and height are requested.
			for (int i = 0; i < sizes.size(); i++) {
				if (sizes.get(i).width > width) {
					width = sizes.get(i).width;
					height = sizes.get(i).height;
				}
			}
			parameters.setPictureSize(width, height);// 设置照片的大小
			parameters.setJpegQuality(100);// 设置照片的质量
			// A rejected parameter set is dropped silently, and the preview still starts with the
			// camera's current settings.
			try {
				camera.setParameters(parameters);
			} catch (Exception e) {
			}
			camera.startPreview();
		}

		// 预览界面创建时打开相机
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// If Camera.open throws, camera stays null, which surfaceChanged and btnOnclick
				// check.
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				camera.setDisplayOrientation(getPreviewDegree(CameraActivity.this));// 按屏幕方向设置预览角度
				/** 可以进行自动调焦 */
				camera.autoFocus(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 预览界面销毁时释放相机
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}

	}

	private final class MyPictureCallback implements PictureCallback {
		@Override
		public void onPictureTaken(final byte[] data, final Camera camera) {
			new AsyncTask<Void, Void, String>() {
				protected void onPreExecute() {
					super.onPreExecute();
					// The camera is released on the UI thread before the save starts, since the
					// activity finishes after this one picture.
					CameraActivity.this.camera.release();
				}
				@Override
				protected String doInBackground(Void... params) {
					try {
						return saveToSDCard(data);
					} catch (Exception e) {
						e.printStackTrace();
						L.i(e.getMessage());
						// A failed save returns null, which still goes back under EXTRA_RESULT
						// with RESULT_OK.
						return null;
					}
				}
				
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					dismissLoadingDialog();
					L.i("有没有==="+result);
					
					Intent intent = new Intent();
					intent.putExtra(EXTRA_RESULT, result);
					setResult(RESULT_OK, intent);
					CameraActivity.this.finish();
				}
			}.execute();
		}
	}

	//该功能可根据屏幕方向自动调整预览图方向
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// Maps display rotation to a preview angle of (90 − rotation) mod 360: ROTATION_0 gives 90
		// and ROTATION_270 gives 180.
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}

	public void showLoadingDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissLoadingDialog() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
