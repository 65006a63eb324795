/*
 * Builds the "me" tab of the main screen: the user's avatar and nickname, a logout link, count
 * badges for five order states, and entry tiles for settings, messages, addresses, orders,
 * favourites, steps, recycle bin, customer service and about. The views are created in order:
 * onCreateView keeps the context and makes an image loader, onViewCreated looks up every view, and
 * onActivityCreated attaches the listeners, which need the view fields already set. Almost every
 * entry reads the "islogin" flag from the app's shared preferences when it is clicked, and opens
 * either its target screen or the login screen. While signed in, onResume asks the server again
 * for the user detail and the order counts and writes them into the avatar, the nickname and the
 * badges. Confirming logout clears the flag and the session, resets those views and opens the
 * login screen.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.StateOrderCountBean;
import com.alnedor.haohao.bean.UserDetailInfoBean;
import com.alnedor.haohao.bean.UserInfoBean;
import com.alnedor.haohao.ui.activity.my_center.AboutOurActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.ManageAddressActivity;
import com.alnedor.haohao.ui.activity.my_center.MsgCenterActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.my_center.MyStepActivity;
import com.alnedor.haohao.ui.activity.my_center.Recycle_binactivity;
import com.alnedor.haohao.ui.activity.my_center.SettingActivity;
import com.alnedor.haohao.ui.activity.order.MyOrderActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link MeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Set in onCreateView and used by the listeners, dialogs, toasts, the image loader and the
     * network callbacks, so it is null until the view has been created.
     */
    private Context context;
    /**
     * Created again each time the view is created, and used only by loadUserInfo to put the
     * server's avatar picture into headImage.
     */
    private ImageLoader2 imageLoader;
    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult, so
     * the two uses must stay equal.
     */
    private static final int REQUEST_CALL_PHONE  = 0;
    private ImageView settingIv, messageIv, headImage;
    /**
     * Clickable tiles, assigned in initViews; each one is null until onViewCreated has run.
     */
    private FrameLayout mySettingFl, myAddressFl, myMessageFl, waitPayFl, waitSendFl, waitReceiveFl, refundFl, waitCommentFl, recycleBinFl, callServiceFl, aboutOurFl, myStepFl, myCollectFl;
    private RelativeLayout userOrderRl;
    private String nickname;
    private UserInfoBean userInfo;
    /**
     * nicknameTv shows either the server nickname or the login prompt, and logoutTv is made
     * visible by loadUserInfo and hidden again on logout.
     */
    private TextView nicknameTv, logoutTv;
    /**
     * Badges holding the count for each order state; each is hidden when its count is zero and all
     * are hidden on logout.
     */
    private Button waitPayBtn, waitSendBtn, waitReceiveBtn, refundBtn, waitCommentBtn;

    /**
     * Fragments are rebuilt by the framework through a public no-argument constructor, so this
     * must stay.
     */
    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance() {
        // An empty Bundle is attached so that getArguments returns non-null even though no
        // arguments are passed yet.
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's context is taken here, before inflation, because the image loader needs
        // it.
        context = getContext();
        imageLoader = new ImageLoader2(context);
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The views must be found before onActivityCreated attaches listeners to them.
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so every view field is set; attaching listeners any
        // earlier would dereference null fields.
        bindClickListeners();
    }

    /**
     * 给控件绑定点击事件
     */
    private void bindClickListeners() {
        // These six tiles share the fragment's own onClick, which chooses what to open by view id.
        waitPayFl.setOnClickListener(this);
        waitSendFl.setOnClickListener(this);
        waitReceiveFl.setOnClickListener(this);
        refundFl.setOnClickListener(this);
        waitCommentFl.setOnClickListener(this);
        recycleBinFl.setOnClickListener(this);

        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time rather than cached, so a logout takes effect at
                // once; a missing key counts as logged out because the default is false.
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, SettingActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        // Same routing as the settings icon: settings when logged in, otherwise the login screen.
        mySettingFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, SettingActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        // Tapping the avatar follows the same settings-or-login routing.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, SettingActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Tapping the nickname follows the same settings-or-login routing.
        nicknameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, SettingActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //退出登录
        logoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, the logout text opens the login screen instead of asking for
                // confirmation.
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {
                    //显示对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.hint);
                    builder.setMessage("您确定要退出登录吗？");
                    // On confirm, the local state is reset first and the server logout request is
                    // then sent without waiting; its reply is only logged.
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //清空对应的用户标识
                            HaohaoApp.sharedPreferences.edit().putBoolean("islogin", false).apply();
                            //把内存中的头像更换
                            headImage.setImageResource(R.mipmap.photo_headnull_small);
                            //把内存中的昵称更换
                            nicknameTv.setText(R.string.login_or_register);
                            //隐藏退出按钮
                            logoutTv.setVisibility(View.GONE);
                            //网络请求退出登录接口
                            OkGo.get("https://member.shop.example/logout")
                                    .tag(this)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            Log.d("TAG", "onSuccess: 退出返回的消息" + s);
                                        }
                                    });

                            // The badges are hidden here because onResume fetches counts only
                            // while logged in, so stale counts would otherwise stay on screen.
                            waitPayBtn.setVisibility(View.GONE);
                            waitSendBtn.setVisibility(View.GONE);
                            waitReceiveBtn.setVisibility(View.GONE);
                            refundBtn.setVisibility(View.GONE);
                            waitCommentBtn.setVisibility(View.GONE);
                            // Both the stored user info and the user id are cleared, so later
                            // requests no longer carry the old user.
                            UserSession.getInstance(context).clearUserInfo();
                            UserSession.getInstance(context).clearUserId();
                            // The login screen opens straight away, after the local session has
                            // been cleared.
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    });
                    // The cancel button needs no action, since AlertDialog buttons dismiss the
                    // dialog by themselves.
                    builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //消息中心入口
        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, MsgCenterActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //消息中心入口
        myMessageFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, MsgCenterActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //地址管理入口
        myAddressFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, ManageAddressActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //全部订单入口
        userOrderRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, MyOrderActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //我的收藏
        myCollectFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {

                    startActivity(new Intent(context, MyCollectActivity.class));
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        //联系客服入口
        callServiceFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets two listeners: the first only dismisses it, and the second
                // dismisses it and then places the service call.
                final CustomerDialog dialog = new CustomerDialog(context);
                dialog.AlertMessageDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Runtime permissions exist from API 23 on; on older versions CALL_PHONE
                        // is granted at install, so the call is placed directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                // Requesting through the fragment sends the result to this
                                // fragment's onRequestPermissionsResult, which places the call if
                                // access is granted; the return ends this click.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE,}, REQUEST_CALL_PHONE);
                                return;
                            } else {
                                // ACTION_CALL starts the call without going through the dialer,
                                // which is why the CALL_PHONE permission is needed.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                                startActivity(intent);

                            }

                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        }
                    }
                }, "是否需要联系客服", null, "取消", "确定");
            }
        });
        //关于我们
        aboutOurFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about entry has no login check, unlike most other entries.
                Intent intent = new Intent(getActivity(), AboutOurActivity.class);
                startActivity(intent);
            }
        });
        //我的步数
        myStepFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step screen is open only to logged-in users and sends others to login.
                boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
                if (islogin) {
                    Intent intent = new Intent(getActivity(), MyStepActivity.class);
                    startActivity(intent);
                } else {

                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // The permission is checked again instead of reading grantResults, so the result
                // depends on the current grant state.
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                } else {
                    // When access is denied, no call is placed and the user is told to enable the
                    // permission by hand.
                    Toast.makeText(context, "请手动打开拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {
        // Each cast must match the widget type in fragment_me, or a ClassCastException is thrown.
        settingIv = (ImageView) view.findViewById(R.id.setting_iv);
        messageIv = (ImageView) view.findViewById(R.id.message_me);
        mySettingFl = (FrameLayout) view.findViewById(R.id.my_setting_fl);
        myAddressFl = (FrameLayout) view.findViewById(R.id.my_address_fl);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
        logoutTv = (TextView) view.findViewById(R.id.logout_tv);
        myMessageFl = (FrameLayout) view.findViewById(R.id.my_message_fl);

        // These ids are the ones onClick switches on, so they must stay in step with its cases.
        waitPayFl = (FrameLayout) view.findViewById(R.id.daifu);
        waitSendFl = (FrameLayout) view.findViewById(R.id.daifa);
        waitReceiveFl = (FrameLayout) view.findViewById(R.id.daishou);
        refundFl = (FrameLayout) view.findViewById(R.id.tuihuan);
        waitCommentFl = (FrameLayout) view.findViewById(R.id.daiping);
        recycleBinFl = (FrameLayout) view.findViewById(R.id.recycle_bin);
        userOrderRl = (RelativeLayout) view.findViewById(R.id.userorder);
        callServiceFl = (FrameLayout) view.findViewById(R.id.call_service);
        aboutOurFl = (FrameLayout) view.findViewById(R.id.about_our);
        myStepFl = (FrameLayout) view.findViewById(R.id.my_step);
        myCollectFl = (FrameLayout) view.findViewById(R.id.my_collect_fl);

        // Badges updated by loadOrderCounts and hidden on logout.
        waitPayBtn = (Button) view.findViewById(R.id.daifukuan_btn);
        waitSendBtn = (Button) view.findViewById(R.id.daifahuo_btn);
        waitReceiveBtn = (Button) view.findViewById(R.id.daishouhuo_btn);
        refundBtn = (Button) view.findViewById(R.id.tuikuantuihuo_btn);
        waitCommentBtn = (Button) view.findViewById(R.id.daipingjia_btn);
    }


    /**
     * Called from onResume only while logged in; the logout link is shown before the request
     * returns.
     */
    public void loadUserInfo() {
        int userId = UserSession.getInstance(context).getUserId();
        logoutTv.setVisibility(View.VISIBLE);
        // Posts the session's user id; the fragment is used as the request tag.
        OkGo.post("https://member.shop.example/user/detail")
                .tag(this)
                .params("userId", userId)
                .execute(new AbsCallback<UserDetailInfoBean>() {
                    @Override
                    public UserDetailInfoBean convertSuccess(Response response) throws Exception {
                        // The body is read once and parsed with Gson into the detail bean, which
                        // is then passed to onSuccess.
                        return new Gson().fromJson(response.body().string(), UserDetailInfoBean.class);
                    }

                    @Override
                    public void onSuccess(UserDetailInfoBean bean, Call call, Response response) {
                        // When the status is false the avatar and nickname keep their current
                        // values.
                        if (bean.isStatus()) {
                            //首先把头像和昵称显示出来
                            Log.d("TAG", "onSuccess: 准备更新个人界面的头像和昵称,json是：" + new Gson().toJson(bean));
                            // The avatar comes from the logo picture field of the returned data,
                            // and the nickname from its nickname field.
                            imageLoader.loadImage(headImage, bean.getData().getLogoPic());
                            nicknameTv.setText(bean.getData().getNickname());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only logged, so the screen keeps whatever it showed before.
                        Log.d("TAG", "拉取用户信息的onError: 执行了");
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both branches only log; the screen is refreshed in onResume instead.
        if (!hidden) {
            Log.d("TAG", "onHiddenChanged: 碎片显示了，刷新界面");

        } else {
            Log.d("TAG", "onHiddenChanged: 隐藏界面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to this screen refetches both profile and counts; when logged out nothing is
        // fetched and the views keep their current content.
        boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
        if (islogin) {
            //重新拉取个人信息
            loadUserInfo();
            //重新拉取订单信息
            loadOrderCounts();
            Log.d("TAG", "onResume: me碎片执行了onResume");
        }
    }

    //拉去订单信息
    private void loadOrderCounts() {

        // The order statistics request sends the session cookie as a header and the user id as a
        // form parameter.
        OkGo.post("https://order.shop.example/order/statistic")
                .tag(this)
                .headers("cookie", UserSession.getInstance(context).getCookie())
                .params("userId", UserSession.getInstance(context).getUserId())
                .execute(new AbsCallback<StateOrderCountBean>() {
                    @Override
                    public StateOrderCountBean convertSuccess(Response response) throws Exception {
                        // The response code is passed to the network helper before the body is
                        // read and parsed.
                        NetworkUtils.handleResponseCode(context, response.code());
                        String json = response.body().string();

                        Log.d("TAG", "convertSuccess: 拉取用户订单信息的code值：" + response.code() + "json是：" + json);
                        return new Gson().fromJson(json, StateOrderCountBean.class);

                    }

                    @Override
                    public void onSuccess(StateOrderCountBean bean, Call call, Response response) {
                        // Both a true status and non-null data are required; otherwise every badge
                        // keeps its current state.
                        if (bean.isStatus() && bean.getData() != null) {
                            //把json数据显示出来
                            Log.d("TAG", "onSuccess: json是：" + new Gson().toJson(bean).toString());

                            // Example: a wait-pay count of 3 shows the badge with text "3", while
                            // 0 hides it; appending "" turns the int into text, because setText
                            // with an int would be read as a resource id.
                            if (bean.getData().getWaitPayNumber() == 0) {
                                waitPayBtn.setVisibility(View.GONE);
                            } else {
                                waitPayBtn.setVisibility(View.VISIBLE);
                                waitPayBtn.setText(bean.getData().getWaitPayNumber() + "");
                            }
                            if (bean.getData().getWaitSendNumber() == 0) {
                                waitSendBtn.setVisibility(View.GONE);
                            } else {
                                waitSendBtn.setVisibility(View.VISIBLE);
                                waitSendBtn.setText(bean.getData().getWaitSendNumber() + "");
                            }
                            // The claim-status count is the one that feeds the receive badge.
                            if (bean.getData().getWaitClaimStatusesNumber() == 0) {
                                waitReceiveBtn.setVisibility(View.GONE);
                            } else {
                                waitReceiveBtn.setVisibility(View.VISIBLE);
                                waitReceiveBtn.setText(bean.getData().getWaitClaimStatusesNumber() + "");
                            }
                            // The exchange count is the one that feeds the refund badge.
                            if (bean.getData().getExchangeNumber() == 0) {
                                refundBtn.setVisibility(View.GONE);
                            } else {
                                refundBtn.setVisibility(View.VISIBLE);
                                refundBtn.setText(bean.getData().getExchangeNumber() + "");
                            }
                            if (bean.getData().getWaitCommentNumber() == 0) {
                                waitCommentBtn.setVisibility(View.GONE);
                            } else {
                                waitCommentBtn.setVisibility(View.VISIBLE);
                                waitCommentBtn.setText(bean.getData().getWaitCommentNumber() + "");
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only logged, so the badges keep their previous state.
                        Log.d("TAG", "onError: 执行了");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // One login check covers all six order tiles; when logged out, any of them opens login.
        boolean islogin = HaohaoApp.sharedPreferences.getBoolean("islogin", false);
        if (islogin) {
            // One intent is built before the switch and shared by the five order-state tiles,
            // which differ only in their tab extra.
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);

            switch (view.getId()) {
                case R.id.daifu:

                    // The five states pass tabnum 1 to 5 in tile order: pay, send, receive,
                    // refund, comment.
                    intent.putExtra("tabnum", 1);
                    getActivity().startActivity(intent);
                    break;
                case R.id.daifa:

                    intent.putExtra("tabnum", 2);
                    getActivity().startActivity(intent);
                    break;
                case R.id.daishou:

                    intent.putExtra("tabnum", 3);
                    getActivity().startActivity(intent);
                    break;
                case R.id.tuihuan:
                    intent.putExtra("tabnum", 4);
                    getActivity().startActivity(intent);
                    break;
                case R.id.daiping:
                    intent.putExtra("tabnum", 5);
                    getActivity().startActivity(intent);
                    break;
                // The recycle bin opens its own activity and does not use the shared order intent.
                case R.id.recycle_bin:
                    Intent intents = new Intent(getActivity(), Recycle_binactivity.class);
                    getActivity().startActivity(intents);
                    break;
            }
        } else {
            // This else branch is reached from any of the six tiles while logged out.
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
