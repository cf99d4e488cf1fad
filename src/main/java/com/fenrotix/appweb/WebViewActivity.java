/*
 * Hosts a full-screen game page in a web view and bridges it to the sdk singleton. Page script
 * calls the methods exposed as youyusdk, which parse the page's JSON into pay or role data and
 * pass it to the sdk. Results come back as javascript: URLs that call youyuLoginCallback,
 * youyuPayResult or youyuResult in the page. Setup is ordered: onCreate builds the view and shows
 * the user agreement, init runs only on agreement, and the page loads only once onInit supplies a
 * non-empty game address in mUrl. Each overridden lifecycle callback is passed to the sdk before
 * the parent's handling.
 */
package com.fenrotix.appweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belnotec.yegameSdk.BelnoTecListener;
import com.belnotec.yegameSdk.BelnoTecSDK;
import com.meldelin.plugin_core.utils.SDKTools;
import com.belnotec.yegameSdk.yegame.ZW2UserAgrementCallback;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.utils.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.ui.YEWebview;
import com.belnotec.yegameSdk.yegame.verify.SDKToken;
import com.youyu.y200192.R;

import org.json.JSONObject;

public class WebViewActivity extends Activity {
	// 游戏地址
	private String mUrl;

	// 游戏webview
	private YEWebview mWebView;

	// apk 与 h5 交互
	public class JSInterface {
		/**
		 * Bridge methods run on a WebView background thread, not the UI thread; the login outcome
		 * reaches the page later through onLoginResult, set in init.
		 */
		@JavascriptInterface
		public void apkLogin() {
			LogUtil.i("apkLogin=======");
			sdk.sdkLogin();
		}

		@JavascriptInterface
		public void apkPay(String payjson)
		{

			LogUtil.i("payjson = "+payjson);
			// Malformed JSON throws here and is only printed, so no payment starts and the page
			// gets no reply from this call.
			try {

				JSONObject jsonObject = new JSONObject(payjson);
				final PayParams payParams = new PayParams();
				payParams.setRatio(1);
				// optString gives an empty string and optInt gives 0 for missing keys, so absent
				// fields never throw.
				payParams.setProductID(jsonObject.optString("productID"));
				payParams.setProductName(jsonObject.optString("productName"));
				// Integer division drops the remainder: a total of 650 becomes 6, and a missing
				// total becomes 0.
				payParams.setPrice(jsonObject.optInt("total")/100);
				payParams.setBuyNum(1);
				payParams.setRoleID(jsonObject.optString("roleID"));
				payParams.setRoleName(jsonObject.optString("roleName"));
				payParams.setServerID(jsonObject.optString("serverID"));
				payParams.setServerName(jsonObject.optString("serverName"));
				payParams.setExtension(jsonObject.optString("extension"));
				payParams.setOrderID(jsonObject.optString("gameOrder"));
				payParams.setRoleLevel(jsonObject.optInt("roleLevel"));
				payParams.setPayNotifyUrl(jsonObject.optString("notifyUrl"));
				LogUtil.i("start apkpay:" + payParams.toString());

				// The pay UI is started on the UI thread because bridge calls arrive on a
				// background thread; payParams is final so the Runnable can capture it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sdk.sdkPay(payParams,true);
					}
				});
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@JavascriptInterface
		public void apkLogout() {
			// Unlike apkSwitch and apkExit, this calls the sdk directly on the bridge thread.
			sdk.sdkLogout();
		}

		@JavascriptInterface
		public String apkVersion() {
			// Returned synchronously to page script as a string.
			return chinaSDK.getInstance().getSDKVersionLocal();
		}

		@JavascriptInterface
		public void apkSubmitInfo(int dataType, String userJson) {
			Log.i("", "apkSubmitInfo: " + userJson);
			try {
				JSONObject jsonObject = new JSONObject(userJson);
				UserExtraData userdata = new UserExtraData();
				// dataType is passed through unchanged from the page, while roleLevel goes in as a
				// string and serverID as an int; pay level and extension are fixed values.
				userdata.setDataType(dataType);
				userdata.setRoleID(jsonObject.optString("roleID"));
				userdata.setRoleName(jsonObject.optString("roleName"));
				userdata.setRoleLevel(jsonObject.optString("roleLevel"));
				userdata.setRoleCTime(jsonObject.optLong("createTime"));
				userdata.setPayLevel("0");
				userdata.setServerID(jsonObject.optInt("serverID"));
				userdata.setServerName(jsonObject.optString("serverName"));
				userdata.setExtension("");
				userdata.setRoleZsLevel(jsonObject.optInt("roleTransLevel"));
				sdk.sdkSubmit(userdata);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@JavascriptInterface
		public void apkSwitch() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdk.sdkSwitch();
				}
			});
		}

		@JavascriptInterface
		public void apkExit() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdk.sdkExit();
				}
			});
		}

		@JavascriptInterface
		public void apkCheckRole() {

		}

		@JavascriptInterface
		public void apkCheckRedState(final boolean b) {

		}

		@JavascriptInterface
		public String getRealAppid() {
			String realAppid = "";
			// An empty or null channel info returns the empty string without parsing.
			if(TextUtils.isEmpty(chinaSDK.getInstance().getChannelInfo()))
			{
				return realAppid;
			}
			try
			{
				JSONObject channelInfo = new JSONObject(chinaSDK.getInstance().getChannelInfo());
				JSONObject data = channelInfo.getJSONObject("data");
				// The extension field holds a JSON document stored as a string, so it is parsed a
				// second time; any missing key or parse failure leaves realAppid empty.
				JSONObject extension = new JSONObject(data.getString("extension"));
				realAppid = extension.getString("appid");
			}catch (Exception ex)
			{

			}
			return realAppid;
		}
	}

	private final BelnoTecSDK sdk = BelnoTecSDK.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mWebView = new YEWebview(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(lp);
		setContentView(mWebView);
		// Settings are applied before the client and bridge are attached; nothing is loaded yet,
		// as loading waits for onInit.
		webViewSetting();

		// Compares authorities (host and port) against mUrl; String.valueOf keeps a null mUrl,
		// before onInit, from reaching Uri.parse.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the game's own host loads here, beside the youyusdk bridge; other sites open outside the app.
				if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(String.valueOf(mUrl)).getAuthority())) {
					view.loadUrl(url);
				} else {
					try {
						// Other hosts go to whichever app handles the link; if none exists the
						// exception is logged and the tap does nothing.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						LogUtil.e("no app opens " + url);
					}
				}
				// Returning true means this method handled every navigation, including the
				// same-host loadUrl above.
				return true;
			}
		});
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// Replaces the transparent color just set with the drawable as the view's background.
		mWebView.setBackgroundResource(R.drawable.webview_bg);
		// Registered before any page loads, so the object is present as window.youyusdk when
		// onInit loads the game.
		mWebView.addJavascriptInterface(new JSInterface(), "youyusdk");
		// init runs only on agreement; on refusal nothing follows, so the sdk is never initialized
		// and no page loads.
		sdk.showUserAgrement(this,new ZW2UserAgrementCallback(){

			@Override
			public void onAgree() {
				init();
			}

			@Override
			public void onDisAgree() {

			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void webViewSetting() {
		//系统api在26或以上的开启安全扫描
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			mWebView.getSettings().setSafeBrowsingEnabled(true);
		}
		WebSettings websettings = mWebView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		websettings.setSupportZoom(true);
		websettings.setBuiltInZoomControls(true);
		websettings.setDisplayZoomControls(false);
		websettings.setAllowFileAccess(true);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setDefaultTextEncodingName("utf-8");

		// Cookies are enabled app-wide through the shared CookieManager, not per view.
		CookieManager.getInstance().setAcceptCookie(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /*第三方cookies在5.0之上默认被禁止，这时需要手动打开*/
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(mWebView,true);
		}

        /**
        * 开启 DOM storage API 功能
         */
		websettings.setDomStorageEnabled(true);

		mWebView.setVerticalScrollbarOverlay(true);

		// Alerts fall through to the default handling.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	/**
	 * Registers the listener before sdkInit so callbacks that initialization triggers already have
	 * a receiver.
	 */
	private void init() {
		BelnoTecSDK.getInstance().setSdkListener(new BelnoTecListener() {

			@Override
			public void onLoginResult(SDKToken token) {
				// JSON is built by hand: uid and token are quoted, appid is inserted unquoted, so
				// an app id of 7 gives {"uid":"42","token":"abc","appid":7}.
				String result = "{\"uid\":\""+token.getUserID()+"\",\"token\":\""+token.getToken_bg()+"\",\"appid\":"+chinaSDK.getInstance().getMergeAppId()+"}";
				Log.d("MergeSDK", "onLoginResult:" + result);
				// WebView methods must run on the UI thread, so each listener callback posts its
				// work through sdkRunOnMainThread.
				sdk.sdkRunOnMainThread(new Runnable() {
					@Override
					public void run() {

						// The JSON sits inside single quotes, so youyuLoginCallback receives it as
						// a string.
						mWebView.loadUrl("javascript:youyuLoginCallback('"
								+ result + "')");

					}
				});
			}

			@Override
			public void onLogout() {

				sdk.sdkRunOnMainThread(new Runnable() {
					@Override
					public void run() {
						// Reloading the game address resets the page after logout.
						mWebView.loadUrl(mUrl);
					}
				});
			}

			@Override
			public void onPayResult(String payResult) {

				sdk.sdkRunOnMainThread(new Runnable() {

					@Override
					public void run() {

						// payResult is handed to the page as a single-quoted string, unparsed
						// here.
						mWebView.loadUrl("javascript:youyuPayResult('" + payResult
								+ "')");
					}
				});

			}

			@Override
			public void onExit() {
				sdk.sdkRunOnMainThread(new Runnable() {
					public void run() {

						// The activity is finished and then the whole process is ended.
						finish();
						System.exit(0);
					}
				});
			}

			@Override
			public void onInit() {
				// 获取 游戏地址
				mUrl = chinaSDK.getInstance().gameUrl;
				LogUtil.i(mUrl + "");
				// A null or empty address leaves the view blank; both page loading and the
				// navigation filter rely on the mUrl set here.
				if (!TextUtils.isEmpty(mUrl)) {
					sdk.sdkRunOnMainThread(new Runnable() {

						@Override
						public void run() {
							// 加载游戏地址
							mWebView.loadUrl(mUrl);
						}
					});
				}

			}

			@Override
			public void onResult(final int code, final String msg) {
				LogUtil.i(code + "==========");
				sdk.sdkRunOnMainThread(new Runnable() {

					@Override
					public void run() {
						// The numeric code is quoted, so youyuResult receives it as a string such
						// as '0'.
						mWebView.loadUrl("javascript:youyuResult('" + code
								+ "')");
					}
				});
			}

			@Override
			public void onIDVerification(boolean isOK, int type) {

			}
		});
		// appid and appkey come from manifest meta-data under YY_APPID and YY_APPKEY.
		String appid = SDKTools.getMetaData(this, "YY_APPID");
		String appkey = SDKTools.getMetaData(this, "YY_APPKEY");

		BelnoTecSDK.getInstance().sdkInit(this,true,appid,appkey);
	}

	@Override
	public void onBackPressed() {

		// Back skips the default finish and starts the sdk exit flow; the activity closes only if
		// the sdk calls onExit.
		BelnoTecSDK.getInstance().sdkExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This and the following hooks forward to the sdk first, then call the parent.
		sdk.sdkonActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		sdk.sdkonStart();
		super.onStart();
	}

	@Override
	public void onPause() {
		sdk.sdkonPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		sdk.sdkonResume();
		super.onResume();
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		sdk.sdkonNewIntent(newIntent);
		super.onNewIntent(newIntent);
	}

	@Override
	public void onStop() {
		sdk.sdkonStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		sdk.sdkonDestroy();
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		sdk.sdkonRestart();
		super.onRestart();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		Log.i("Demo", "onRequestPermissionsResult");
		sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
