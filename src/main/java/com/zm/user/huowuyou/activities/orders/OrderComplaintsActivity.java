/*
 * Lets a user file a complaint about one order, whose number arrives under EXTRA. The order detail
 * is fetched first, and its number and creation time fill two labels. Image slots can be added and
 * each tapped to pick a gallery image, which is cropped to 250x250 and written as a PNG. Each
 * saved file goes into hashFile under its slot's key. A single default image uses request codes
 * 1000 and 1200 and the key "defalut", and added slots use their index for the pick and that index
 * times 2000 for the crop. REQUEST_CODE and imgFile carry the slot and target file from the pick
 * through the crop to the save. confirm checks the text, name and 11-character phone in that order
 * before sending everything with the files.
 */
package com.zm.user.huowuyou.activities.orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.Order;
import com.zm.user.huowuyou.resp.OrderDetailResp;
import com.zm.user.huowuyou.tools.DateUtil;
import com.zm.user.huowuyou.tools.DefaultUtils;
import com.zm.user.huowuyou.tools.FileUtil;
import com.zm.user.huowuyou.tools.GalleryUtil;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.PermissionsUtils;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.tools.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class OrderComplaintsActivity extends BaseActivity {

    private final static String TAG = "OrderComplaintsActivity";
    private final static String TAG_GET_INFO = "TAG_GET_INFO_a";
    private final static String TAG_ORDER_COMPLAINTS = "TAG_ORDER_COMPLAINTS";
    /**
     * Fixed request code for cropping the default image; its result is shown in mIvComplaints and
     * saved under "defalut".
     */
    private final static int PHOTO_REQUEST_CUT = 1200;
    public static final String EXTRA = "ORDER_COMPLAINTS";

    private EditText mComplaints;
    private EditText mName;
    private EditText mPhone;
    private ImageView mIvComplaints;
    private LinearLayout mLlAdd;
    private TextView mTvTime;
    private TextView mTvNum;

    private String mOrderSn;
    /**
     * Normalised order from the detail response; submitting is refused while it is null.
     */
    private Order mOrder;
    /**
     * Index of the added slot tapped last, used as the pick request code and, multiplied by 2000,
     * as the crop request code.
     */
    private int REQUEST_CODE;

    private HashMap<String, Bitmap> mBitmapMap = new HashMap<>();

    /**
     * Target file for the next save, replaced by a new name on every pick, so each crop is written
     * to the file chosen for its own pick.
     */
    private File imgFile = null;
    /**
     * Image files to upload, keyed by slot index or "defalut"; picking a slot again replaces its
     * entry.
     */
    private HashMap<String, File> hashFile = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complaints);
        mOrderSn = getIntent().getStringExtra(EXTRA);
        initView();
        requestData(mOrderSn);
    }

    private void initView() {
        mComplaints = (EditText) findViewById(R.id.et_order_complaints);
        mName = (EditText) findViewById(R.id.et_order_complaints_name);
        mPhone = (EditText) findViewById(R.id.et_order_complaints_phone);
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add_complaints);
        mTvNum = (TextView) findViewById(R.id.tv_orders_complaints_num);
        mTvTime = (TextView) findViewById(R.id.tv_orders_complaints_time);
        mIvComplaints = (ImageView) findViewById(R.id.iv_complaints);

    }

    private void requestData(String order_sn) {//取得订单详情
        H.getInstance().requestGetOrderDetail(TAG_GET_INFO, this, order_sn, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                OrderDetailResp resp = GsonUtil.gson().fromJson(result, OrderDetailResp.class);
                if (resp.getResult().getOrder() != null) {
                    mOrder = DefaultUtils.switchOrderData(resp.getResult().getOrder());
                }
                // Without an order initData tells the user so, and submitting stays refused.
                initData();
            }

            @Override
            public void onError() {
                initData();
            }
        });
    }

    private void initData() {
        if (mOrder == null) {
            ToastUtils.shortToast(this, "获取订单失败");
        } else {
            mTvNum.setText(mOrder.getOrder_sn());
            if (!StringUtils.isEmptyNull(mOrder.getAdd_time())) {
                mTvTime.setText(DateUtil.toDate(mOrder.getAdd_time()));
            }
        }
    }

    /**
     * Submits the complaint; the order number sent is whatever initData put into mTvNum, not
     * mOrderSn.
     */
    private void requestData() {
        ToastUtils.shortToast(OrderComplaintsActivity.this, "提交中，请稍后...");
        if (mOrder == null) {
            ToastUtils.shortToast(OrderComplaintsActivity.this, "提交失败");
            return;
        }
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        H.getInstance().requestComplaints(TAG_ORDER_COMPLAINTS, this, mTvNum.getText().toString(), name, phone, mComplaints.getText().toString(), hashFile, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(OrderComplaintsActivity.this, "提交成功");
                dismissloading();
                finish();
            }

            @Override
            public void onError() {
                ToastUtils.shortToast(OrderComplaintsActivity.this, "提交失败");
                dismissloading();
            }
        });
    }


    public void confirm(View v) {
        if (StringUtils.isEmptyNull(mComplaints.getText().toString())) {
            ToastUtils.shortToast(this, "请输入投诉意见");
        } else if (StringUtils.isEmptyNull(mName.getText().toString())) {
            ToastUtils.shortToast(this, "请输入您的姓名");
        } else if (StringUtils.isEmptyNull(mPhone.getText().toString())) {
            ToastUtils.shortToast(this, "请输入您的联系方式");
        } else if (mPhone.getText().toString().length() != 11) {
            ToastUtils.shortToast(this, "手机号码错误");
        } else {
            requestData();
        }
    }

    public void back(View v) {
        finish();
    }

    public void select(View v) {
        selectPic(1000);
    }

    public void add(View v) {
        // Adds a slot only while the container holds fewer than 5 children; otherwise it shows the
        // limit message.
        if (mLlAdd != null && mLlAdd.getChildCount() < 5) {
            addView();
        } else {
            ToastUtils.shortToast(this, "最多添加三张");
        }
    }

    private void addView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) ViewUtils.getDimen(R.dimen.size_50_dp), (int) ViewUtils.getDimen(R.dimen.size_50_dp));
        ImageView v = (ImageView) inflater.inflate(R.layout.layout_add_complainta, null);
        // Each new image is inserted just before the container's last child, so its tag equals its
        // own index: with one child it gets tag 0 at index 0, and with two children tag 1 at index
        // 1. Earlier slots never shift, so getChildAt(tag) finds it later.
        v.setTag(mLlAdd.getChildCount() - 1);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before starting the pick, because onActivityResult recognises this slot's
                // pick and crop results only through this field.
                REQUEST_CODE = (Integer) v.getTag();
                selectPic();
            }
        });
        mLlAdd.addView(v, mLlAdd.getChildCount() - 1, imageParams);
    }

    private void addFile(String key, File file) {
        if (hashFile == null) {
            hashFile = new HashMap<>();
        }
        hashFile.put(key, file);
    }

    private void cleanAllFile() {
        // Only empties the map; image files already written to disk stay where they are.
        if (hashFile.size() > 0) {
            hashFile.clear();
        }
    }

    // 从相册选图
    private void selectPic() {
        // Unlike the default-image pick, this path asks for the camera permission first; the pick
        // then starts without waiting for the answer.
        PermissionsUtils.getCameraPermission(this);
        imgFile = new File(GalleryUtil.destDir, GalleryUtil.getPhotoFileName());
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void selectPic(int tag) {
        imgFile = new File(GalleryUtil.destDir, GalleryUtil.getPhotoFileName());
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, tag);
    }

    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // return-data asks the crop activity to hand the bitmap back in the "data" extra, which
        // onActivityResult reads instead of a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void crop(Uri uri, int tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // The crop result code is the slot index times 2000, so slot 2 returns under 4000 and
        // onActivityResult matches it against REQUEST_CODE * 2000.
        startActivityForResult(intent, tag * 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        syso("Complaints ActivityResult data");
        // A cancelled pick or crop returns no data, so nothing is saved; the File object from the
        // pick is kept, but nothing has been written to it.
        if (data == null) {
            syso("Complaints ActivityResult data = null");
            return;
        }
        // The branches are tested in this order, so a code that matches an earlier branch is never
        // checked against a later one.
        if (requestCode == 1000) {//请求相册

            syso("Complaints ActivityResult requestCode = " + RESULT_OK);
            Uri uri = data.getData();
            crop(uri);
        } else if (requestCode == REQUEST_CODE) {
            Uri uri = data.getData();
            crop(uri, REQUEST_CODE);

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            Bitmap bitmap = data.getParcelableExtra("data");
            mIvComplaints.setImageBitmap(bitmap);
            saveCropPic(bitmap);

        } else if (requestCode == REQUEST_CODE * 2000) {
            syso("Complaints ActivityResult requestCode 2000" + REQUEST_CODE);
            if (mLlAdd != null) {
                // The slot's index equals REQUEST_CODE because new slots are always inserted
                // before the last child, so the cropped bitmap lands in the view that was tapped.
                ImageView imageView = (ImageView) mLlAdd.getChildAt(REQUEST_CODE);
                Bitmap bitmap = data.getParcelableExtra("data");
                syso("Complaints ActivityResult requestCode  2000 bitmap" + REQUEST_CODE);
                imageView.setImageBitmap(bitmap);
                saveCropPic(bitmap, REQUEST_CODE);
            }

        } else {
            // A result with any other request code deletes the file prepared for the pick and
            // clears imgFile.
            if (imgFile != null) {
                FileUtil.deleteFile(imgFile);
                imgFile = null;
            }
        }
    }

    private void saveCropPic(Bitmap bmp, int tag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream out = null;
        // The crop was requested as JPEG, but it is written here as a lossless PNG, with the
        // quality value ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            out = new FileOutputStream(imgFile);
            out.write(baos.toByteArray());
            out.flush();
            // The file is recorded only after a successful write; if opening or writing fails, the
            // exception is printed, the slot has no entry and the streams are still closed in
            // finally.
            addFile(String.valueOf(tag), imgFile);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveCropPic(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream out = null;
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            out = new FileOutputStream(imgFile);
            out.write(baos.toByteArray());
            out.flush();
            // The default image always uses the fixed key, so a later default crop replaces the
            // earlier file in the upload map.
            addFile("defalut", imgFile);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the upload map and cancels both tagged requests so that neither callback acts on
        // the finished activity.
        cleanAllFile();
        CallServer.getRequestInstance().cancelBySign(TAG_ORDER_COMPLAINTS);
        CallServer.getRequestInstance().cancelBySign(TAG_GET_INFO);
    }
}
