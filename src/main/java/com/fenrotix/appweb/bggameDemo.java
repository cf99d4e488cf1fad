/*
 * Demo screen for a game SDK: buttons call the SDK for login, pay, role submit, logout and exit,
 * and one button opens H5PayActivity with a URL and referer typed by the user. onCreate registers
 * the SDK listener first and then shows the user agreement, and sdkInit runs only after the user
 * agrees. Results come back through the listener callbacks. Every activity lifecycle, result,
 * intent and permission event is also passed on to the SDK.
 */
package com.fenrotix.appweb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.yegameSdk.BelnoTecListener;
import com.belnotec.yegameSdk.BelnoTecSDK;
import com.belnotec.yegameSdk.yegame.ZW2UserAgrementCallback;
import com.meldelin.plugin_core.utils.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.verify.SDKToken;
import com.youyu.y200192.R;
import com.meldelin.plugin_core.pay.H5PayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class bggameDemo extends Activity {



	Button btn_login ;
	Button btn_share;
	Button btn_logout;
	Button btn_pay;
	Button btn_exit;
	Button mGo;
	TextView mTextView;
	EditText mEditText,murl,mreferer;
	/**
	 * Holds the last price parsed by pay(). A failed parse returns before this field is assigned,
	 * so it keeps its earlier value.
	 */
	float price = 1.00f;

	/**
	 * Replaced by generateOrder() at the start of every pay() call.
	 */
	String orderID = "";
	String extension = null;

	Activity mActivity = this;
	Button btn_switch;
	Button btn_submit;
	private Button btn_save;
	private EditText et_appid;
	private EditText et_appkey;
	private EditText et_channel;
	/**
	 * The one SDK object used by every button, the listener and the lifecycle forwarding below.
	 */
	private final BelnoTecSDK sdk = BelnoTecSDK.getInstance();
	/**
	 * Passed, together with mAppkey, to sdkInit in init().
	 */
	private String mAppid = "YOUR_APP_ID";
	private String mAppkey = "YOUR_APP_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.demo_layout);
		
		Log.i("Demo", "onCreate");
		
		btn_login = findViewById(R.id.button_login );
		btn_pay = findViewById(R.id.button_pay );
		btn_share = findViewById(R.id.button_share);
		btn_logout = findViewById(R.id.button_logout);
		btn_exit = findViewById(R.id.button_exit);
		mGo = findViewById(R.id.submit);
		btn_switch = findViewById(R.id.button_switch);
		btn_submit = findViewById(R.id.button_submit);
		btn_save = findViewById(R.id.btn_save);
		et_appid = findViewById(R.id.et_appid);
		et_appkey = findViewById(R.id.et_appkey);
		et_channel = findViewById(R.id.et_channel);
		mEditText = findViewById(R.id.text);
		murl= findViewById(R.id.url);
		mreferer= findViewById(R.id.referer);

		// Puts the cursor after any prefilled price text, so typing adds to the end of it.
		mEditText.setSelection(mEditText.getText().length());
		mTextView = findViewById(R.id.text_view);

		btn_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("MergeSDK","switch");
			}
		});

		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitInfo();
			}
		});

		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//登陆接入接口
				login();
			}
		});

		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
			} 
			
		});
		
		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		
		btn_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		
		btn_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		
		// The extras always carry method "POST". The url and referer keys are added only when
		// their fields are non-empty, so blank fields leave those keys out.
		mGo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(bggameDemo.this, H5PayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("method", "POST");
				if(!TextUtils.isEmpty(murl.getText().toString())){
					bundle.putString("url", murl.getText().toString());
				}

				if(!TextUtils.isEmpty(mreferer.getText().toString())){
					bundle.putString("referer", mreferer.getText().toString());
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});




		// The listener is set before the agreement dialog, so it is already in place when init()
		// runs from onAgree.
		try {
			sdk.setSdkListener(new BelnoTecListener() {
				@Override
				public void onResult(int code, String msg) {
					Log.i("Demo","onResult:"+code);
				}

				@Override
				public void onLoginResult(SDKToken token) {
					// Packs the user ID and token into a JSON object of the form
					// {"code":0,"loginInfo":{"uid":...,"token":...}}. A JSONException is only
					// printed.
					Log.i("Demo",token.toString());
					String uid = token.getUserID();
					token.getSdkUsername();
					try {
						JSONObject result = new JSONObject();
						JSONObject loginInfo = new JSONObject();
						loginInfo.put("uid", uid);
						loginInfo.put("token", token.getToken_bg());

						result.put("code", 0);
						result.put("loginInfo", loginInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onInit() {
					Log.i("Demo","onInit");
				}

				@Override
				public void onLogout() {
					Log.i("Demo","onLogout");

				}

				@Override
				public void onExit() {
					LogUtil.d( "退出游戏11");
					// Reached after sdkExit completes and ends the whole process. It is the shown
					// path that closes the app after the back button or the exit button.
					System.exit(0);
				}

				@Override
				public void onIDVerification(boolean isAdult, int age) {
					LogUtil.d( "实名结果" + isAdult + "  age = " + age);
				}

				@Override
				public void onPayResult(String orderID) {
				}
			});
			// The SDK is initialised only on agreement. If the user declines, nothing happens and
			// the SDK stays uninitialised.
			sdk.showUserAgrement(this, new ZW2UserAgrementCallback() {
				@Override
				public void onAgree() {
					init();
				}

				@Override
				public void onDisAgree() {

				}
			});
		} catch (Exception e) {
			// Any exception from registering the listener or showing the dialog is printed, and
			// the activity stays open.
			e.printStackTrace();
		}
	}


    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void init() {
		LogUtil.d( "demo初始化：appid=" + mAppid);
		// Uses the activity itself as the SDK's host, with the app id and key fields.
		sdk.sdkInit(mActivity, true, mAppid, mAppkey);
	}
	private void login(){
		sdk.sdkLogin();
	}
	private void login(String customData) {
		sdk.sdkLogin("qq");
	}
	private void realName(){
		sdk.sdkRealName();
	}
	private void switchAcc(){
		sdk.sdkSwitch();
	}

	/**
	 * Sends fixed role and server data with data type 3 to the SDK. The values are not taken from
	 * the screen.
	 */
	private void submitInfo() {
		UserExtraData userExtraData = new UserExtraData();
		userExtraData.setDataType(3);
		userExtraData.setUserID("4254234");
		userExtraData.setRoleID("241909000056");
		userExtraData.setRoleName("赵子龙");
		userExtraData.setRoleLevel("1");
		userExtraData.setRoleCTime(20180909);
		userExtraData.setPayLevel("0");
		userExtraData.setServerID(1909);
		userExtraData.setServerName("天地140服");
		userExtraData.setUserName("test");
		userExtraData.setExtension("");
		sdk.sdkSubmit(userExtraData);
	}


	private void logout(){
		sdk.sdkLogout();
	}
	private void exit(){
		sdk.sdkExit();
	}
	private void pay(){
		// The order ID is regenerated before the price is checked, so a rejected price still
		// replaces orderID.
		orderID = generateOrder();
		// The price comes from the text field. An empty or non-numeric value pays nothing.
		try {
			// Surrounding spaces are trimmed, so " 6.5 " gives 6.5f. The input "1e2" is also
			// accepted and gives 100.0f.
			price = Float.parseFloat(mEditText.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
			return;
		}
		PayParams params = new PayParams();
		params.setCoinNum(100);
		params.setRatio(1);
		params.setProductID("100");
		params.setProductName("100元宝");
		params.setProductDesc("购买100元宝");
		params.setPrice(price);
		params.setBuyNum(1);
		params.setRoleID("241909000056");
		params.setRoleName("赵子龙");
		params.setRoleLevel(1);
		params.setServerID("1909");
		params.setServerName("天地140服");
		params.setVip("0");
		params.setPayNotifyUrl("");
		// The same generated ID goes both into the extension and into the order ID.
		params.setExtension(orderID);
		params.setOrderID(orderID);
		sdk.sdkPay(params, false);
	}

	/**
	 * Builds a 20-digit ID: 14 timestamp digits to the second, followed by 6 random digits from 0
	 * to 9. Two orders made in the same second differ only by those digits, so they collide with a
	 * chance of 1 in 1,000,000.
	 */
	private String generateOrder() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String order = df.format(new Date());
		Random random = new Random();
		for (int i = 0; i < 6; i++) {
			order += ""+random.nextInt(10);
		}
		return order;
	}

	@Override
	public void onBackPressed() {
		// Does not finish the activity itself. Closing is left to the SDK's exit flow and its
		// onExit callback.
		exit();
	}

	/* SDK 回调函数 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results to the SDK before the default handling. onStart, onPause, onNewIntent and
		// onRestart also call the SDK first, while onResume, onStop and onDestroy call the
		// superclass first.
		sdk.sdkonActivityResult(requestCode,resultCode,data);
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
		Log.i("Demo","onPause,QiLinTransLog");
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.i("Demo","onResume,QiLinTransLog");
		sdk.sdkonResume();
	}

	@Override
	public void onNewIntent(Intent intent) {
		sdk.sdkonNewIntent(intent);
		super.onNewIntent(intent);
		Log.i("Demo","onNewIntent");
	}
	@Override 
	public void onStop() {
		super.onStop();
		Log.i("Demo","onStop");
		sdk.sdkonStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("Demo","ondestroy");
		sdk.sdkonDestroy();
	}
	@Override
	public void onRestart() {
		sdk.sdkonRestart();
		Log.i("Demo","onRestart");
		super.onRestart();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i("Demo","onRequestPermissionsResult");
		// Hands permission results to the SDK before the default handling.
		BelnoTecSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
