/*
 * Collects the closing readings, a memo and on-site photos for finishing a meter work order of
 * category 14 (replace meter) or 15 (scrap meter), then passes them to FmOfflineOrderUploadService
 * as an offline job. initView reads the FmOrderIntentBean, and findView uses its meter type and
 * category to show one input block whose watchers copy each field's text into a string field and
 * report filled or empty to a MonitorManager that also observes the submit button. setListener
 * wires the photo grid and starts location updates, and the latest address is stamped on photos
 * added afterwards. submit checks the inputs, builds or reuses a type-7 OfflineJobBean with its
 * finish request, and disables the button until an event re-enables it or closes the screen.
 */
package com.calsalia.fm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoAdapter;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.service.FmOfflineOrderUploadService;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.MonitorManager;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 表计工单完成（换表 / 报废）
 */
public class FmJobOverMeterActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to append the photos returned under the "photos"
     * extra.
     */
    public final static int REQUEST_CODE_PICTURE = 1;
    private static final String TAG = FmJobOverMeterActivity.class
            .getSimpleName();
    /**
     * Intent extra key under which the caller puts the FmOrderIntentBean that initView reads.
     */
    public static final String INTENT_DATA = "data";
    /**
     * Holds the photos shown in the grid and sent with the finish request. The adapter keeps this
     * same list instance, so it is changed in place with add and clear, never replaced.
     */
    private ArrayList<AttachBean> mPhotoList;
    private TextView create_fm_createJob;
    private PhotoAdapter mPhotoAdapter;
    private EditText sta_content_et;
    private TextView sta_tv;
    private FmOrderIntentBean mIntentBean;
    private String mMeterType;
    private String mJobId;
    /**
     * Order category from the intent bean: 14 selects the replace-meter inputs and 15 the scrap
     * inputs. Any other value shows no reading block and skips reading checks in submit.
     */
    private int mJobType;
    private EditText re_old_top_peak_et;    //old尖峰
    private EditText re_old_peak_et;        //old峰
    private EditText re_old_valley_et;      //old谷
    private EditText re_old_flat_et;        //old平
    private EditText re_new_top_peak_et;    //new尖峰
    private EditText re_new_peak_et;        //new峰
    private EditText re_new_valley_et;      //new谷
    private EditText re_new_flat_et;        //new平
    private EditText reOldMeterReading_et;          //old general
    private EditText reNewMeterReading_et;          //new general
    private EditText scrapMeterReading_et;          //scrap general
    private EditText scrap_new_top_peak_et; //scrap尖峰
    private EditText scrap_new_peak_et;     //scrap峰
    private EditText scrap_new_valley_et;   //scrap谷
    private EditText scrap_new_flat_et;     //scrap平
    private MyGridView mGridPhotos;
    /**
     * Tip-peak reading. The same field holds the old meter's reading on a replace order and the
     * scrapped meter's reading on a scrap order, because both sets of watchers write here.
     */
    private String mJfnum;
    private String mFnum;
    private String mGnum;
    private String mPnum;
    private String mNewjfnum;
    private String mNewfnum;
    private String mNewgnum;
    private String mNewpnum;
    /**
     * Plain-meter reading: the old meter's end reading on a replace order, or the scrapped meter's
     * end reading on a scrap order.
     */
    private String mPtnum;
    private String mNewptnum;
    /**
     * Memo text, kept in step by the watcher in initView. Empty or null blocks submit.
     */
    private String mMemo;
    /**
     * Latest address from the location callback. It stays null until the first fix, so photos
     * taken before then carry no location.
     */
    private String mLocationAddress;
    private LocationTools mLocationTools;
    /**
     * Created in onQdCreate before findView registers fields with it. The watchers set each
     * field's status to 1 when it has text and 0 when it is empty.
     */
    private MonitorManager monitorManager;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens and pans the window, rather than
        // resizing it, when a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_job_complete);
        // findView calls register and setCurrentStatus on this manager, so it must exist before
        // findView runs from initView.
        monitorManager=new MonitorManager();
    }

    @Override
    protected void getData() {

    }

    /**
     * Builds the reading inputs for the current meter type and category. mMeterType and mJobType
     * must already be set from the intent. Each shown field gets the shared numeric filter, a
     * MonitorManager registration and a watcher that mirrors its text into a string field. The
     * memo views and the submit button are found for every case.
     */
    private void findView() {
        InputFilter[] filter1 = new InputFilter[1];
        // Built with the arguments 9999999L and 2. When the filter calls back, the user sees a
        // toast giving the largest value allowed.
        MyInputFilter mInputFilter = new MyInputFilter( 9999999L, 2);
        mInputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                showToast("最大可输入限制999999.99");
            }
        });
        // This one-element array, and the single filter instance in it, is given to every reading
        // field shown below.
        filter1[0] = mInputFilter;
        // Meter type "1" is a plain meter with a single reading per meter. Type "2" further down
        // has four readings per meter: tip-peak, peak, valley and flat.
        if ("1".equals(mMeterType)) {//普通表
            if(mJobType == 14){ //换表：旧表截止读数、新表起始读数
                findViewById(R.id.reGeneral_ll).setVisibility(View.VISIBLE);
                reOldMeterReading_et=findViewById(R.id.reOldMeterReading_et);
                reNewMeterReading_et=findViewById(R.id.reNewMeterReading_et);
                reOldMeterReading_et.setFilters(filter1);
                reNewMeterReading_et.setFilters(filter1);

                // Registration comes before the watchers are attached, so the first status update
                // refers to a field the manager already knows.
                monitorManager.register(reOldMeterReading_et);
                monitorManager.register(reNewMeterReading_et);

                reOldMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(reOldMeterReading_et,1);
                        }else{
                            monitorManager.setCurrentStatus(reOldMeterReading_et,0);
                        }

                        // Stored even when empty, so clearing the field leaves "" rather than the
                        // earlier value. submit's TextUtils.isEmpty check rejects "" the same way
                        // as null.
                        mPtnum= s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                reNewMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(reNewMeterReading_et,1);
                        }else{
                            monitorManager.setCurrentStatus(reNewMeterReading_et,0);
                        }
                        // Kept only on replace orders. On scrap orders it stays null and is sent
                        // as null.
                        mNewptnum= s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }else if(mJobType == 15){  //报废：报废表截止读数
                // The scrap layout has one field and writes its reading into mPtnum, the same
                // field the replace layout uses for the old meter's reading.
                findViewById(R.id.scrapGeneral_ll).setVisibility(View.VISIBLE);
                scrapMeterReading_et=findViewById(R.id.scrapMeterReading_et);
                scrapMeterReading_et.setFilters(filter1);
                monitorManager.register(scrapMeterReading_et);
                scrapMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(scrapMeterReading_et,1);
                            mPtnum= s.toString();
                        }else{
                            monitorManager.setCurrentStatus(scrapMeterReading_et,0);
                        }
                        // Each keystroke overwrites mPtnum with the full current text. For
                        // example, typing "12.5" leaves "12.5" in it.
                        mPtnum= s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

        } else if ("2".equals(mMeterType)) {//尖峰谷平表
            if(mJobType == 14){ //换表：旧表截止读数、新表起始读数

                // Reveals the replace block with four old-meter and four new-meter fields. Each
                // watcher below feeds one of the eight reading strings that submit checks as two
                // groups of four.
                findViewById(R.id.reJFGP_ll).setVisibility(View.VISIBLE);
                re_old_top_peak_et = findViewById(R.id.re_old_top_peak_et);
                re_old_peak_et = findViewById(R.id.re_old_peak_et);
                re_old_valley_et = findViewById(R.id.re_old_valley_et);
                re_old_flat_et = findViewById(R.id.re_old_flat_et);
                re_new_top_peak_et = findViewById(R.id.re_new_top_peak_et);
                re_new_peak_et = findViewById(R.id.re_new_peak_et);
                re_new_valley_et = findViewById(R.id.re_new_valley_et);
                re_new_flat_et = findViewById(R.id.re_new_flat_et);

                re_old_top_peak_et.setFilters(filter1);
                re_old_peak_et.setFilters(filter1);
                re_old_valley_et.setFilters(filter1);
                re_old_flat_et.setFilters(filter1);
                re_new_top_peak_et.setFilters(filter1);
                re_new_peak_et.setFilters(filter1);
                re_new_valley_et.setFilters(filter1);
                re_new_flat_et.setFilters(filter1);

                // All eight fields are registered, so the manager tracks eight statuses for this
                // layout, against two or one for the plain-meter layouts.
                monitorManager.register(re_old_top_peak_et);
                monitorManager.register(re_old_peak_et);
                monitorManager.register(re_old_valley_et);
                monitorManager.register(re_old_flat_et);
                monitorManager.register(re_new_top_peak_et);
                monitorManager.register(re_new_peak_et);
                monitorManager.register(re_new_valley_et);
                monitorManager.register(re_new_flat_et);

                re_old_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_old_top_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_old_top_peak_et,0);
                        }
                        // The old meter's four readings go into mJfnum, mFnum, mGnum and mPnum
                        // (tip-peak, peak, valley, flat). submit maps them to setTipPeakNum,
                        // setPeakNum, setValleyNum and setFlatNum.
                        mJfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                re_old_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_old_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_old_peak_et,0);
                        }
                        mFnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_old_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_old_valley_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_old_valley_et,0);
                        }
                        mGnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_old_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_old_flat_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_old_flat_et,0);
                        }
                        mPnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_new_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_new_top_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_new_top_peak_et,0);
                        }
                        // The new meter's four readings go into the mNew* fields, which submit
                        // maps to the setNew*Num setters.
                        mNewjfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_new_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_new_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_new_peak_et,0);
                        }
                        mNewfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_new_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_new_valley_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_new_valley_et,0);
                        }

                        mNewgnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                re_new_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(re_new_flat_et,1);
                        }else{
                            monitorManager.setCurrentStatus(re_new_flat_et,0);
                        }
                        mNewpnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }else if(mJobType == 15){ //报废：报废表截止读数

                // Despite the new_ in the view ids, these four scrap fields write into the same
                // mJfnum, mFnum, mGnum and mPnum as the old-meter replace fields. The submit check
                // and mapping therefore serve both categories, and the mNew* fields stay null on
                // scrap orders.
                findViewById(R.id.scrapJFGP_ll).setVisibility(View.VISIBLE);
                scrap_new_top_peak_et=findViewById(R.id.scrap_new_top_peak_et);
                scrap_new_peak_et=findViewById(R.id.scrap_new_peak_et);
                scrap_new_valley_et=findViewById(R.id.scrap_new_valley_et);
                scrap_new_flat_et=findViewById(R.id.scrap_new_flat_et);

                scrap_new_top_peak_et.setFilters(filter1);
                scrap_new_peak_et.setFilters(filter1);
                scrap_new_valley_et.setFilters(filter1);
                scrap_new_flat_et.setFilters(filter1);

                monitorManager.register(scrap_new_top_peak_et);
                monitorManager.register(scrap_new_peak_et);
                monitorManager.register(scrap_new_valley_et);
                monitorManager.register(scrap_new_flat_et);

                scrap_new_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(scrap_new_top_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(scrap_new_top_peak_et,0);
                        }
                        // The scrap tip-peak reading is stored in the same field as the old
                        // meter's tip-peak reading on replace orders.
                        mJfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                scrap_new_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(scrap_new_peak_et,1);
                        }else{
                            monitorManager.setCurrentStatus(scrap_new_peak_et,0);
                        }
                        mFnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                scrap_new_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(scrap_new_valley_et,1);
                        }else{
                            monitorManager.setCurrentStatus(scrap_new_valley_et,0);
                        }
                        mGnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                scrap_new_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(s.length()>0){
                            monitorManager.setCurrentStatus(scrap_new_flat_et,1);
                        }else{
                            monitorManager.setCurrentStatus(scrap_new_flat_et,0);
                        }
                        mPnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

        }
        // Found outside the meter-type branches, so the memo, its counter and the submit button
        // are set up even when no reading block is shown.
        sta_content_et = findViewById(R.id.sta_content_et);
        sta_tv = findViewById(R.id.sta_tv);
        create_fm_createJob = findViewById(R.id.create_fm_createJob);
        create_fm_createJob.setOnClickListener(this);
        // The button is attached to the manager after every field of the chosen layout has been
        // registered. It observes the statuses the watchers report.
        monitorManager.addObserver(create_fm_createJob);

    }

    @Override
    protected void initView() {
        // Reads meter type, category and order id from the intent bean. When the bean is missing,
        // the method returns early and skips the title, findView and the photo setup below.
        Intent intent = getIntent();
        if (intent != null) {
            mIntentBean = (FmOrderIntentBean) intent.getParcelableExtra(INTENT_DATA);
            if (mIntentBean == null) {
                return;
            }
            mMeterType = mIntentBean.getMeterType();
            // The order category doubles as the job type, and findView and submit compare it with
            // 14 and 15.
            mJobType = mIntentBean.getOrderCategory();
            mJobId = mIntentBean.getOrderId();
        }

        initTitleView("完成工单");
        // Must run after the intent fields are set, because the layout it reveals depends on
        // mMeterType and mJobType.
        findView();
        mGridPhotos= findViewById(R.id.photos_fm_createjob);
        // mGridPhotos has to be found first, because initPhotosView sets the adapter on it.
        initPhotosView();

        // Caps the memo at 200 characters, the limit the counter shows.
        sta_content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sta_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                // Updates the counter on every change. For example, 37 typed characters show
                // "37/200".
                sta_tv.setText(len + "" + "/200");
                mMemo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 现场图片
     */
    private void initPhotosView() {
        // The adapter is handed this same list. Later additions, the clear-and-refill in
        // onEventBusListener and notifyDataSetChanged all act on it, which keeps the grid in step.
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoAdapter(FmJobOverMeterActivity.this, mPhotoList, 3);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        // Back presses go to onClick, which finishes the activity when the view id is back_title.
        mBtnBack.setOnClickListener(this);
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position decides between previewing an existing photo and adding new
                // ones.
                whetherAddPhotos(position);
            }
        });
        // Location updates start here so an address can be ready before the first photo is taken.
        setLocatonGps();

    }

    private void setLocatonGps() {
        // Every callback overwrites mLocationAddress with the newest address. Only photos added
        // later pick it up; photos already in the list keep the address they were given.
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {

                // 地址数据回调
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }


    /**
     * A position inside the list opens a preview of the photos starting at that index. Any
     * position at or past the list size opens the camera. For example, with 2 photos, positions 0
     * and 1 preview and position 2 opens the camera.
     */
    private void whetherAddPhotos(int index) {
        if (!CollectionUtils.isEmpty(mPhotoList) && (mPhotoList.size()) > index) {
            // The preview gets the same list object, and its result comes back through the
            // SEND_IMG_BEANS event.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, index, true, true);
        } else {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> list, boolean isSuperCompress) {
                    if (!CollectionUtils.isEmpty(list)) {
                        for (String url : list) {
                            AttachBean attachBean = new AttachBean();
                            // Each returned image becomes one attachment of type 1, stamped with
                            // the current time and the last known address, which may still be
                            // null.
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(url);
                            mPhotoList.add(attachBean);
                        }
                        // Runs once after the whole batch is appended, and only when the callback
                        // returned at least one image.
                        mPhotoAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onGalleryError(int errorCode, String errorMsg) {
                    // Camera or gallery errors are only logged. The list and the grid stay
                    // unchanged.
                    LogUtil.d("====onGalleryError===" + errorMsg);
                }
            });

        }
    }


    @Override
    protected void onEventBusListener(EventAction baseEventAction) {
        // Null events are ignored.
        if (baseEventAction == null) return;

        switch (baseEventAction.getType()) {
            case SEND_IMG_BEANS:
                // Replaces the whole photo list with the list from the event, for example after
                // photos were removed in the preview. A null list leaves the grid empty. Clearing
                // and refilling keeps the list instance the adapter holds.
                ArrayList<AttachBean> photos = (ArrayList<AttachBean>) baseEventAction.getData1();
                mPhotoList.clear();
                if (photos != null) {
                    mPhotoList.addAll(photos);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;

            case JOB_OVER_OFFLINE_CALLBACK:
                // Re-enables the submit button that submit disables before the upload starts.
                create_fm_createJob.setEnabled(true);
                break;
            case OVER_JOB:
                // Closes the screen when the order is reported finished.
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.create_fm_createJob) {
            // The fast-double-click guard is keyed by the button id, so a rapid second tap does
            // not start a second submit.
            if(!ButtonUtils.isFastDoubleClick(R.id.create_fm_createJob)){
                submit();
            }
        }
    }

    /**
     * Validation runs in this order: readings for the current meter type and category, then the
     * memo. The first failure shows a toast and returns before the button is disabled, so the user
     * can correct the input and try again. Meter types other than "1" and "2", and categories
     * other than 14 and 15, skip the reading checks; only the memo is required for them.
     */
    private void submit() {
        if("1".equals(mMeterType)){
            if(mJobType == 14){
                if (TextUtils.isEmpty(mPtnum)) {
                    showToast("请输入旧表截止读数");
                    return;
                }
                if (TextUtils.isEmpty(mNewptnum)) {
                    showToast("请输入新表起始读数");
                    return;
                }
            }else if(mJobType == 15){
                if (TextUtils.isEmpty(mPtnum)) {
                    showToast("请输入报废表截止读数");
                    return;
                }
            }
        }else if("2".equals(mMeterType)){
            if(mJobType == 14){
                // One toast covers all four old readings. If any one of them is empty, the user is
                // asked for the old meter's end readings without being told which field is
                // missing.
                if (TextUtils.isEmpty(mJfnum) || TextUtils.isEmpty(mFnum) || TextUtils.isEmpty(mGnum) || TextUtils.isEmpty(mPnum)) {
                    showToast("请输入旧表截止读数");
                    return;
                }
                if (TextUtils.isEmpty(mNewjfnum) || TextUtils.isEmpty(mNewfnum) ||
                        TextUtils.isEmpty(mNewgnum) || TextUtils.isEmpty(mNewpnum)) {
                    showToast("请输入新表起始读数");
                    return;
                }
            }else if(mJobType == 15){
                // On scrap orders the four checked fields are the ones the scrap inputs write
                // into.
                if (TextUtils.isEmpty(mJfnum) || TextUtils.isEmpty(mFnum) || TextUtils.isEmpty(mGnum) || TextUtils.isEmpty(mPnum)) {
                    showToast("请输入表报废截止读数");
                    return;
                }
            }
        }

        // A memo is required for every meter type and category.
        if (TextUtils.isEmpty(mMemo)) {
            showToast("请填写备注信息");
            return;
        }
        // Disabled before the job is built and handed to the upload service. Only the
        // JOB_OVER_OFFLINE_CALLBACK event turns it back on, and OVER_JOB closes the screen.
        create_fm_createJob.setEnabled(false);
        FmOfflineJobService jobService = FmOfflineJobService.getInstance();
        // Looks up a stored offline job by order id and type 7. A repeat submit for the same order
        // updates that record instead of building a new one.
        OfflineJobBean offlineJobBean = jobService.getOfflineJobBean(mIntentBean.getOrderId(), 7);
        FmOrderUserBean userBean = FmUserUtils.getFmOrderUserBean();
        if (null == offlineJobBean) {
            // A new job gets the order id, order code, type 7 and the current user as recipient.
            offlineJobBean = new OfflineJobBean();
            offlineJobBean.setJobid(mIntentBean.getOrderId());
            offlineJobBean.setJobcode(mIntentBean.getOrderCode());
            offlineJobBean.setJobtype(7);
            offlineJobBean.setTouserid(userBean.getUserId());
        }

        // Reuses the stored request wrapper when there is one, or creates an empty one.
        FmOfflineOrderRequestBean fmOfflineOrderRequestBean = offlineJobBean.getFmOfflineOrderRequestBean();

        if (fmOfflineOrderRequestBean == null) {
            fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
        }

        FmFinishRequestBean commenReportBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();

        // A stored finish request keeps its earlier order, location and user fields, because
        // they are set only when the bean is new. Only the memo, attachments, readings and location
        // time below are overwritten on a repeat submit.
        if(commenReportBean==null){
            commenReportBean = new FmFinishRequestBean();
            commenReportBean.setIsApp(2);
            // Integer.valueOf throws NumberFormatException when the order id string is not a whole
            // number.
            commenReportBean.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));

            commenReportBean.setOrderCategory(mIntentBean.getOrderCategory());

            commenReportBean.setLocation(mIntentBean.getLocation());

            commenReportBean.setOrganId(userBean.getOrganId());

            commenReportBean.setUserId(userBean.getUserId());

            commenReportBean.setUserName(userBean.getName());
            commenReportBean.setPhoneNumber(userBean.getPhone());
        }
        commenReportBean.setOrderReviewMemo(mMemo);

        // The attachment list is rebuilt from mPhotoList on every submit, so photos removed since
        // an earlier submit are not sent again.
        List<FmFinishRequestBean.AttachFinishListBean> attachFinishListBeans = new ArrayList<>();
        if(mPhotoList!=null && !mPhotoList.isEmpty()){
            for(AttachBean bean :mPhotoList){
                FmFinishRequestBean.AttachFinishListBean attachFinishListBean = new FmFinishRequestBean.AttachFinishListBean();
                // Each photo is sent as adjunct type 1, with its URL, location and time copied
                // from the attachment made when it was added.
                attachFinishListBean.setAdjunctType(1);
                attachFinishListBean.setAdjunctUrl(bean.getUrl());
                attachFinishListBean.setLocation(bean.getLocation());
                attachFinishListBean.setLocationTime(bean.getLocationTime());
                attachFinishListBeans.add(attachFinishListBean);
            }
        }

        commenReportBean.setAttachFinishList(attachFinishListBeans);

        // Integer.valueOf turns "1" into 1 and "2" into 2, and throws on a null or non-numeric
        // meter type.
        commenReportBean.setMeterType(Integer.valueOf(mMeterType));
        commenReportBean.setMeterCode(mIntentBean.getMeterCode());
        commenReportBean.setNewMeterCode(mIntentBean.getMeterNewCode());
        commenReportBean.setTargetId(mIntentBean.getTargetId());
        commenReportBean.setNewEquipmentId(mIntentBean.getNewEquipmentId());
        // All ten reading fields are written whatever the meter type. Readings from hidden blocks
        // are still null and are sent as null. For example, a plain replace order sends only the
        // two plain readings.
        commenReportBean.setOrdinaryNum(mPtnum);
        commenReportBean.setNewOrdinaryNum(mNewptnum);
        commenReportBean.setTipPeakNum(mJfnum);
        commenReportBean.setPeakNum(mFnum);
        commenReportBean.setValleyNum(mGnum);
        commenReportBean.setFlatNum(mPnum);
        commenReportBean.setNewTipPeakNum(mNewjfnum);
        commenReportBean.setNewPeakNum(mNewfnum);
        commenReportBean.setNewFlatNum(mNewpnum);
        commenReportBean.setNewValleyNum(mNewgnum);
        // The finish request's location time is the moment of submit, separate from each photo's
        // own time.
        commenReportBean.setLocationTime(TimeUtils.getTimeTamp());

        fmOfflineOrderRequestBean.setFmFinishRequestBean(commenReportBean);
        offlineJobBean.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);
        // The upload service receives the job with the arguments false and 3. Its outcome arrives
        // later through the events handled in onEventBusListener.
        new FmOfflineOrderUploadService(FmJobOverMeterActivity.this, offlineJobBean, false, 3).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only successful results that carry data are handled.
        if (Activity.RESULT_OK == resultCode && result != null) {
            switch (requestCode) {
                case REQUEST_CODE_PICTURE:
                    // Returned photos are appended to the current list rather than replacing it,
                    // and the grid is refreshed only when at least one photo came back.
                    ArrayList<AttachBean> coverImages = result.getParcelableArrayListExtra("photos");
                    if (coverImages != null && !coverImages.isEmpty()) {
                        mPhotoList.addAll(coverImages);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped only when they were started, and the reference is dropped
        // so the tool is not used again after destroy.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

}
