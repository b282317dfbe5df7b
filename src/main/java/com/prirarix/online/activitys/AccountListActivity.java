/*
 * Shows the logged-in user's own school together with every school reachable through the user's
 * bound school accounts, and lets the user pick a default school or unbind an account. start()
 * sets up the pull-to-refresh header and the list adapter before initData() fetches the bound
 * accounts. The pull gesture, the retry text and each AccoutEvent all lead back to initData(), the
 * last two through swipe.autoRefresh(). On each successful load the flat schools list behind the
 * adapter is rebuilt with the own entry first. Tapping a row makes it the default through
 * saveStrore. Long-pressing a row records clickPos and opens the unbind dialog, whose confirm
 * button runs unbind().
 */
package com.prirarix.online.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.response.AccountBean;
import com.prirarix.online.bean.response.CodeBean;
import com.prirarix.online.bean.response.DefaultSchool;
import com.prirarix.online.bean.response.SchoolBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.NetworkUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import event.AccoutEvent;
import event.RefreshFirstANdSecondPageEvent;
import event.UserInfoEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.PromptDialog;
import view.rerfresh.CustomRefreshHeader;

public class AccountListActivity extends BaseActivity
{
    ListView listAccount;
    SmartRefreshLayout swipe;
    TextView txtError;
    RelativeLayout rlError;
    RelativeLayout noNet;
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvSave;

    /**
     * Raw bound accounts parsed from the server; this list is cleared only while a pull-to-refresh
     * is in progress, and otherwise new results are appended to it.
     */
    List<AccountBean> list;
    private BasicAdapter adapter;
    /**
     * Rows shown by the adapter: the own school first, then each school of each bound account,
     * with that account's user id and name copied onto the school.
     */
    List<SchoolBean> schools = new ArrayList<>();

    @Override
    protected boolean isEventBusRegisterHere()
    {
        return true;
    }

    @Override
    public boolean changeStatusBar()
    {
        return true;
    }

    @Override
    protected boolean useLoadingProcess()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_account_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras)
    {
    }

    /**
     * The missing-network banner is shown but loading is still attempted. list must exist before
     * initData appends to it, and the adapter must be set before the response arrives, because
     * onSuccess calls notifyDataSetChanged.
     */
    @Override
    protected void start()
    {
        if (!NetworkUtils.isNetworkConnected(activity))
        {
            noNet.setVisibility(View.VISIBLE);
        }
        list = new ArrayList<>();
        initRefresh();
        initAdapter();
        showLoadingDialog();
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的学校");
        tvSave.setText("添加账号");
    }

    /**
     * Receives the clicks wired in AccountListActivity_ViewBinding. The retry text calls refresh
     * with a null event, which refresh never reads.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_error:
                refresh(null);
                break;
            case R.id.tv_save:
                startActivity(new Intent(activity, AddSchoolActivity.class));
                break;
            case R.id.txt_error_nobind:
                startActivity(new Intent(activity, AddSchoolActivity.class));
                break;
        }
    }

    public void initRefresh()
    {
        swipe.setRefreshHeader(new CustomRefreshHeader(activity));
        // Every refresh reloads through initData(), including the one started by
        // swipe.autoRefresh() in refresh().
        swipe.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                initData();
            }
        });
    }

    public void initAdapter()
    {
        adapter = new BasicAdapter<SchoolBean>(activity, schools, R.layout.item_school)
        {

            @Override
            protected void render(ViewHolder holder, final SchoolBean item, final int position)
            {
                holder.setText(R.id.txt_school_name, item.getSchoolName());
                holder.setText(R.id.txt_school_id, "学校唯一码： " + item.getSchoolId() + "      账号： " + item.getAccountName());
                // The bean's selected flag alone decides the state of img_select, so any row
                // redrawn after saveStrore reflects the new default.
                if (item.isSelected())
                {
                    holder.setSelected(R.id.img_select, true);
                } else
                {
                    holder.setSelected(R.id.img_select, false);
                }
                holder.onLongClick(R.id.parent, new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        // The own school row is built in initData with the logged-in user's id as
                        // its account user id, so that row shows a toast instead of offering
                        // unbind.
                        if (item.getAccountUserId() == Global.user.getUser_id())
                        {
                            showToast("不能解绑！");
                        } else
                        {
                            // The dialog is created on the first long-press and reused after that.
                            if (dialogUnbind == null)
                            {
                                initUnbindDialog();
                            }
                            dialogUnbind.show();
                            // clickPos is written before the user can press confirm, so unbind()
                            // acts on the row that was long-pressed.
                            clickPos = position;
                        }
                        return true;
                    }
                });
                holder.onClick(R.id.parent, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // saveStrore changes the selected flags on the shared beans;
                        // notifyDataSetChanged redraws the list so that only the tapped row
                        // appears selected.
                        saveStrore(item);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listAccount.setAdapter(adapter);
    }

    /**
     * Makes item the default school: it asks the server, updates the in-memory user and saved
     * preferences, notifies other screens and moves the selection mark. The caller has to redraw
     * the list.
     */
    void saveStrore(SchoolBean item)
    {
        // This only starts the request; the local changes below happen immediately, without
        // waiting for the server's answer.
        setDefaultSchool(item);
        // Clearing every flag before setting the chosen item's flag (at the end) leaves exactly
        // one row selected.
        for (SchoolBean bean : schools)
        {
            bean.setSelected(false);
        }
        DefaultSchool defaultSchool = Global.user.getDefault_school();
        defaultSchool.setDefault_school_id(item.getSchoolId());
        defaultSchool.setBind_user_id(item.getAccountUserId());
        defaultSchool.setSchool_name(item.getSchoolName());
        defaultSchool.setAccount_name(item.getAccountName());
        // Saves only after Global.user's default school has been updated, so the stored user
        // carries the new choice.
        SharePreferenceUtils.editUser(activity);
        postEvent(new UserInfoEvent());
        postEvent(new RefreshFirstANdSecondPageEvent());
        item.setSelected(true);
    }

    /**
     * Fetches the bound accounts and rebuilds schools from them; the same handler closes the
     * loading dialog and the refresh spinner.
     */
    public void initData()
    {
        Api.getApi().get("https://frontapi.example/api/v1/mobile/user/bind-school-account-list/", this, new RequestHandler<JsonArray>(JsonArray.class)
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(JsonArray result)
            {
                // The rows are rebuilt from scratch on every success, so repeated refreshes do not
                // repeat the own entry.
                schools.clear();
                // 当前用户自己的学校始终排在第一位
                SchoolBean school = new SchoolBean();
                school.setSchoolName("示例学校");
                school.setSchoolId(110002);
                school.setAccountUserId(Global.user.getUser_id());
                school.setAccountName(String.valueOf(Global.user.getUser_id()));

                // The own row is marked selected only when the stored default school id equals its
                // fixed id, 110002.
                if (Global.user.getDefault_school().getDefault_school_id() == 110002)
                {
                    school.setSelected(true);
                }
                schools.add(school);

                // With a null or empty result only the own row is shown. For login type "C" the
                // add button and the empty-state banner appear; for any other login type both are
                // hidden and a toast is shown instead.
                if (result == null || result.size() == 0)
                {
                    if (Global.user.getLoginType().equals("C"))
                    {
                        tvSave.setVisibility(View.VISIBLE);
                        rlError.setVisibility(View.VISIBLE);
                    } else
                    {
                        rlError.setVisibility(View.GONE);
                        tvSave.setVisibility(View.GONE);
                        showToast("暂无学校信息");
                    }
                    adapter.notifyDataSetChanged();
                    return;
                } else if (result != null && result.size() != 0)
                {
                    rlError.setVisibility(View.GONE);
                    if (swipe.isRefreshing())
                    {
                        list.clear();
                    }
                    list.addAll(JsonUtils.getParser().jsonToArrayList(result, AccountBean[].class));
                }

                if (Global.user.getLoginType().equals("C"))
                {
                    tvSave.setVisibility(View.VISIBLE);
                }
                // Flattens the accounts into rows. For example, accounts A with 2 schools and B
                // with none give 1 + 2 = 3 rows, because B is skipped.
                for (AccountBean accountBean : list)
                {
                    if (accountBean.getSchools() == null || accountBean.getSchools().size() == 0)
                        continue;
                    for (SchoolBean schoolBean : accountBean.getSchools())
                    {
                        schoolBean.setAccountUserId(accountBean.getAccountUserId());
                        schoolBean.setAccountName(accountBean.getAccountName());
                        schools.add(schoolBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, String url)
            {
                super.onFailed(code, msg, url);
            }

            @Override
            public void onCompleted()
            {
                dismissProgressDialog();
                swipe.finishRefresh(true);
            }

        });
    }

    /**
     * Unbinds the account of the row at clickPos by sending its account user id and school id; the
     * row is removed only after the server reports success.
     */
    public void unbind()
    {
        showLoadingDialog("解绑中...");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("account_user_id", "" + schools.get(clickPos).getAccountUserId());
        map.put("school_id", "" + schools.get(clickPos).getSchoolId());

        Api.getApi().post("https://frontapi.example/api/v1/mobile/user/unbind-school-account/", this, map, new RequestHandler<CodeBean>(CodeBean.class)
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(CodeBean result)
            {
                showToast("解绑成功");
                // The default moves to the own row at index 0 before removal, because after
                // remove(clickPos) that index would point at a different row.
                if (schools.get(clickPos).isSelected())
                {
                    saveStrore(schools.get(0));
                }
                schools.remove(clickPos);
                adapter.notifyDataSetChanged();
                // The empty-state banner shows once only the own entry is left.
                if (schools.size() == 1)
                {
                    rlError.setVisibility(View.VISIBLE);
                } else
                {
                    rlError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted()
            {
                dismissProgressDialog();
            }
        });
    }

    public void setDefaultSchool(SchoolBean item)
    {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("bind_user_id", "" + item.getAccountUserId());
        map.put("school_id", "" + item.getSchoolId());

        Api.getApi().post("https://frontapi.example/api/v1/mobile/home/set_default_school", this, map, new RequestHandler<CodeBean>(CodeBean.class)
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(CodeBean result)
            {
            }

            @Override
            public void onCompleted()
            {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url)
            {
                super.onFailed(code, msg, url);
            }

        });

    }

    private PromptDialog dialogUnbind;
    /**
     * Index in schools of the row last long-pressed; unbind() reads it.
     */
    public int clickPos;

    /**
     * Builds the confirmation dialog: confirm closes it and starts unbind(), and cancel only
     * closes it.
     */
    public void initUnbindDialog()
    {
        dialogUnbind = new PromptDialog(activity, R.string.prompt_dialog_title_unbind, "解绑后，将无法查看此学校账号下的报告数据。", R.string.tips_12,
                R.string.tips_18);
        dialogUnbind.setClickListener(new PromptDialog.ClickListenerInterface()
        {

            @Override
            public void doConfirm()
            {
                dialogUnbind.cancel();
                unbind();
            }

            @Override
            public void doCancel()
            {
                dialogUnbind.cancel();

            }
        });
    }

    /**
     * Runs on the main thread for each AccoutEvent, such as the one AddSchoolActivity posts after
     * a bind, and for the retry click with a null event. rlError is hidden first so that initData
     * alone decides whether it comes back; autoRefresh then fires the listener set in initRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AccoutEvent messageEvent)
    {
        if (!NetworkUtils.isNetworkConnected(activity))
        {
            noNet.setVisibility(View.VISIBLE);
        } else
        {
            noNet.setVisibility(View.GONE);
        }
        rlError.setVisibility(View.GONE);
        swipe.autoRefresh();
    }
}
