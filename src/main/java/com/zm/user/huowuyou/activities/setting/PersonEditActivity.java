/*
 * Shows the signed-in user's profile (phone, avatar, nickname, sex, city) and sends each edit to
 * the server as soon as it is made. The display reads the user JSON cached under Data.PRE_USER;
 * when that cache is empty, requestUser fetches the profile, stores it and calls initData again.
 * Name and city come back through onActivityResult, sex comes from a dialog, and the avatar goes
 * through a camera or gallery pick, a crop and saveCropPic. Every edit path ends in requestData,
 * which sends only what differs from the baseline fields name, sex and city. After a successful
 * save the profile is fetched again, which refreshes the cache, the views and those baselines.
 */
package com.zm.user.huowuyou.activities.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.activities.OpenCityActivity;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.User;
import com.zm.user.huowuyou.dialogs.CameraDialog;
import com.zm.user.huowuyou.dialogs.SexDialog;
import com.zm.user.huowuyou.resp.UserResp;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.DialogsUtil;
import com.zm.user.huowuyou.tools.FileUtil;
import com.zm.user.huowuyou.tools.GalleryUtil;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.PermissionsUtils;
import com.zm.user.huowuyou.tools.PreferenceUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.tools.siderbarUtil.SortModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG_PERSON_EDIT = "TAG_PERSON_EDIT";
    private static final String TAG_USER_INFO = "TAG_USER_INFO";
    private TextView mTvTel;
    private ImageView mImg;
    private TextView mTvCity;
    private TextView mTvName;
    private TextView mTvSex;
    /**
     * Baseline values last loaded by initData; requestData compares the views against them to
     * decide what changed. sex holds the shown label, not the server code.
     */
    String name, city, sex;
    /**
     * Area code of the city picked in OpenCityActivity; requestData sends it instead of the city
     * name.
     */
    String mAdCode;
    private Intent intent;

    /**
     * Target file for the next camera shot or crop, created by openCamera or openGallery and
     * written by saveCropPic.
     */
    private File imgFile;
    /**
     * Avatar file waiting for upload; it is set only after saveCropPic has written it.
     */
    private File file1;
    /**
     * The *_RESULT_CODE values also serve as request codes, and onActivityResult matches them
     * against the TAG_* values, which works because each pair holds the same number (7, 8, 9). The
     * returning activity must also set the matching result code, since that is tested first.
     */
    private static final int NAME_RESULT_CODE = 7; // 修改名字resultCode
    private static final int SEX_RESULT_CODE = 8; // 修改性别resultCode
    private static final int CITY_RESULT_CODE = 9; // 切换城市resultCode
    private static final int TAG_NAME = 7; // 修改名字
    private static final int TAG_SEX = 8; // 修改性别
    private static final int TAG_CITY = 9; // 城市
    private static final String TAG = "PersonEditActivity";
    private User mUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_zi_liao);
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_person_edit_city).setOnClickListener(this);
        findViewById(R.id.ll_person_edit_name).setOnClickListener(this);
        findViewById(R.id.ll_person_edit_sex).setOnClickListener(this);
        findViewById(R.id.ll_person_edit_touxiang).setOnClickListener(this);
        findViewById(R.id.rel_person_edit_back).setOnClickListener(this);

        mTvTel = (TextView) findViewById(R.id.tv_person_edit_tel);
        mImg = (ImageView) findViewById(R.id.iv_person_edit_img);
        mTvCity = (TextView) findViewById(R.id.tv_person_edit_city);
        mTvName = (TextView) findViewById(R.id.tv_person_edit_name);
        mTvSex = (TextView) findViewById(R.id.tv_person_edit_sex);

        initData();
    }

    private void requestUser() {
        H.getInstance().requestUserInfo(TAG_USER_INFO, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                System.out.println("PersonEdit user = " + result);
                // A null result is cached as Gson's "null" text, which initData parses back to
                // null.
                UserResp userResp = GsonUtil.gson().fromJson(result, UserResp.class);
                User user = userResp.getResult();
                PreferenceUtil.setString(PersonEditActivity.this, Data.PRE_USER, GsonUtil.gson().toJson(user));
                // An empty answer would leave initData nothing cached and send it back here.
                if (user != null) {
                    initData();
                }
            }

            @Override
            public void onError() {
                ToastUtils.shortToast(PersonEditActivity.this, "获取用户信息失败");
            }
        });
    }

    private void initData() {
        // Gson yields null for a null or empty string, so a missing cache sends control to
        // requestUser.
        String string = PreferenceUtil.getString(this, Data.PRE_USER);
        User user = GsonUtil.gson().fromJson(string, User.class);

        if(user == null){
            requestUser();
        }else{
            if (!StringUtils.isEmptyNull(user.getCity())) {
                mTvCity.setText(user.getCity());
            }

            // Sex codes map as 0 to 保密, 1 to 男 and 2 to 女; any other code leaves the label as it
            // was. The baseline sex is read back from the view, so requestData compares label to
            // label.
            if (("0").equals(user.getSex())) {
                mTvSex.setText("保密");
            } else if (("1").equals(user.getSex())) {
                mTvSex.setText("男");
            } else if (("2").equals(user.getSex())) {
                mTvSex.setText("女");
            }
            sex = mTvSex.getText().toString();
            if (!StringUtils.isEmptyNull(user.getHead_pic())) {
                ImageLoader.getInstance().displayImage(user.getHead_pic().replace("\\", ""), mImg, CustomApplication.options, null);
            }
            mTvName.setText(user.getNickname());
            name = user.getNickname();
            city = user.getCity();
            mTvTel.setText(user.getMobile());
        }

    }

    /**
     * Unchanged fields are passed as null. file1 is passed while it is set; once the server has
     * taken it, it is cleared so later edits do not send it again.
     */
    private void requestData() {
        mUser = new User();
        String uName = null, uCity = null, uSex = null;
        // A field counts as changed only when its view text is non-empty and differs from the
        // baseline, so an empty view never clears a value on the server.
        if (!StringUtils.isEmptyNull(mTvName.getText().toString())) {
            if (!mTvName.getText().toString().equals(name)) {
                uName = mTvName.getText().toString();
                mUser.setNickname(uName);
            }
        }
        if (!StringUtils.isEmptyNull(mTvSex.getText().toString())) {
            if (!mTvSex.getText().toString().equals(sex)) {
                // Any label other than 男 or 女, such as 保密, maps to code 0.
                if ("男".equals(mTvSex.getText().toString())) {
                    uSex = "1";
                } else if ("女".equals(mTvSex.getText().toString())) {
                    uSex = "2";
                } else {
                    uSex = "0";
                }
                mUser.setSex(uSex);
            }
        }
        if (!StringUtils.isEmptyNull(mTvCity.getText().toString())) {
            if (!mTvCity.getText().toString().equals(city)) {
                uCity = mTvCity.getText().toString();
                mUser.setCity(uCity);
                // The request carries the area code from the city picker rather than the displayed
                // name.
                uCity = mAdCode;
            }
        }
        // When the sex changed, the argument is the label shown in mTvSex; a non-null uSex is what
        // marks the change.
        H.getInstance().requestEditUserInfo(TAG_PERSON_EDIT, this, uName, uCity, file1, uSex == null ? null : mTvSex.getText().toString(), new XCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissloading();
                file1 = null;
                ToastUtils.shortToast(PersonEditActivity.this, "修改成功");
                // Fetching the profile again rewrites the cache and runs initData, which resets
                // name, sex and city so the next edit is compared against the saved values.
                requestUser();
            }

            @Override
            public void onError() {
                ToastUtils.shortToast(PersonEditActivity.this, "修改失败");
            }
        });
    }

    /**
     * 自定义dialog   选择性别
     */
    private void selectSex() {
        DialogsUtil.showSexDialog(this, new SexDialog.OnSexDialogListener() {
            @Override
            public void result(int i) {
                // Only choices 1 and 2 are handled. Any other value leaves the label and the
                // server untouched, so 保密 cannot be picked here.
                if (i == 1) {
                    mTvSex.setText("男");
                    requestData();
                } else if (i == 2) {
                    mTvSex.setText("女");
                    requestData();
                }
            }
        });
    }

    /**
     * 自定义dialog   选择图片
     */
    private void selectPic() {
        DialogsUtil.showCameraDialog(this, new CameraDialog.OnCameraDialogListener() {
            @Override
            public void result(int camera) {
                // 1 opens the camera and 0 the gallery; in both cases the permission call comes
                // first and the picker opens right after it returns.
                if (camera == 1) {
                    PermissionsUtils.getCameraPermission(PersonEditActivity.this);
                    openCamera();
                } else if (camera == 0) {
                    PermissionsUtils.getCameraPermission(PersonEditActivity.this);
                    openGallery();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_person_edit_back:
                finish();
                break;

            case R.id.ll_person_edit_touxiang:
                PermissionsUtils.getCameraPermission(PersonEditActivity.this);
                selectPic();
                break;
            case R.id.ll_person_edit_name:
                // 修改名字
                intent = new Intent(this, EditActivity.class);
                intent.putExtra("TAG", TAG_NAME);
                intent.putExtra("TITLE", "修改名字");
                startActivityForResult(intent, NAME_RESULT_CODE);
                break;
            case R.id.ll_person_edit_sex:
                // 修改性别
                selectSex();
                break;
            case R.id.ll_person_edit_city:
                // 所在城市
                intent = new Intent(this, OpenCityActivity.class);
                intent.putExtra("OPEN_CITY", TAG_CITY);
                startActivityForResult(intent, CITY_RESULT_CODE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer test is on the result code set by the returning activity and the inner one on
        // the request code; both must match.
        if (resultCode == CITY_RESULT_CODE) {
            if (requestCode == TAG_CITY) {
                if (data.getSerializableExtra("result") == null) {
                    return;
                }
                SortModel sortModel = (SortModel) data.getSerializableExtra("result");
                mTvCity.setText(sortModel.getName());
                mAdCode = sortModel.getAdcode();
                requestData();
            }
        } else if (resultCode == NAME_RESULT_CODE) {
            if (requestCode == TAG_NAME) {
                if (data.getStringExtra("RESULT") == null) {
                    return;
                }
                mTvName.setText(data.getStringExtra("RESULT"));
                requestData();
            }
        } else if (resultCode == SEX_RESULT_CODE) {
            if (requestCode == TAG_SEX) {
                if (data.getStringExtra("RESULT") == null) {
                    return;
                }
                mTvSex.setText(data.getStringExtra("RESULT"));
                requestData();
            }
        }
        // This runs for every request code. Only the camera's return (10001) looks at the result
        // code: a photo cancelled is not cropped.
        switch (requestCode) {
            case 10001:
                // 裁剪图片
                if (resultCode == RESULT_OK) {
                    // The camera wrote its photo to imgFile through EXTRA_OUTPUT, so the crop
                    // starts from that file rather than from data.
                    GalleryUtil.startPhotoZoom(PersonEditActivity.this, Uri.fromFile(imgFile), 300);
                }
                break;
            case 10002:
                if (data != null) {
                    // The gallery returns the picked image's URI in data; imgFile, created in
                    // openGallery, later receives the cropped result.
                    GalleryUtil.startPhotoZoom(PersonEditActivity.this, data.getData(), 300);
                }
                break;
            case 10003:
                if (data != null) {
                    // The returned Intent carries the cropped bitmap in its "data" extra, which
                    // setPicToView reads.
                    setPicToView(data);
                }
                break;
            default:
                // Any other request code, including the name and city returns, deletes the pending
                // photo file and clears imgFile, unless it is the avatar file1 not yet sent.
                if (imgFile != null && imgFile != file1) {
                    FileUtil.deleteFile(imgFile);
                    imgFile = null;
                }
                break;
        }
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // When GalleryUtil.issdkard reports false, nothing opens and imgFile keeps its old value.
        if (GalleryUtil.issdkard(PersonEditActivity.this)) {
            imgFile = new File(GalleryUtil.destDir, GalleryUtil.getPhotoFileName());
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10002);
        }

    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // imgFile is set before the launch because the camera writes to it and the 10001 branch
        // reads it back.
        imgFile = new File(GalleryUtil.destDir, GalleryUtil.getPhotoFileName());
        //封装一个Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);// 自动对焦
        intent.putExtra("fullScreen", false);// 非全屏
        intent.putExtra("showActionIcons", false);
        // 指定调用相机拍照后照片的存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        startActivityForResult(intent, 10001);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");
            // The bitmap is shown at once, before the save and upload finish.
            mImg.setImageBitmap(bitmap);
            saveCropPic(bitmap);
        }
    }

    private void saveCropPic(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        // PNG is lossless, so the quality argument 100 has no effect; the whole image is encoded
        // into memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            fos = new FileOutputStream(imgFile);
            fos.write(baos.toByteArray());
            fos.flush();
            // file1 is set only after the bytes are flushed, so a failed write never marks a
            // partial file for upload; the upload then starts at once.
            file1 = imgFile;
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.shortToast(this, "头像保存失败，请重新选择");
        } finally {
            // Both streams are closed whether or not the write or the upload call threw.
            try {
                baos.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
