/*
 * A grid of image slots for picking, compressing and holding photos to upload. Tapping a slot
 * opens a bottom dialog that offers delete for a filled slot or gallery pick for an empty one. The
 * host activity must pass its activity result to setiActivityResult, which hands the chosen paths
 * to setContent. setContent queues the paths so the handler fills the slots, compresses each file
 * to Base64 on the calling thread, then queues the results so loadDataImage can store them by url
 * and notify OnGetData. The adapter's slot list, mSelectPath and imageBeans are shared state, and
 * slots are blanked and reused rather than removed.
 */
package com.fenmeto.qzynseller.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.ui.activity.commodity.adapter.AddImageAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.Image;
import com.fenmeto.qzynseller.ui.entity.view.AddImageViewBean;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.CustomDialogFromBottom;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.ImageUtils;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.ioUtils.compressor.Compressor;
import com.fenmeto.qzynseller.utils.views.FullyGridLayoutManager;
import com.fenmeto.qzynseller.utils.views.T;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 上传图片视图
 */
public class ImageViewUpload extends AutoRelativeLayout implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

	private Context context;
	private RecyclerView recyclerView;
	/**
	 * Paths returned by the picker, passed back as its preselection through origin. Entries are
	 * removed when their slot is deleted locally or its compression fails. setiActivityResult
	 * replaces the whole list.
	 */
	private ArrayList<String> mSelectPath;
	private AddImageAdapter mAddImageAdapter;
	private CustomDialogFromBottom customDialogFromBottom;
	public static final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	public static final int REQUEST_IMAGE = 2;
	/**
	 * Same value as Activity.RESULT_OK, compared against the resultCode the host forwards.
	 */
	public static final int RESULT_OK = -1;
	public static final int REQUEST_IMAGEPAI = 3;
	private String tag;
	OnClickOnCancel cancel;
	changeData changeData;
	isShowOrDismiss isShowOrDismiss;
	OnGetData monGetData;
	private int count = 6;

	public ArrayList<String> getmSelectPath() {
		return mSelectPath;
	}

	public ImageViewUpload(Context context) {
		super(context);
		init(context);

	}

	public ImageViewUpload(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageViewUpload(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initData();
		initRecyclerView();
	}

	private void initData() {
		LayoutInflater.from(context).inflate(R.layout.layout_imageviewupload, this, true);
		mSelectPath = new ArrayList<>();
	}

	private void initRecyclerView() {
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 4);
		recyclerView = (RecyclerView) findViewById(R.id.layout_imageviewupload_rl);
		mAddImageAdapter = new AddImageAdapter(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new FullyGridLayoutManager.SpacesItemDecoration(10));
		recyclerView.setAdapter(mAddImageAdapter);
		recyclerView.setHasFixedSize(true);
		mAddImageAdapter.setOnRecyclerViewItemChildClickListener(this);
		// Starts with one empty placeholder slot; setShowImageview(int) replaces the slots to set
		// how many images can be held.
		mAddImageAdapter.add(new AddImageViewBean());

	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
		switch (view.getId()) {
			case R.id.item_addimageview_imageview:
				// The dialog is created once, and its texts and listener are overwritten on every
				// tap, so the position captured last is the one acted on.
				if (customDialogFromBottom == null)
					customDialogFromBottom = new CustomDialogFromBottom(context);
				// isjiazai marks a slot that currently holds an image.
				if (mAddImageAdapter.getData().get(position).isjiazai()) {
					customDialogFromBottom.setText1("删除图像")
							.setOncText2ClickListener("删除照片", new CustomDialogFromBottom.OncText2ClickListener() {
								@Override
								public void onText2Click() {
									clickDialogByDelect(position);
								}
							}).setText2Color(ContextCompat.getColor(context, R.color.red));
				} else {
					customDialogFromBottom.setText1("选择图像")
							.setOncText2ClickListener("从相册选择", new CustomDialogFromBottom.OncText2ClickListener() {
								@Override
								public void onText2Click() {
									clickDialogBySwitch(position);
								}
							}).setText2Color(ContextCompat.getColor(context, R.color.black));
				}
				customDialogFromBottom.show();
				if (isShowOrDismiss != null)
					isShowOrDismiss.isShow();
				break;
		}
	}

	private void clickDialogByDelect(int position) {
		// A slot with no server id, or any slot when no OnClickOnCancel is set, is cleared locally
		// right away. Otherwise the id and position go to the host, and setBackData performs the
		// local removal for such slots.
		if (TextUtils.isEmpty(mAddImageAdapter.getData().get(position).getId()) || cancel == null) {
			cancelImage(position, NATIVEPIC);
		} else
			cancel.cancel(mAddImageAdapter.getData().get(position).getId(), position);
	}

	private void clickDialogBySwitch(int position) {
		if (changeData != null) {
			changeData.changedata(position, tag);
		}
		if (imageBeans != null) {
			// With preset imageBeans the picker may return slots minus presets; for example, 6
			// slots and 2 presets allow 4. When the presets fill every slot, the picker is not
			// opened. Without presets, every slot may be picked.
			if (imageBeans.size() < mAddImageAdapter.getData().size()) {
				MultiImageSelector.create(context)
						.showCamera(true)
						.multi()
						.count(mAddImageAdapter.getData().size() - imageBeans.size())
						.origin(mSelectPath)
						.start((BaseActivity) context, REQUEST_IMAGE);
			}
		} else {
			MultiImageSelector.create(context)
					.showCamera(true)
					.multi()
					.count(mAddImageAdapter.getData().size())
					.origin(mSelectPath)
					.start((BaseActivity) context, REQUEST_IMAGE);
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	private static final int NETPIC = 111;
	private static final int NATIVEPIC = 222;

	/**
	 * NETPIC leaves mSelectPath untouched, while NATIVEPIC also drops the slot's url from it so
	 * the picker no longer preselects that path.
	 */
	private void cancelImage(int position, int what) {
		if (what == NETPIC) {
		} else if (what == NATIVEPIC) {
			int index = mSelectPath.indexOf(mAddImageAdapter.getData().get(position).getUrl());
			if (index != -1) {
				mSelectPath.remove(index);
			}
		}
		// Removes the slot at position by shifting each later slot's fields down one and blanking
		// the last, so the slot count never changes. For example, deleting index 0 from A,B,C
		// gives B,C,empty.
		for (int i = position; i < mAddImageAdapter.getData().size(); i++) {
			if (i == mAddImageAdapter.getData().size() - 1) {
				mAddImageAdapter.getData().get(i).setBase64("");
				mAddImageAdapter.getData().get(i).setId("");
				mAddImageAdapter.getData().get(i).setIsjiazai(false);
				mAddImageAdapter.getData().get(i).setUrl("");
			} else {
				mAddImageAdapter.getData().get(i).setBase64(mAddImageAdapter.getData().get(i + 1).getBase64());
				mAddImageAdapter.getData().get(i).setId(mAddImageAdapter.getData().get(i + 1).getId());
				mAddImageAdapter.getData().get(i).setIsjiazai(mAddImageAdapter.getData().get(i + 1).isjiazai());
				mAddImageAdapter.getData().get(i).setUrl(mAddImageAdapter.getData().get(i + 1).getUrl());
			}
		}
		mAddImageAdapter.notifyItemRangeChanged(position, mAddImageAdapter.getData().size());

	}

	/**
	 * Scales to at most 640x480, saves as JPEG at quality 75, then Base64-encodes the compressed
	 * file. If anything throws, base64 stays null but a TUp carrying the url is still returned. A
	 * null file returns null.
	 */
	public TUp customCompressImage(File newFile, String url) {
		TUp up = null;
		if (newFile != null) {
			String base64 = null;
			try {
				File compressedFile = new Compressor.Builder(context)
						.setMaxWidth(640)
						.setMaxHeight(480)
						.setQuality(75)
						.setCompressFormat(Bitmap.CompressFormat.JPEG)
						.build()
						.compressToFile(newFile);
				L.i(Utils.getReadableFileSize(compressedFile.length()) + "------------");
				base64 = ImageUtils.encodeBase64File(compressedFile.getAbsolutePath());
			} catch (Exception e) {
				L.i("转换图片失败");
				e.printStackTrace();
			}
			up = new TUp();
			up.base64 = base64;
			up.url = url;
		}
		return up;
	}


	public static class TUp {
		public String base64;
		public String url;
	}

	/**
	 * Built with the default constructor, so messages run on the looper of the thread that created
	 * the view. A message with what 1 carries the compressed results and one with what 2 carries
	 * the raw paths to place.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					loadDataImage(msg);
					break;
				case 2:
					List<String> paths = (List<String>) msg.obj;
					loadTouxImage(paths);
					break;
			}
		}


	};

	private void setContent(List<String> urls, int requestPosition) {
		// The paths message is queued ahead of the results message, so slots hold their urls
		// before loadDataImage matches Base64 to them by url.
		Message message = new Message();
		message.what = 2;
		message.obj = urls;
		handler.sendMessage(message);
		List<TUp> results = new ArrayList<>();
		// Compression runs synchronously here, one file at a time, before the results message is
		// sent.
		for (int i = 0; i < urls.size(); i++) {
			File newFile = new File(urls.get(i));
			TUp up = customCompressImage(newFile, urls.get(i));
			results.add(up);
		}
		Message resultMessage = handler.obtainMessage(1);
		resultMessage.obj = results;
		// arg1=2 and arg2=requestPosition are the tags loadDataImage checks before applying the
		// results.
		resultMessage.arg2 = requestPosition;
		resultMessage.arg1 = 2;
		handler.sendMessage(resultMessage);
	}

	private void loadDataImage(Message msg) {
		// Results are applied only when tagged with arg1 2 and a requestPosition other than -1. A
		// position of -1 discards them, and OnGetData is then not called.
		if (msg.arg1 == 2 && msg.arg2 != -1) {
			List<TUp> results = (List<TUp>) msg.obj;
			boolean hasError = false;
			for (int j = 0; j < mAddImageAdapter.getData().size(); j++) {
				for (int i = 0; i < results.size(); i++) {
					// Results are matched to slots by url. A failed compression (empty base64)
					// blanks the slot and removes its path from mSelectPath so it is not
					// preselected again.
					if (mAddImageAdapter.getData().get(j).getUrl().equals(results.get(i).url)) {
						if (TextUtils.isEmpty(results.get(i).base64)) {
							hasError = true;
							mAddImageAdapter.getData().get(j).setUrl("");
							mAddImageAdapter.getData().get(j).setIsjiazai(false);
							int index = mSelectPath.indexOf(results.get(i).url);
							if (index >= 0 && index < mSelectPath.size())
								mSelectPath.remove(index);
							mAddImageAdapter.notifyItemChanged(j);
						} else
							mAddImageAdapter.getData().get(j).setBase64(results.get(i).base64);
					}
				}
			}
			if (hasError)
				T.showShort(context, "有图片压缩失败");
			if (monGetData != null) {
				monGetData.getData(mAddImageAdapter.getData());
			}
		}
	}

	private void loadTouxImage(List<String> paths) {
		// Clears every slot and restores the presets from imageBeans first, so picked paths go
		// after them. Each path then takes the next slot with an empty url; when none is left, the
		// remaining paths are dropped with a toast.
		romeAllData();
		if (imageBeans != null)
			setShowImageview(imageBeans);
		for (int i = 0; i < paths.size(); i++) {
			AddImageViewBean bean = getIsNullBean();
			if (bean != null) {
				bean.setIsjiazai(true);
				bean.setUrl(paths.get(i));
				int index = mAddImageAdapter.getData().indexOf(bean);
				mAddImageAdapter.notifyItemChanged(index);
			} else {
				T.showShort(context, "添加失败!");
				break;
			}
		}
	}

	/**
	 * Returns the first slot whose url is null or empty, or null when every slot is filled.
	 */
	private AddImageViewBean getIsNullBean() {
		for (AddImageViewBean bean : mAddImageAdapter.getData()) {
			if (TextUtils.isEmpty(bean.getUrl())) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * 图片是否全部为null
	 */
	public boolean getImagesisALLNull() {
		// getImages() is rebuilt on each loop step and in the condition, so this costs one full
		// slot scan per check.
		for (int i = 0; i < getImages().size(); i++) {
			if (!TextUtils.isEmpty(getImages().get(i).img)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Replaces the slots with slotCount new, empty placeholders, which sets the upload limit to slotCount.
	 */
	public void setShowImageview(int slotCount) {
		mAddImageAdapter.clearAddData();
		for (int j = 0; j < slotCount; j++) {
			mAddImageAdapter.add(new AddImageViewBean());
		}
	}

	private List<AddImageViewBean> imageBeans = null;

	/**
	 * Copies the presets field by field into the existing slots, starting at 0. Presets beyond the
	 * slot count are ignored; for example, 8 presets into 6 slots fill all 6. The list itself is
	 * kept and later read by the picker count and setBackData.
	 */
	public void setShowImageview(List<AddImageViewBean> imageBeans) {
		this.imageBeans = imageBeans;
		if (imageBeans.size() <= mAddImageAdapter.getData().size()) {
			for (int i = 0; i < imageBeans.size(); i++) {
				mAddImageAdapter.getData().get(i).setBase64(imageBeans.get(i).getBase64());
				mAddImageAdapter.getData().get(i).setUrl(imageBeans.get(i).getUrl());
				mAddImageAdapter.getData().get(i).setIsjiazai(imageBeans.get(i).isjiazai());
				mAddImageAdapter.getData().get(i).setId(imageBeans.get(i).getId());

			}
			mAddImageAdapter.notifyItemRangeChanged(0, imageBeans.size());
		} else {
			for (int i = 0; i < mAddImageAdapter.getData().size(); i++) {

				mAddImageAdapter.getData().get(i).setBase64(imageBeans.get(i).getBase64());
				mAddImageAdapter.getData().get(i).setUrl(imageBeans.get(i).getUrl());
				mAddImageAdapter.getData().get(i).setIsjiazai(imageBeans.get(i).isjiazai());
				mAddImageAdapter.getData().get(i).setId(imageBeans.get(i).getId());
			}
			mAddImageAdapter.notifyItemRangeChanged(0, mAddImageAdapter.getData().size());
		}
	}

	/**
	 * Blanks every slot but keeps the slot count and the preset list.
	 */
	public void romeAllData() {
		for (int i = 0; i < mAddImageAdapter.getData().size(); i++) {
			AddImageViewBean bean = mAddImageAdapter.getData().get(i);
			bean.setIsjiazai(false);
			bean.setUrl("");
			bean.setBase64("");
			bean.setId("");
		}
		mAddImageAdapter.notifyItemRangeChanged(0, mAddImageAdapter.getData().size());
	}

	/**
	 * 接受返回的数据
	 */
	public void setiActivityResult(int requestCode, int resultCode, Intent data, final int requestPosition) {
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			// Get the result list of select image paths
			mSelectPath = data.getStringArrayListExtra("select_result");
			setContent(mSelectPath, requestPosition);
		}
	}

	/**
	 * 设置recycleview的列数
	 */
	public void setSpanCount(int spanCount) {
		((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
	}

	/**
	 * 返回可以生成的Image对象
	 */
	public List<Image> getImages() {
		List<Image> listImage = new ArrayList<>();
		for (int i = 0; i < mAddImageAdapter.getData().size(); i++) {
			// Takes only slots that already hold Base64, whether from compression or from presets,
			// in slot order.
			if (!TextUtils.isEmpty(mAddImageAdapter.getData().get(i).getBase64())) {
				Image image = new Image(mAddImageAdapter.getData().get(i).getBase64());
				listImage.add(image);
			}
		}
		return listImage;
	}
	
	public List<Image> getImagesByNoId() {
		List<Image> listImage = new ArrayList<>();
		for (int i = 0; i < mAddImageAdapter.getData().size(); i++) {
			// A slot with Base64 but no server id is one added on this device rather than loaded
			// from the server.
			if (TextUtils.isEmpty(mAddImageAdapter.getData().get(i).getId()) && !TextUtils.isEmpty(mAddImageAdapter.getData().get(i).getBase64())) {
				Image image = new Image(mAddImageAdapter.getData().get(i).getBase64());
				listImage.add(image);
			}
		}
		return listImage;
	}

	public List<AddImageViewBean> getImagesWithUrl() {
		List<AddImageViewBean> listImage = new ArrayList<>();
		for (int i = 0; i < mAddImageAdapter.getData().size(); i++) {
			// Returns the adapter's live bean objects, so changing them changes the slots.
			if (!TextUtils.isEmpty(mAddImageAdapter.getData().get(i).getUrl())) {
				listImage.add(mAddImageAdapter.getData().get(i));
			}
		}
		return listImage;
	}

	public void setChangeData(ImageViewUpload.changeData changeData) {
		this.changeData = changeData;
	}

	public interface changeData {
		void changedata(Object position, Object tag);
	}

	public void setIsShowOrDismiss(ImageViewUpload.isShowOrDismiss isShowOrDismiss) {
		this.isShowOrDismiss = isShowOrDismiss;
	}

	public interface isShowOrDismiss {
		void isShow();

		void isDismiss();
	}

	public void setMonGetData(ImageViewUpload.OnGetData monGetData) {
		this.monGetData = monGetData;
	}

	public interface OnGetData {
		void getData(List<AddImageViewBean> datas);
	}

	public void setCancel(ImageViewUpload.OnClickOnCancel cancel) {
		this.cancel = cancel;
	}

	public interface OnClickOnCancel {
		void cancel(String id, int position);
	}

	/**
	 * Reads the slot's id before cancelImage shifts the slots. The matching preset is dropped so
	 * later picker counts and restores leave it out.
	 */
	public void setBackData(int position) {
		String id = mAddImageAdapter.getData().get(position).getId();
		for (int i = 0; i < imageBeans.size(); i++) {
			if (imageBeans.get(i).getId().equals(id)) {
				imageBeans.remove(i);
			}
		}
		cancelImage(position, NETPIC);
	}


}
