/*
 * Hosts a QR code camera screen: initViews embeds a CaptureFragment whose analyze callback trims
 * the scanned text and hands it to doRequest. doRequest routes by prefix: text starting with http
 * opens BrowserActivity, text starting with wydjgl is parsed into ids and checked against the
 * server, and anything else goes to ScanHelper. The server check's outcome is shown through
 * createDialog, whose confirm button restarts the camera for the next scan and whose close icon
 * ends the activity. mCaptureFragment is shared between setup, ScanHelper and the dialog.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.helper.ScanHelper;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.employee.ygf.web.BrowserActivity;
import com.frame.qrcode.CaptureFragment;
import com.frame.qrcode.CodeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：扫一扫页面
 */
public class ScanFragment extends BaseFragment {

    /**
     * Bundle key under which the caller passes the title shown in the header bar.
     */
    public static final String RECEIVETITLE = "receive_title";
    Unbinder unbinder;
    /**
     * Holds this default only until initVariables runs, which overwrites it with the bundle value
     * and leaves null when the key is absent.
     */
    private String receiveTitle = "扫一扫";

    private CaptureFragment mCaptureFragment;
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        receiveTitle = bundle.getString(RECEIVETITLE);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.setBlueStatusBar();
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The callback must exist before CaptureFragment is created so it can be handed over on
        // the next lines.
        initAnalyzeCallBack();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mCaptureFragment = new CaptureFragment();
        mCaptureFragment.setAnalyzeCallback(mAnalyzeCallback);
        // Added as a child fragment into the fl_zxing_container slot of fragment_scan, so its
        // lifetime follows this fragment.
        transaction.add(R.id.fl_zxing_container, mCaptureFragment, CaptureFragment.class.getSimpleName());
        transaction.commit();

        TextView title_middle = (TextView) view.findViewById(R.id.title_middle);
        title_middle.setText(receiveTitle);
        return view;
    }

    private void initAnalyzeCallBack() {
        mAnalyzeCallback = new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // Null or empty scan text is ignored silently, with no toast or dialog.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                String trim = result.trim();
                if (trim.charAt(0) == 65279) {
                    // 去除字符串中的 \ufeff 字符
                    trim = trim.substring(1);
                }
                doRequest(trim);
            }

            @Override
            public void onAnalyzeFailed() {
                // Decoding failures only show a toast; the capture fragment is not restarted here.
                Toast.makeText(mActivity, "扫码失败", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void doRequest(String trim) {
        // Any text starting with "http" opens in the in-app browser; user info is added only for the app's own server.
        if (trim.startsWith("http") || trim.startsWith("https")) {
            // 访问网页
            EasyRouter.of(mActivity)
                    .with("BrowserActivity_url", trim)
                    .with("BrowserActivity_title", "网页")
                    .with("appendUserInfo", ScanHelper.isOwnServer(trim))
                    .target(BrowserActivity.class).start();
        } else if (trim.startsWith("wydjgl")) {
            // Expected form is prefix#key=value&key=value; for example
            // wydjgl#jyjiaId=5&communityId=9 gives parts[1] equal to jyjiaId=5&communityId=9.
            String[] parts = trim.split("#");
            if (parts.length < 2) {
                createDialog(false,"扫码失败");
                return;
            }
            String[] codes = parts[1].split("&");
            final Map<String, String> datas = new HashMap<>();
            // Each pair becomes a map entry, so the example yields jyjiaId→5 and communityId→9; a
            // repeated key keeps its last value, and a pair like a=b=c keeps only b.
            for (String code : codes) {
                String[] content = code.split("=");
                // A single pair without an = aborts the whole scan with a failure dialog.
                if (content.length < 2) {
                    createDialog(false,"扫码失败");
                    return;
                }
                datas.put(content[0], content[1]);
            }
            Map<String, Object> parames = new HashMap<>();
            // Keys absent from the scanned text are sent as null values rather than rejected.
            parames.put("jyjiaId", datas.get("jyjiaId"));
            parames.put("communityId",datas.get("communityId"));
            LoginSucessBean login = (LoginSucessBean) Share.getObject("GET_LOGIN");
            // Without a stored login the scan ends with no dialog and no request.
            if (login == null) return;
            // The logged-in user's community id is sent alongside the scanned ids as gjComId.
            parames.put("gjComId",login.userInfo.communityId);
            OkhttpHelper.doRequest(RequestUrl.GETIFREGISTER, parames, RequestUrl.GETIFREGISTER, new HttpCallbackResult() {
                @Override
                public void onSuccess(String result, String url) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    // Code 100 is a pass: an ifFieldreturn of 0 in data adds a reminder text to
                    // the success dialog, otherwise the success dialog has no text. Codes 101 and
                    // 102 show failure dialogs, and any other code shows nothing.
                    if (100 == code){
                        if (jsonObject.containsKey("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.containsKey("ifFieldreturn")){
                                int ifFieldreturn = data.getIntValue("ifFieldreturn");
                                if (ifFieldreturn == 0) {
                                    createDialog(true,"系统提醒：\r\n此登记信息为“外地返回”人员登记，请引导用户做好隔离");
                                    return;
                                }
                            }
                        }
                        createDialog(true,"");
                    } else if (101 == code){
                        createDialog(false,"此凭证信息非当前小区，请核实用户所属小区信息");
                    } else if (102 == code){
                        createDialog(false,"此登记信息已过期，请核实凭证信息！");
                    }

                }

                @Override
                public void onFail(Exception e, String url) {
                    // Request failures reported through onFail show a generic failure dialog.
                    createDialog(false,"接口请求失败");
                }
            });

        } else {
            // Any other text is handed to ScanHelper together with the capture fragment.
            new ScanHelper(mActivity,mCaptureFragment,trim).doRequest();
        }
    }

    /**
     * flag picks the success or failure styling and result fills the reason box; success with an
     * empty result hides the box and sets the confirm button's top margin to 110dp, while every
     * other case shows the box and sets it to 230dp.
     */
    private void createDialog(boolean flag,String result) {
        View viewDialog = View.inflate(mActivity, R.layout.dialog_check_results, null);
        RelativeLayout rl_content = (RelativeLayout) viewDialog.findViewById(R.id.rl_content);
        ImageView iv_close = (ImageView) viewDialog.findViewById(R.id.iv_close);
        ImageView iv_logo = (ImageView) viewDialog.findViewById(R.id.iv_logo);
        TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
        NestedScrollView ns_reason = (NestedScrollView) viewDialog.findViewById(R.id.ns_reason);
        FrameLayout fl_reason = (FrameLayout) viewDialog.findViewById(R.id.fl_reason);
        TextView tv_reason = (TextView) viewDialog.findViewById(R.id.tv_reason);
        TextView tv_sure = (TextView) viewDialog.findViewById(R.id.tv_sure);

        RelativeLayout.LayoutParams params_rl_content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params_tv_sure = (RelativeLayout.LayoutParams) tv_sure.getLayoutParams();

        if (flag){
            iv_logo.setImageResource(R.drawable.heyan_chengong);
            tv_title.setText("信息核验成功！");
            if (StringUtils.isEmpty(result)){
                params_tv_sure.topMargin = ScreenUtil.dp2px(mActivity,110);
                ns_reason.setVisibility(View.GONE);
            } else {
                params_tv_sure.topMargin = ScreenUtil.dp2px(mActivity,230);
                ns_reason.setVisibility(View.VISIBLE);
                fl_reason.setBackgroundColor(Color.parseColor("#FFF0F5FA"));
                tv_reason.setTextColor(Color.parseColor("#FF004DA1"));
                tv_reason.setText(result);
            }
        } else {
            iv_logo.setImageResource(R.drawable.heyan_yichang);
            tv_title.setText("信息核验异常！");
            ns_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(result);
            fl_reason.setBackgroundColor(Color.parseColor("#FFFDF9F8"));
            tv_reason.setTextColor(Color.parseColor("#FFDF794A"));
            params_tv_sure.topMargin = ScreenUtil.dp2px(mActivity,230);
        }

        tv_sure.setLayoutParams(params_tv_sure);
        rl_content.setLayoutParams(params_rl_content);

        // Not cancelable, so back presses and outside taps do not dismiss it; only the two
        // listeners below close it.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setView(viewDialog)
                .setCancelable(false)
                .create();
        alertDialog.show();

        iv_close.setOnClickListener((v)->{
            alertDialog.dismiss();
            // The close icon leaves the scan screen entirely instead of scanning again.
            mActivity.finish();
        });

        tv_sure.setOnClickListener((v)->{
            // Confirm resumes scanning so another code can be read.
            if (mCaptureFragment != null)
                mCaptureFragment.restart();
            alertDialog.dismiss();
        });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the im_close click binding made by ButterKnife.bind in initViews.
        unbinder.unbind();
    }

    public void onViewClicked() {
        // Wired to the im_close view through ScanFragment_ViewBinding; closes the host activity.
        mActivity.finish();
    }
}
