/*
 * Edits a personal profile stored in the "user_info" SharedPreferences file: name, sex, birth
 * date, height, weight, type, a yes/no family field and a portrait. onCreate looks up all views
 * first and then fills them from the stored values. Birth, height, weight and type are picked in
 * popup choosers that dim the screen behind them and hide the save button until they report a
 * value or close. The portrait goes through a gallery or camera request, a crop request, and is
 * then shown rounded and handed back as a result. Save writes every field back and closes the
 * screen.
 */
package cn.mivarex.easynurse.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivarex.easynurse.EasynurseConst;
import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.ImageUtil;
import cn.mivarex.easynurse.util.PriorityListener;
import cn.mivarex.easynurse.util.TextUtil;
import cn.mivarex.easynurse.util.TextUtil.FaceType;
import cn.mivarex.easynurse.view.ChooseBirthDialog;
import cn.mivarex.easynurse.view.ChooseHeightDialog;
import cn.mivarex.easynurse.view.ChooseTypeDialog;
import cn.mivarex.easynurse.view.ChooseWeightDialog;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class More_Info extends BaseActivity implements OnClickListener {

	/**
	 * Handle to "user_info", used while the form is filled at startup; the save branch opens the
	 * same file again through its own local variable.
	 */
	private SharedPreferences preferences;
	private TextView tv_type;
	private EditText et_name;
	private RadioGroup rg_family, rg_sex;
	private RadioButton rb_man, rb_woman, rb_y, rb_n, rb_family, rb_sex;
	private ImageView iv_portrait;
	private Button saveInfoButton;
	private RelativeLayout btn_height, btn_weight, btn_portrait, btn_type,
			btn_birth, btn_name;
	private TextView tv_height, tv_weight, tv_setting_birth;
	private ImageLoader imageLoader;
	private TextView mTitle;
	/**
	 * Dimming layer behind the popup choosers; changeBG switches it on when a chooser opens and
	 * off again when it is dismissed.
	 */
	private FrameLayout bgFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_more_info);

		// initlistener must run first because initPreferences writes straight into the views it
		// looks up.
		initlistener();
		initPreferences();

	}

	/**
	 * Reads every stored profile string, each defaulting to empty, and copies the values into the
	 * form widgets.
	 */
	private void initPreferences() {
		preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String name = preferences.getString("name", "");
		String sex = preferences.getString("sex", "");
		String height = preferences.getString("height", "");
		String weight = preferences.getString("weight", "");
		String birth = preferences.getString("birth", "");
		String extend = preferences.getString("extends", "");
		String type = preferences.getString("type", "");
		preferences.getString("img_url", "");

		// No stored sex is taken to mean no profile was ever saved, so the method returns and the
		// widgets keep their layout defaults; the ImageLoader setup at the end is skipped as well.
		if (sex == null || sex.length() == 0) {
			return;
		}

		// An empty stored name is replaced by a built-in default name so the field is never left
		// blank.
		et_name.setText(name == null || name.length() == 0 ? "李大爷" : name);
		tv_height.setText(height);
		tv_type.setText(type);
		tv_weight.setText(weight);
		tv_setting_birth.setText(birth);
		
		// The family field is stored as the label text of the chosen radio button, so it is
		// matched against that literal after trimming.
		if(extend.trim().equals("有")){
			rb_y.setChecked(true);
		}else {
			rb_y.setChecked(false);
		}
		// Sex is stored as the label of the checked radio button, so comparing against rb_woman's
		// current label recovers the choice; changing that label text breaks recognition of
		// profiles saved earlier.
		rb_woman.setChecked(sex.equals(rb_woman.getText().toString()));
		// Sets up the shared ImageLoader with the library defaults; this is reached only when a
		// stored sex was found.
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	void config() {
		String path = "imageloader/Cache";
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, path);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 将保存的时候的URI名称用MD5加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				// 缓存的文件数量
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(this, 5 * 1000, 30 * 1000)) // connectTimeout
																			// (5
																			// s),
																			// readTimeout
																			// (30
																			// s)超时时间
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建

		ImageLoader.getInstance().init(config);// 全局初始化此配置
	}

	/**
	 * Looks up every form view and registers this activity as the click listener for the back
	 * button, the save button, the picker rows and their value texts, and the portrait row and
	 * image.
	 */
	private void initlistener() {
		Button btn_back = (Button) findViewById(R.id.activity_more_info_back);
		mTitle = (TextView) findViewById(R.id.tittle_content);
		TextUtil.setFace(mTitle, FaceType.WIDE);

		tv_setting_birth = (TextView) findViewById(R.id.tv_setting_birth);
		bgFrameLayout = (FrameLayout) getView(R.id.more_info_bgg);
		// The dimming layer starts hidden and becomes visible only while a chooser is open.
		bgFrameLayout.setVisibility(View.INVISIBLE);
		
		rg_family = (RadioGroup) findViewById(R.id.setting_family);
		rg_sex = (RadioGroup) findViewById(R.id.setting_sex);
		rb_man = (RadioButton) findViewById(R.id.setting_sex_man);
		rb_woman = (RadioButton) findViewById(R.id.setting_sex_woman);
		rb_y = (RadioButton) findViewById(R.id.setting_family_y);
		rb_n = (RadioButton) findViewById(R.id.setting_family_n);
		et_name = (EditText) findViewById(R.id.et_info_name);
		tv_height = (TextView) findViewById(R.id.info_height);
		tv_type = (TextView) findViewById(R.id.tv_info_type);
		tv_weight = (TextView) findViewById(R.id.info_weight);
		iv_portrait = (ImageView) findViewById(R.id.iv_portrait);

		btn_type = (RelativeLayout) findViewById(R.id.et_info_type);
		btn_name = (RelativeLayout) findViewById(R.id.fragmentP_more_setting_name);
		btn_birth = (RelativeLayout) findViewById(R.id.fragmentP_more_setting_birthday);
		btn_height = (RelativeLayout) findViewById(R.id.fragmentP_more_setting_height);
		btn_weight = (RelativeLayout) findViewById(R.id.fragmentP_more_setting_weight);
		btn_portrait = (RelativeLayout) findViewById(R.id.fragmentP_more_setting_portrait);
		saveInfoButton = (Button) findViewById(R.id.more_info_save);

		btn_back.setOnClickListener(this);
		tv_setting_birth.setOnClickListener(this);
		tv_height.setOnClickListener(this);
		tv_weight.setOnClickListener(this);
		saveInfoButton.setOnClickListener(this);
		btn_type.setOnClickListener(this);
		btn_birth.setOnClickListener(this);
		btn_name.setOnClickListener(this);
		btn_height.setOnClickListener(this);
		iv_portrait.setOnClickListener(this);
		btn_weight.setOnClickListener(this);
		btn_portrait.setOnClickListener(this);
		findViewById(R.id.more_info_save).setOnClickListener(this);

	}

	@Override
	public void refresh(Object... params) {

	}

	@Override
	public void onClick(View arg0) {
		// Each picker is reachable from both its row layout and its value text, so two ids share
		// one case.
		switch (arg0.getId()) {
		case R.id.activity_more_info_back:
			finish();
			break;

		case R.id.iv_portrait:
		case R.id.fragmentP_more_setting_portrait:
			// Tapping either the portrait image or its row opens the gallery-or-camera choice.
			initdata();
			break;
		case R.id.tv_setting_birth:
		case R.id.fragmentP_more_setting_birthday:
			// Save stays hidden while a chooser is open and reappears when the dialog reports a
			// result or is dismissed without a choice.
			saveInfoButton.setVisibility(View.GONE);
			changeBG(View.VISIBLE);
			// 设置生日
			ChooseBirthDialog birthDialog = new ChooseBirthDialog(this,
					new PriorityListener() {

						@Override
						public void refreshPriorityUI(String result) {

							tv_setting_birth.setText(result);
							saveInfoButton.setVisibility(View.VISIBLE);
						}

						// The background is restored by the dismiss listener instead, so this
						// callback is left empty.
						@Override
						public void refreshBG(boolean changeBGToVisible) {

						}
					});
			// Runs whether or not a value was picked, so closing the chooser without a choice
			// still brings back the save button and hides the dim layer.
			birthDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					changeBG(View.INVISIBLE);
					saveInfoButton.setVisibility(View.VISIBLE);
				}
			});
			// Anchored to the window's decor view and centred with zero offsets, so the chooser
			// sits over the whole screen.
			birthDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			break;
		case R.id.info_height:
		case R.id.fragmentP_more_setting_height:
			// Follows the birthday pattern; the chosen height text lands in tv_height.
			changeBG(View.VISIBLE);
			saveInfoButton.setVisibility(View.GONE);
			ChooseHeightDialog heightDialog = new ChooseHeightDialog(this,
					new PriorityListener() {

						@Override
						public void refreshPriorityUI(String result) {
							tv_height.setText(result);
							saveInfoButton.setVisibility(View.VISIBLE);
						}

						@Override
						public void refreshBG(boolean changeBGToVisible) {

						}
					});
			heightDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					changeBG(View.INVISIBLE);
					saveInfoButton.setVisibility(View.VISIBLE);
				}
			});
			heightDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			break;
		case R.id.info_weight:
		case R.id.fragmentP_more_setting_weight:
			// Follows the birthday pattern; the chosen weight text lands in tv_weight.
			saveInfoButton.setVisibility(View.GONE);
			changeBG(View.VISIBLE);
			ChooseWeightDialog weightDialog = new ChooseWeightDialog(this,
					new PriorityListener() {

						@Override
						public void refreshPriorityUI(String result) {

							tv_weight.setText(result);
							saveInfoButton.setVisibility(View.VISIBLE);
						}

						@Override
						public void refreshBG(boolean changeBGToVisible) {

						}
					});
			weightDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					changeBG(View.INVISIBLE);
					saveInfoButton.setVisibility(View.VISIBLE);
				}
			});
			weightDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			break;
		case R.id.et_info_type:
			changeBG(View.VISIBLE);
			saveInfoButton.setVisibility(View.GONE);
			
			// FLAG_INFO_TYPE makes ChooseTypeDialog offer the diabetes types.
			ChooseTypeDialog typeDialog  = new ChooseTypeDialog(mHandler,this,EasynurseConst.FLAG_INFO_TYPE,
					new PriorityListener() {

						@Override
						public void refreshPriorityUI(String result) {
							tv_type.setText(result);
							saveInfoButton.setVisibility(View.VISIBLE);
						}

						@Override
						public void refreshBG(boolean changeBGToVisible) {

						}
					});
			typeDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					changeBG(View.INVISIBLE);
					saveInfoButton.setVisibility(View.VISIBLE);
				}
			});
			typeDialog.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			break;
		case R.id.more_info_save:

			// The checked radio buttons are looked up here because their label texts, not ids, are
			// what gets saved; initPreferences later compares those same texts.
			rb_sex = (RadioButton) findViewById(rg_sex.getCheckedRadioButtonId());

			rb_family = (RadioButton) findViewById(rg_family
					.getCheckedRadioButtonId());

			// Same "user_info" file that initPreferences reads, so every key written here must
			// match a key read there.
			SharedPreferences preferences = getSharedPreferences("user_info",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			Resources r = this.getApplicationContext().getResources();
			editor.putString(
					"img_url",
					Uri.parse(
							ContentResolver.SCHEME_ANDROID_RESOURCE
									+ "://"
									+ r.getResourcePackageName(R.drawable.photo_06)
									+

									'/'
									+ r.getResourceTypeName(R.drawable.photo_06)
									+

									'/' + r.getResourceEntryName(R.drawable.photo_06)).toString())
					.putString("name", et_name.getText().toString().trim())
					.putString("sex", rb_sex.getText().toString())
					.putString("birth", tv_setting_birth.getText().toString())
					.putString("height", tv_height.getText().toString())
					.putString("weight", tv_weight.getText().toString())
					.putString("type", tv_type.getText().toString())
					.putString("extends", rb_family.getText().toString())
					.commit();

			// commit() writes synchronously, so the values are stored before the activity closes;
			// the case then falls into default, which only breaks.
			finish();
		default:
			break;

		}

	}

	/**
	 * Shows a list dialog whose items come from R.array.function; item 0 opens the gallery and
	 * item 1 opens the camera.
	 */
	private void initdata() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setItems(R.array.function, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							null);
					// 设置文件类型
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					// Gallery pick of any image type from external media.
					startActivityForResult(intent, 1);
					break;
				case 1:
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes its full-size photo to baby.jpg in the external storage
					// root; the request-2 branch of onActivityResult reopens that same file, so
					// the two names must match.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(), "baby.jpg")));

					startActivityForResult(intentFromCapture, 2);
				}
			}
		});
		alert.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the gallery pick, 2 is the camera capture, and 3 is the crop result.
		// A cancelled capture goes no further.
		switch (requestCode) {
		case 1:
			// A cancelled pick returns no data, in which case nothing is cropped.
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			if (resultCode != RESULT_OK)
				break;
			// The capture result carries no image itself, so the picture is read back from the
			// file the camera was told to write.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/baby.jpg");

			startPhotoZoom(Uri.fromFile(temp));

			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 144 by 144 pixels; the result
	 * comes back under request code 3.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("outputX", 144);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputY", 144);
		// With return-data set, the cropped bitmap arrives in the result extras under the key
		// "data", which setPicToView reads.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * Takes the cropped bitmap from the crop result, rounds it, offers it to the caller and shows
	 * it in the portrait view.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			// ImageUtil.getCircleBitmap turns the square crop into a round image before it is
			// used.
			photo = ImageUtil.getCircleBitmap(photo);

			if (photo != null) {
				// Result code 65 with the bitmap under "bitmap" is only recorded here; the caller
				// receives it when this activity finishes, for example after save or back.
				Intent intent = new Intent();

				// 添加传递的值 第一个参数：为传递值得键 第二个参数：为传递值得值
				intent.putExtra("bitmap", photo);

				// 回传值 第一个参数：为返回值
				setResult(65, intent);

			}

			// The portrait view gets a scaled copy from ImageUtil.scaledBitmap, not the bitmap put
			// into the result.
			iv_portrait.setImageBitmap(ImageUtil.scaledBitmap(photo));

		}
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE and applies it to
	 * the dimming layer.
	 */
	public void changeBG(int isBGVisible) {
		bgFrameLayout.setVisibility(isBGVisible);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}
}
