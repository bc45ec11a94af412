/*
 * Shows an image from a file path passed in the intent, lets the user crop it at a fixed aspect
 * ratio and returns the saved file's path. initView reads the path and ratio extras and sets up
 * the crop view. onViewClicked and onKeyDown decide how the screen ends. Cancel, back and a failed
 * save post "CALLBACK_IMAGE_CROP" on RxBus and finish without setting a result, while complete
 * sets RESULT_OK with the path under EXTRA_RESULT.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.presenter.CropImagePresenter;
import com.dalreno.made.ui.iView.ICropImageView;
import com.dalreno.made.utils.CropUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.cropper.CropImageView;

public class CropImageActivity extends BaseActivity<CropImagePresenter> implements ICropImageView {

    /**
     * Key under which the caller reads the cropped file's path string from the result intent.
     */
    public static final String EXTRA_RESULT = "select_result";

    @BindView(R.id.crop_ImageView)
    CropImageView cropImageView;
    @BindView(R.id.restore_TextView)
    TextView restoreTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.complete_TextView)
    TextView completeTextView;

    private CropImagePresenter presenter;
    private String imagePath;
    private int aspectX;
    private int aspectY;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initPresenter() {
        presenter = new CropImagePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        imagePath = getIntent().getStringExtra("imagePath");
        // Both parts default to 1, so a caller that passes neither gets a square frame; passing 16
        // and 9 gives a 16:9 frame.
        aspectX = getIntent().getIntExtra("aspectX", 1);
        aspectY = getIntent().getIntExtra("aspectY", 1);
        Log.e(TAG, "initView: "+aspectX+":"+aspectY );
        LoadImageUtils.loadImage(this, imagePath, cropImageView, R.mipmap.default_image);
        // The ratio is fixed before it is set, so dragging the frame cannot change the 16:9 or 1:1
        // shape.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(aspectX, aspectY);
        cropImageView.setGuidelines(1);
    }

    @OnClick({R.id.cancel_TextView, R.id.restore_TextView, R.id.complete_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                RxBus.getInstance().post("CALLBACK_IMAGE_CROP");
                finish();
                break;
            case R.id.complete_TextView:
                // Takes only the region inside the current crop frame.
                Bitmap bitmap = cropImageView.getCroppedImage();
                CropUtils.saveImageToGallery(this, bitmap);
                // The branch depends on the value CropUtils.getPath returns after the save just
                // above, so the save must run first.
                if (CropUtils.getPath() == null) {
                    // The save failed, so the crop ends as a cancel does.
                    RxBus.getInstance().post("CALLBACK_IMAGE_CROP");
                    finish();
                    break;
                }
                Intent intent = new Intent();
                // The path is sent as a string, so the caller reads it with getStringExtra.
                intent.putExtra(EXTRA_RESULT, CropUtils.getPath().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN ends the screen once per press. Returning true consumes the
        // key, so the default back handling does not run a second finish without the RxBus post.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            RxBus.getInstance().post("CALLBACK_IMAGE_CROP");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
