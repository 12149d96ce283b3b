/*
 * Login screen that offers phone login and third-party login through the Umeng social SDK. init
 * wires the views and registers the Sina, QQ, QZone and WeChat handlers on the shared mController.
 * The phone button only checks that both fields are filled before it opens MainActivity. Each
 * third-party button calls login, which runs OAuth on mController; a non-empty uid starts
 * getUserInfo, opens MainActivity and finishes this screen, and getUserInfo saves the access token
 * in the "token" preferences when its callback arrives. onActivityResult hands SSO results back to
 * the matching handler.
 */
package cn.mivarex.easynurse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.easynurse.R;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.util.TextUtil;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class MainLoginActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_wechat;
    private ImageView iv_sina;
    private ImageView iv_qq;
    private EditText et_phone;
    private EditText et_pass;
    private TextView tv_forget;
    private TextView tv_tittle;

    private Button btn_login;
    private Button btn_register;

    /**
     * Both are assigned only after a successful profile fetch in getUserInfo.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences token;

    /**
     * A single social service, obtained under the "com.umeng.share" key and shared by the platform
     * setup, login, getUserInfo and onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        init();

    }

    private void init() {
        btn_login = (Button) findViewById(R.id.main_login_phone_commit);
        btn_register = (Button) findViewById(R.id.main_register_phone_commit);
        tv_forget = (TextView) findViewById(R.id.main_login_phone_forget);
        et_pass = (EditText) findViewById(R.id.main_login_password);
        et_phone = (EditText) findViewById(R.id.main_login_phone_id);
        iv_qq = (ImageView) findViewById(R.id.main_login_phone_qq);
        iv_sina = (ImageView) findViewById(R.id.main_login_phone_sina);
        iv_wechat = (ImageView) findViewById(R.id.main_login_phone_wechat);
        tv_tittle = (TextView) getView(R.id.main_login_tittle);


        TextUtil.setFace(tv_tittle, TextUtil.FaceType.WIDE);

        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);

        iv_qq.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);

        // Platforms are registered during setup, so they exist before any login icon can be
        // tapped.
        configPlatforms();

    }

    @Override
    public void refresh(Object... params) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_login_phone_forget:
                Intent forget = new Intent(this, ForgetPassActivity.class);
                startActivity(forget);
                break;
            case R.id.main_login_phone_commit:
                // An empty phone number or password shows a toast; otherwise MainActivity opens
                // and this screen stays in the back stack, since finish is not called here.
                if (TextUtils.isEmpty(et_phone.getText().toString())
                        || TextUtils.isEmpty(et_pass.getText().toString())) {
                    Toast.makeText(this, "账户和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent login = new Intent(this, MainActivity.class);
                    startActivity(login);
                }


                break;
            case R.id.main_register_phone_commit:
                Intent register = new Intent(this, RegisterPhoneActivity.class);
                startActivity(register);
                break;
            // Each social icon maps to one SHARE_MEDIA platform, which is passed to login.
            case R.id.main_login_phone_sina:
                login(SHARE_MEDIA.SINA);
                break;
            case R.id.main_login_phone_wechat:
                login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.main_login_phone_qq:
                login(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * 方法描述：配置需要分享的相关平台
     */
    private void configPlatforms() {

        // Sina is set as an SSO handler on the controller config, while the QQ, QZone and WeChat
        // handlers are added through their own addToSocialSDK calls.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        addQQQZonePlatform();

        addWXPlatform();
    }

    private void addWXPlatform() {
        // 注意：在微信授权的时候，必须传递appSecret
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(MainLoginActivity.this, appId,
                appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(MainLoginActivity.this,
                appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 添加QQ和QZone平台支持
     */
    private void addQQQZonePlatform() {
        // The QQ and QZone handlers are built from the same id and key.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(MainLoginActivity.this,
                appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com");
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
                MainLoginActivity.this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 委托UM验证授权
     */
    private void login(final SHARE_MEDIA platform) {
        // Every callback except onComplete only shows a toast; in onComplete the uid in the
        // returned Bundle decides whether login succeeds.
        mController.doOauthVerify(MainLoginActivity.this, platform,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Toast.makeText(MainLoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        Toast.makeText(MainLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        // getString gives null for a missing uid, and TextUtils.isEmpty treats
                        // null or empty as failure, so the user stays on this screen.
                        String uid = value.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            // getUserInfo only starts the profile request; the navigation below
                            // does not wait for its result.
                            getUserInfo(platform);
                            //验证成功后的操作
                            Intent login = new Intent(MainLoginActivity.this, MainActivity.class);
                            startActivity(login);
                            finish();
                        } else {
                            Toast.makeText(MainLoginActivity.this, "授权失败...",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(MainLoginActivity.this, "授权取消",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取授权平台的用户信息
     */
    private void getUserInfo(SHARE_MEDIA platform) {
        mController.getPlatformInfo(MainLoginActivity.this, platform,
                new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // A null info map skips both the greeting and the token save.
                        if (info != null) {
                            Toast.makeText(MainLoginActivity.this, "欢迎登陆,"+info.get("screen_name"), Toast.LENGTH_SHORT).show();
                            // Stores the platform's access_token under "accessToken" in private
                            // preferences; commit writes it synchronously before returning.
                            token = getSharedPreferences("token", Context.MODE_PRIVATE);
                            editor = token.edit();
                            editor.putString("accessToken", (String) info.get("access_token"));
                            editor.commit();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);

        }
    }

}
