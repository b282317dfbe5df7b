/*
 * Shows reports for one homework and switches between a grade report page, a class report page and
 * a per-student list. The Homework arrives serialized in the extras. start() builds the
 * report-type list, then initData posts the homework id and, on success, replaces the homework,
 * builds the class tabs once, refills the student list for the selected class and applies the
 * current type through afterChooseType. The type popup and the class tabs both change the shared
 * curReportType and curClassIndex. A CompleteCorrectEvent delivered on the main thread reloads the
 * data.
 */
package com.prirarix.online.activitys.teacher;

import adapter.ReportStudentAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.online.R;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.ReportType;
import com.prirarix.online.bean.response.teacher.ClassHomework;
import com.prirarix.online.bean.response.teacher.Homework;
import com.prirarix.online.bean.response.teacher.StudentReport;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.ResourcesUtils;

import event.CompleteCorrectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.web.JavaScriptInterface;
import view.web.NestedWebViewCompat;
import view.web.ProgressWebChromeClient;
import view.web.ShowLoadingWebviewClient;
import view.web.WebViewSetting;

public class ReportActivity extends BaseActivity {
    public static String CLASS_KEY = "ReportActivity.class_key";
    public static String SHOW_GRADE_REPORT_KEY = "ReportActivity.SHOW_GRADE_REPORT_KEY";
    TextView tvTrainType;
    TabLayout tabLayout;
    NestedWebViewCompat webviewGrade;
    RelativeLayout errorLayout;
    RecyclerView listStudents;
    RelativeLayout rlTabLayout;
    ProgressBar progressbar;


    Homework homework;
    /**
     * The adapter is built with this same instance, so the list is cleared and refilled in place,
     * never replaced. Each change is followed by notifyDataSetChanged.
     */
    List<StudentReport> studentReports = new ArrayList<>();
    /**
     * Set by the event handler so that onSuccess skips its own grade-URL load. It is reset after
     * each response.
     */
    boolean isRefreshing;
    /**
     * Makes tabs get added only on the first successful response. Later refreshes keep the
     * existing tabs.
     */
    boolean tabInited;
    /**
     * Index into homework.getClasses(). It is taken from the selected tab position and starts at
     * 0.
     */
    int curClassIndex;
    ReportStudentAdapter mAdapter;
    public ReportType curReportType;
    List<ReportType> reportTypes = new ArrayList<>();
    PopupWindow mpopupWindow;
    ListView listview;
    private BasicAdapter typeAdpter;
    boolean showGradeReport;//是否显示年级报告

    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Extras are read without a null check, and homework must be present because initData
        // reads its id.
        homework = (Homework) extras.getSerializable(CLASS_KEY);
        showGradeReport = extras.getBoolean(SHOW_GRADE_REPORT_KEY, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report2;
    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return true;
    }

    @Override
    protected void start() {
        // With showGradeReport true, the list is grade (0), class (1), personal (2), and grade is
        // the default. With false, only personal (2) exists and becomes current. These type
        // numbers are what afterChooseType switches on.
        if (showGradeReport)
            reportTypes.add(new ReportType("年级报告", 0));
        if (showGradeReport)
            reportTypes.add(new ReportType("班级报告", 1));
        reportTypes.add(new ReportType("个人报告", 2));
        curReportType = reportTypes.get(0);
        tvTrainType.setText(curReportType.getName());
        initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarWithFontIconDark(R.color.colorStatusBar_second);
        setSupportActionBar(toolbar);
        initGradeWeb(webviewGrade);
        // mAdapter must exist before onSuccess calls notifyDataSetChanged on it.
        initFresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CompleteCorrectEvent messageEvent) {
        // afterChooseType still reloads the page for the current type at the end of the response.
        isRefreshing = true;
        initData();
    }

    /**
     * The binding routes both iv_left and tv_train_type here, so branching is by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_train_type:
                showPopUpWindow();
                break;
        }
    }

    public void initFresh() {
        listStudents.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new ReportStudentAdapter(studentReports, activity, homework);
        listStudents.setAdapter(mAdapter);
    }

    /**
     * Wires a chrome client that drives the progress bar, a client that uses the error layout,
     * default settings, and a JavaScript interface exposed to pages as "app".
     */
    void initGradeWeb(NestedWebViewCompat webView) {
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, progressbar));
        webView.setWebViewClient(new ShowLoadingWebviewClient(activity, errorLayout));
        WebViewSetting.webViewDefaultSetting(activity, webView);
        webView.addJavascriptInterface(new JavaScriptInterface<>(activity), "app");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    /**
     * The list view and popup are created on first open and reused afterwards. The popup is 380 px
     * wide and focusable, and the background drawable together with outside touchability lets a
     * tap outside dismiss it.
     */
    protected void showPopUpWindow() {
        if (listview == null) {
            listview = initListView();

        }
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(listview, 380, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setBackgroundDrawable(new ColorDrawable());

        }
        mpopupWindow.showAsDropDown(tvTrainType, 0, 5, Gravity.END);
    }

    private ListView initListView() {
        ListView listView = (ListView) View.inflate(activity, R.layout.listview, null);
        listView.setDivider(new ColorDrawable(ResourcesUtils.getColor(activity, R.color.white)));
        listView.setDividerHeight(1);
        initTypeAdapter();
        listView.setAdapter(typeAdpter);
        return listView;
    }

    private void initTypeAdapter() {
        typeAdpter = new BasicAdapter<ReportType>(activity, reportTypes, R.layout.item_grade_pop) {

            @Override
            protected void render(ViewHolder holder, final ReportType item, final int position) {

                // Selection is matched by name, not by object identity.
                if (item.getName().equals(curReportType.getName())) {
                    holder.setSelected(R.id.tv_grade, true);
                } else {
                    holder.setSelected(R.id.tv_grade, false);
                }

                holder.setText(R.id.tv_grade, item.getName());
                holder.onClick(R.id.tv_grade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击选择某一个
                        curReportType = item;
                        afterChooseType();
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * Applies curReportType. It updates the label and closes the popup. Type 0 hides the class
     * tabs, while types 1 and 2 show them. Type 2 shows the student list instead of the web page.
     * Type 1 loads the selected class's report URL, or an empty URL when there are no classes.
     * Type 0 loads the homework's own report URL.
     */
    void afterChooseType() {
        tvTrainType.setText(curReportType.getName());
        if (typeAdpter != null)
            typeAdpter.notifyDataSetChanged();
        if (mpopupWindow != null)
            mpopupWindow.dismiss();

        if (curReportType.getType() == 0) {
            rlTabLayout.setVisibility(View.GONE);
        } else {
            rlTabLayout.setVisibility(View.VISIBLE);
        }
        if (curReportType.getType() == 2) {
            //显示列表，隐藏网页
            webviewGrade.setVisibility(View.GONE);
            listStudents.setVisibility(View.VISIBLE);
        } else {
            listStudents.setVisibility(View.GONE);
            webviewGrade.setVisibility(View.VISIBLE);
            if (curReportType.getType() == 1) {
                //班级报表需要取决于选择了那个班级
                if (homework.getClasses() != null && homework.getClasses().size() > 0) {
                    // curClassIndex must be within the range of the classes list.
                    webviewGrade.loadUrl(homework.getClasses().get(curClassIndex).getReport_url());
                } else {
                    webviewGrade.loadUrl("");
                }

            } else {
                webviewGrade.loadUrl(homework.getReport_url());
            }

        }

    }

    void initData() {
        showLoadingDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("homework_id", String.valueOf(homework.getHomework_id()));
        Api.getApi().post("https://frontapi.example/api/v1/train/school/homework_center/homework", this, params, new RequestHandler<Homework>(Homework.class) {
            @Override
            public void onSuccess(Homework result) {
                if (result != null) {
                    // The response gets the current homework id before it replaces the old object,
                    // so later refreshes post the same id.
                    result.setHomework_id(homework.getHomework_id());
                    homework = result;
                }
                // On the first load, the grade URL is loaded here if it is non-empty.
                // afterChooseType below then loads the page for the current type.
                if (!isRefreshing && !TextUtils.isEmpty(homework.getReport_url()))
                    webviewGrade.loadUrl(homework.getReport_url());
                // Tabs are built before afterChooseType runs, and only on the first response.
                initTab();
                isRefreshing = false;
                studentReports.clear();
                // The student list comes from the class at curClassIndex, and only when classes
                // exist and that class has students.
                if (homework.getClasses() != null && homework.getClasses().size() > 0 && homework.getClasses().get(curClassIndex).getStudents() != null)
                    studentReports.addAll(homework.getClasses().get(curClassIndex).getStudents());
                mAdapter.notifyDataSetChanged();
                afterChooseType();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog opened at the start of initData.
                dismissProgressDialog();

            }
        });
    }

    void initTab() {
        if (!tabInited) {
            tabInited = true;
            if (homework.getClasses() != null && homework.getClasses().size() > 0) {
                for (ClassHomework classHomework : homework.getClasses()) {
                    tabLayout.addTab(tabLayout.newTab().setText(classHomework.getClass_name()));
                }
            } else {
                // Without classes, a single placeholder tab is shown.
                tabLayout.addTab(tabLayout.newTab().setText("没有班级"));
            }
            // The listener is registered after the tabs are added, so curClassIndex stays 0 until
            // the user picks a tab.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    studentReports.clear();
                    // Tabs were added in the same order as getClasses(), so a tab's position is
                    // the class index.
                    curClassIndex = tab.getPosition();
                    if (homework.getClasses().get(curClassIndex).getStudents() != null)
                        studentReports.addAll(homework.getClasses().get(curClassIndex).getStudents());
                    // The student list is refilled for every type, but only the class report page
                    // depends on the selected class.
                    if (curReportType.getType() == 1)
                        webviewGrade.loadUrl(homework.getClasses().get(curClassIndex).getReport_url());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
}
