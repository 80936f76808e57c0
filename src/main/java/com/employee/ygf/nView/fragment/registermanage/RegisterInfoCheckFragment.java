/*
 * Scans a registration QR code, checks it with the server and shows the outcome in a
 * non-cancelable dialog. initViews binds the views, builds the decode callback and adds a
 * CaptureFragment into fl_zxing_container. A decoded text is trimmed and stripped of a leading
 * BOM, then handed to doRequest. doRequest acts only on texts starting with "wydjgl": it reads
 * key=value pairs after the first '#' and posts jyjiaId, communityId and the logged-in user's
 * community id. The reply picks a success or error dialog. Its confirm button restarts the
 * scanner, while its close button and im_close finish the activity.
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

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.frame.qrcode.CaptureFragment;
import com.frame.qrcode.CodeUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterInfoCheckFragment extends BaseFragment {
  Unbinder unbinder;
  private CaptureFragment mCaptureFragment;
  private CodeUtils.AnalyzeCallback mAnalyzeCallback;

  @Override
  protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register_info_check, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The callback has to exist before it is attached to the capture fragment below, or the
    // scanner would get a null callback.
    initAnalyzeCallBack();
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    mCaptureFragment = new CaptureFragment();
    mCaptureFragment.setAnalyzeCallback(mAnalyzeCallback);
    // The simple class name serves as the child fragment's tag.
    transaction.add(R.id.fl_zxing_container, mCaptureFragment, CaptureFragment.class.getSimpleName());
    transaction.commit();
    return view;
  }


  @Override
  protected void initData() {
  }

  @Override
  protected void setDefaultFragmentTitle(String title) {

  }

  private void initAnalyzeCallBack() {
    mAnalyzeCallback = new CodeUtils.AnalyzeCallback() {
      @Override
      public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        // Empty decodes are dropped silently, and the scanner is not restarted here.
        if (TextUtils.isEmpty(result)) {
          return;
        }
        result = result.trim();
        // 去掉开头的 BOM 字符
        if (result.charAt(0) == 65279) {
            result = result.substring(1);
        }
        RegisterInfoCheckFragment.this.doRequest(result);
      }

      @Override
      public void onAnalyzeFailed() {

      }
    };
  }

  private void doRequest(String result) {
    // Codes with any other prefix do nothing. Example: "wydjgl#jyjiaId=5&communityId=7" yields
    // "jyjiaId=5&communityId=7" and then the map {jyjiaId=5, communityId=7}.
    if (result.startsWith("wydjgl")) {
      // String.split drops trailing empty parts, so "wydjgl#" gives length 1 and returns. Only the
      // segment after the first '#' is used; any later '#' segments are ignored.
      if (result.split("#").length < 2) {
        return;
      }
      result = result.split("#")[1];
      String[] datas = result.split("&");
      Map<String, String> hashMap = new HashMap<>();
      for (int i = 0; i < datas.length; i++) {
        String info = datas[i];
        // Parts without '=' or with an empty value are skipped. For "a=b=c" only "b" is kept, and
        // a repeated key keeps its last value.
        String[] infos = info.split("=");
        if (infos.length < 2) {
          continue;
        }
        hashMap.put(infos[0], infos[1]);
      }
      Map<String, Object> params = new HashMap<>();
      // A missing key is sent as a null value rather than being omitted.
      params.put("jyjiaId", hashMap.get("jyjiaId"));
      params.put("communityId", hashMap.get("communityId"));
      // Without a cached login there is no request and no dialog, so the scan ends silently.
      LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
      if (null == bean) {
        return;
      }
      params.put("gjComId", bean.userInfo.communityId);
      // The request URL also serves as the request tag.
      OkhttpHelper.doRequest(RequestUrl.GETIFREGISTER, params, RequestUrl.GETIFREGISTER, new HttpCallbackResult() {
        @Override
        public void onSuccess(String result, String url) {
          JSONObject jsonObject = JSONObject.parseObject(result);
          int code = jsonObject.getIntValue("code");
          // Code 100 is a success. ifFieldreturn equal to 0 adds the returned-from-elsewhere
          // reminder, and any other value or a missing field gives a plain success. Codes 101 and
          // 102 give error dialogs; any other code shows nothing.
          if (100 == code) {
            if (jsonObject.containsKey("data")) {
              JSONObject object = jsonObject.getJSONObject("data");
              if (object.containsKey("ifFieldreturn")) {
                int state = object.getIntValue("ifFieldreturn");
                if (0 == state) {
                  createDialog(true, "系统提醒：\r\n此登记信息为“外地返回”人员登记，请引导用户做好隔离");
                }else {
                  createDialog(true,"");
                }
              }else {
                createDialog(true,"");
              }
            }else {
              createDialog(true,"");
            }
          }else if(101 == code){
            createDialog(false,"此凭证信息非当前小区，请核实用户所属小区信息");
          }else if(102 == code){
            createDialog(false,"此登记信息已过期，请核实凭证信息！");

          }
        }

        @Override
        public void onFail(Exception ex, String url) {
          // Network or request failures reuse the error dialog with a fixed message.
          createDialog(false,"接口请求失败");
        }
      });
    }
  }

  /**
   * rightOrError picks the success look when true. A success with empty content hides the reason
   * area and puts the confirm button 110dp down. Any shown reason moves it to 230dp to make room.
   */
  private void createDialog(boolean rightOrError, String content) {
    View view = View.inflate(mActivity, R.layout.dialog_check_results, null);
    RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
    ImageView ivClose = view.findViewById(R.id.iv_close);
    ImageView ivLogo = view.findViewById(R.id.iv_logo);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    NestedScrollView nsReason = view.findViewById(R.id.ns_reason);
    FrameLayout flReason = view.findViewById(R.id.fl_reason);
    TextView tvReason = view.findViewById(R.id.tv_reason);
    TextView tvSure = view.findViewById(R.id.tv_sure);
    // Replaces the content layout's params so it fills the dialog width and wraps its height.
    RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    RelativeLayout.LayoutParams sureParams = (RelativeLayout.LayoutParams) tvSure.getLayoutParams();
    if (rightOrError) {
      ivLogo.setImageResource(R.drawable.heyan_chengong);
      tvTitle.setText("信息核验成功！");
      if (StringUtils.isEmpty(content)) {
        sureParams.topMargin = ScreenUtil.dp2px(mActivity, 110f);
        nsReason.setVisibility(View.GONE);
      } else {
        sureParams.topMargin = ScreenUtil.dp2px(mActivity, 230f);
        nsReason.setVisibility(View.VISIBLE);
        flReason.setBackgroundColor(Color.parseColor("#FFF0F5FA"));
        tvReason.setTextColor(Color.parseColor("#FF004DA1"));
        tvReason.setText(content);
      }
    } else {
      ivLogo.setImageResource(R.drawable.heyan_yichang);
      tvTitle.setText("信息核验异常！");
      nsReason.setVisibility(View.VISIBLE);
      tvReason.setText(content);
      flReason.setBackgroundColor(Color.parseColor("#FFFDF9F8"));
      tvReason.setTextColor(Color.parseColor("#FFDF794A"));
      sureParams.topMargin = ScreenUtil.dp2px(mActivity, 230f);
    }
    tvSure.setLayoutParams(sureParams);
    rlContent.setLayoutParams(relParam);

    // Not cancelable, so back or outside taps do not close it; only the close and confirm buttons
    // do.
    AlertDialog dialog = new AlertDialog.Builder(mActivity)
            .setView(view)
            .setCancelable(false)
            .create();
    dialog.show();
    // Closing leaves the whole screen, not just the dialog.
    ivClose.setOnClickListener(v -> {
      dialog.dismiss();
      mActivity.finish();
    });
    tvSure.setOnClickListener(v -> {
      // Restarting the scanner lets the user check another code after confirming.
      if (null != mCaptureFragment) {
        mCaptureFragment.restart();
      }
      dialog.dismiss();
    });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in initViews.
    unbinder.unbind();
  }


  @OnClick(R.id.im_close)
  public void onViewClicked() {
    mActivity.finish();
  }
}
