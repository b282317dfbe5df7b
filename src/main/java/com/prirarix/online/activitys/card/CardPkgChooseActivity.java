/*
 * Lets the user choose a grade and subjects for the first package in a card package bean passed in
 * through the intent, then saves the choice and moves on. start fills shared lists that back three
 * grid adapters, and click listeners inside those adapters change the selection lists and redraw
 * their grids. commit turns the selection into a request. On success, getpackage fetches the
 * user's package state, and cardUserAction uses it either to reopen this screen for another
 * package or to store the state and go to class selection or the main screen. The companion
 * binding class fills the view fields.
 */
package com.prirarix.online.activitys.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.online.Global;
import com.prirarix.online.R;
import com.prirarix.online.activitys.ClassSelectActivity;
import com.prirarix.online.activitys.MainActivity;
import com.prirarix.online.adapter.basicadapter.BasicAdapter;
import com.prirarix.online.adapter.basicadapter.ViewHolder;
import com.prirarix.online.base.BaseActivity;
import com.prirarix.online.bean.request.CardPkgRequest;
import com.prirarix.online.bean.response.CardPkgBean;
import com.prirarix.online.http.Api;
import com.prirarix.online.http.RequestHandler;
import com.prirarix.online.utills.FormatUtil;
import com.prirarix.online.utills.JsonUtils;
import com.prirarix.online.utills.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import view.NoscrollGridView;

public class CardPkgChooseActivity extends BaseActivity {
    // Views are bound by CardPkgChooseActivity_ViewBinding
    ImageView ivLeft;
    TextView tvSubjectNum;
    TextView tvTitle;
    TextView tvDescription;
    NoscrollGridView gridApplication;
    GridView listGrade;
    GridView listSubject;
    TextView tvAdaptiveTitle;
    GridView listAdaptiveSubject;
    /**
     * Package data from the intent; it stays null if the extra is absent, and then start does
     * nothing.
     */
    private CardPkgBean cardPkgBean;
    /**
     * The package being configured; start always takes the first of cardPkgBean's packages.
     */
    CardPkgBean.PackagesBean curPackagesBean;
    /**
     * Subject keys of the grade map entry for curGrade; backs the subject grid and is reloaded on
     * each grade change.
     */
    List<String> subjects = new ArrayList<>();
    /**
     * Backs the adaptive grid and holds only "2" and "3", added in initGradeSubjectData.
     */
    List<String> adaptiveSubjects = new ArrayList<>();
    /**
     * Keys of the grade subject map in that map's iteration order; the first one becomes the
     * default curGrade.
     */
    List<String> grades = new ArrayList<>();
    List<CardPkgBean.PackagesBean.ApplicationsBean> apps = new ArrayList<>();
    /**
     * Selected grade key; it stays empty when the package has no grade map, and commit refuses to
     * send while it is empty.
     */
    String curGrade = "";
    /**
     * Selected entries of subjects; changeGrade empties it together with curAdaptivesubjects, and
     * the sizes of both count against getSubjectQuantity.
     */
    List<String> cursubjects = new ArrayList<>();
    List<String> curAdaptivesubjects = new ArrayList<>();
    private BasicAdapter adapterGrade, adapterSubject, adapterAdaptiveSubject;

    /**
     * Extras are copied as given, so callers must put the bean under "CardPkgBean.key" for
     * getBundleExtras to find it.
     */
    public static void actionStart(Context context, Bundle onExtras) {
        Intent intent = new Intent(context, CardPkgChooseActivity.class);
        if (onExtras != null) {
            intent.putExtras(onExtras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key makes getSerializable return null, which leaves cardPkgBean null.
        cardPkgBean = (CardPkgBean) extras.getSerializable("CardPkgBean.key");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_pkg_choose;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarWithFontIconLight(R.color.colorMainTxt);

    }

    @Override
    protected boolean useLoadingProcess() {
        return true;
    }

    @Override
    protected boolean isEventBusRegisterHere() {
        return false;
    }

    @Override
    protected void start() {
        if (cardPkgBean == null) {
            return;
        }
        // With no packages, nothing is set up and none of the grids gets an adapter.
        if (cardPkgBean.getPackages() == null || cardPkgBean.getPackages().size() == 0) {
        } else {
            //默认选择第一个套餐
            curPackagesBean = cardPkgBean.getPackages().get(0);
            tvDescription.setText(curPackagesBean.getDescription());
            // The application grid gets an adapter only when the package lists applications; apps
            // also feeds the TEST and AUTO_TEST lookups in commit.
            if (curPackagesBean.getApplications() == null || curPackagesBean.getApplications().size() == 0) {
            } else {
                apps.addAll(curPackagesBean.getApplications());
                initPkgAdapter();
            }
            tvDescription.setText(curPackagesBean.getDescription());
            // The three adapters must exist before initGradeSubjectData runs, because it calls
            // notifyDataSetChanged on each of them.
            initGradeAdapter();
            initSubjectAdapter();
            initAdaptiveSubjectAdapter();
            initGradeSubjectData();
            tvSubjectNum.setText("当前套餐可以最多选择" + curPackagesBean.getSubjectQuantity() + "科");
        }
    }

    /**
     * Seeds the grade and subject lists from the package's grade-to-subject map and makes the
     * first grade current. For a map with keys "7" then "8", curGrade becomes "7" and subjects
     * holds the keys under "7". With a missing or empty map, grades, subjects and curGrade stay
     * empty, and judgeAdaptive hides the adaptive section.
     */
    void initGradeSubjectData() {
        tvTitle.setText(curPackagesBean.getPackageName());
        adaptiveSubjects.add("2");
        adaptiveSubjects.add("3");
        if (curPackagesBean.getGradeSubjectMap() != null && curPackagesBean.getGradeSubjectMap().size() > 0) {
            for (String s : curPackagesBean.getGradeSubjectMap().keySet()) {
                grades.add(s);
            }
            curGrade = grades.get(0);
            subjects.addAll(curPackagesBean.getGradeSubjectMap().get(curGrade).keySet());
        }
        adapterGrade.notifyDataSetChanged();
        adapterSubject.notifyDataSetChanged();
        adapterAdaptiveSubject.notifyDataSetChanged();
        judgeAdaptive();
    }

    /**
     * Runs after a grade click has already set curGrade. It recomputes adaptive visibility, drops
     * both selections made for the old grade, and reloads the subject keys for the new grade.
     */
    void changeGrade() {
        judgeAdaptive();
        adapterGrade.notifyDataSetChanged();
        subjects.clear();
        cursubjects.clear();
        curAdaptivesubjects.clear();
        subjects.addAll(curPackagesBean.getGradeSubjectMap().get(curGrade).keySet());
        adapterSubject.notifyDataSetChanged();
        adapterAdaptiveSubject.notifyDataSetChanged();
    }

    void judgeAdaptive() {
        // The adaptive title and grid show only for a grade above 6: "7" shows them and "6" hides
        // them. INVISIBLE keeps their layout space. A non-empty curGrade must parse as an integer.
        if (!curGrade.isEmpty() && Integer.parseInt(curGrade) > 6) {
            tvAdaptiveTitle.setVisibility(View.VISIBLE);
            listAdaptiveSubject.setVisibility(View.VISIBLE);
        } else {
            tvAdaptiveTitle.setVisibility(View.INVISIBLE);
            listAdaptiveSubject.setVisibility(View.INVISIBLE);
        }
    }

    void initPkgAdapter() {
        BasicAdapter adapter = new BasicAdapter<CardPkgBean.PackagesBean.ApplicationsBean>(activity, apps, R.layout.item_card_application) {
            @Override
            protected void render(ViewHolder holder, final CardPkgBean.PackagesBean.ApplicationsBean item, int pos) {
                // Shows only each application's name; the cells have no click handling.
                holder.setText(R.id.tv_name, item.getAppName());
            }
        };
        gridApplication.setAdapter(adapter);
    }

    void initGradeAdapter() {
        adapterGrade = new BasicAdapter<String>(activity, grades, R.layout.item_grade_sub) {
            @Override
            protected void render(ViewHolder holder, final String item, int pos) {
                TextView textView = (TextView) holder.getSubView(R.id.tv_grade_sub);
                ImageView imageView = (ImageView) holder.getSubView(R.id.img_corner);
                // Grade cells never show the corner mark, so the only sign of selection is the
                // text view's selected state.
                imageView.setVisibility(View.GONE);
                holder.setText(R.id.tv_grade_sub, FormatUtil.formatGrade(item));
                if (curGrade.equals(item)) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                holder.onClick(R.id.tv_grade_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on any grade, including the current one, goes through
                        // changeGrade and so clears both subject selections.
                        curGrade = item;
                        changeGrade();
                    }
                });
            }
        };
        listGrade.setAdapter(adapterGrade);
    }

    void initSubjectAdapter() {
        adapterSubject = new BasicAdapter<String>(activity, subjects, R.layout.item_grade_sub) {
            @Override
            protected void render(ViewHolder holder, final String item, int pos) {
                TextView textView = (TextView) holder.getSubView(R.id.tv_grade_sub);
                ImageView imageView = (ImageView) holder.getSubView(R.id.img_corner);
                // Subject keys must be integer strings, because they are parsed before formatting.
                holder.setText(R.id.tv_grade_sub, com.prirarix.online.utills.FormatUtil.formatSubject(Integer.parseInt(item)));
                if (cursubjects.contains(item)) {
                    textView.setSelected(true);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    imageView.setVisibility(View.GONE);
                }
                holder.onClick(R.id.tv_grade_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subject and adaptive picks share one limit. With getSubjectQuantity 3,
                        // two subjects plus one adaptive pick fill it, and after that only
                        // deselection works.
                        if (cursubjects.size() + curAdaptivesubjects.size() < curPackagesBean.getSubjectQuantity()) {
                            if (cursubjects.contains(item)) {
                                cursubjects.remove(item);
                            } else if (curPackagesBean.getGradeSubjectMap().get(curGrade).get(item)) {
                                cursubjects.add(item);
                            } else {
                                showToast("当前科目之前套餐已选择");
                            }
                        } else {
                            if (cursubjects.contains(item)) {
                                cursubjects.remove(item);
                            } else {
                                showToast("已经到最大科目数量");
                            }
                        }
                        // Called on this adapter, so only the subject grid redraws.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listSubject.setAdapter(adapterSubject);
    }

    void initAdaptiveSubjectAdapter() {
        adapterAdaptiveSubject = new BasicAdapter<String>(activity, adaptiveSubjects, R.layout.item_grade_sub) {
            @Override
            protected void render(ViewHolder holder, final String item, int pos) {
                TextView textView = (TextView) holder.getSubView(R.id.tv_grade_sub);
                ImageView imageView = (ImageView) holder.getSubView(R.id.img_corner);
                holder.setText(R.id.tv_grade_sub, com.prirarix.online.utills.FormatUtil.formatSubject(Integer.parseInt(item)));
                if (curAdaptivesubjects.contains(item)) {
                    textView.setSelected(true);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    imageView.setVisibility(View.GONE);
                }
                holder.onClick(R.id.tv_grade_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same shared limit as the subject grid, but adaptive picks are not
                        // checked against the grade map.
                        if (cursubjects.size() + curAdaptivesubjects.size() < curPackagesBean.getSubjectQuantity()) {
                            if (curAdaptivesubjects.contains(item)) {
                                curAdaptivesubjects.remove(item);
                            } else {
                                curAdaptivesubjects.add(item);
                            }
                        } else {
                            if (curAdaptivesubjects.contains(item)) {
                                curAdaptivesubjects.remove(item);
                            } else {
                                showToast("已经到最大科目数量");
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listAdaptiveSubject.setAdapter(adapterAdaptiveSubject);
    }

    /**
     * The view binding routes clicks on the back icon and the set button here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set:
                commit();
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    void commit() {
        // Nothing is sent without a package or a grade.
        if (curPackagesBean == null || curGrade.isEmpty()) return;
        showLoadingDialog();
        CardPkgRequest request = new CardPkgRequest();
        request.setPackageId(Integer.parseInt(curPackagesBean.getId()));
        request.setGrade(Integer.parseInt(curGrade));
        request.setPhoneNumber(Global.user.getTel());
        request.setUserId(Global.user.getUser_id());
        request.setCardCode(curPackagesBean.getCardCode());
        List<CardPkgRequest.UserPackageSubjectSaveDTOSBean> list = new ArrayList<>();
        // App ids stay 0 when no application of the matching type is found.
        int autoTestId = 0;
        int testApp = 0;
        for (CardPkgBean.PackagesBean.ApplicationsBean applicationsBean : apps) {
            // Only the first TEST application is used, and every normal subject is tied to its id.
            if (applicationsBean.getAppType().getCode().equals("TEST")) {
                testApp = Integer.parseInt(applicationsBean.getId());
                break;
            }
        }
        CardPkgRequest.UserPackageSubjectSaveDTOSBean bean = new CardPkgRequest.UserPackageSubjectSaveDTOSBean();
        for (String sub : cursubjects) {
            bean = new CardPkgRequest.UserPackageSubjectSaveDTOSBean();
            bean.setSubject(sub);
            bean.setAppId(testApp);
            list.add(bean);
        }
        // Adaptive picks are sent only for grades above 6, the same grades for which judgeAdaptive
        // shows that grid.
        if (Integer.parseInt(curGrade) > 6) {
            for (CardPkgBean.PackagesBean.ApplicationsBean applicationsBean : apps) {
                // Adaptive subjects are tied to the first AUTO_TEST application.
                if (applicationsBean.getAppType().getCode().equals("AUTO_TEST")) {
                    autoTestId = Integer.parseInt(applicationsBean.getId());
                    break;
                }
            }

            for (String sub : curAdaptivesubjects) {
                bean = new CardPkgRequest.UserPackageSubjectSaveDTOSBean();
                bean.setSubject(sub);
                bean.setAppId(autoTestId);
                list.add(bean);
            }
        }
        request.setUserPackageSubjectSaveDTOS(list);
        Log.d(TAG, "onStart: " + JsonUtils.getParser().toJson(request));
        // Success only starts a refresh of the user's package state; the loading dialog shown
        // above is dismissed in onCompleted.
        Api.getApi().postJsonJava("https://192.168.1.71:28760/api/package/user-package/add", JsonUtils.getParser().toJson(request), new RequestHandler<Boolean>(Boolean.class) {

            @Override
            public void onSuccess(Boolean object) {
                Log.d(TAG, "onSuccess: re");
                getpackage();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches the user's package state after a successful save and hands it to cardUserAction.
     */
    void getpackage() {
        int userId = Global.user.getUser_id();
        Api.getApi().getJava("https://192.168.1.71:28760/api/package/user-package/" + userId, activity, new RequestHandler<CardPkgBean>(CardPkgBean.class) {
            /**
             * 成功
             */
            @Override
            public void onSuccess(CardPkgBean object) {
                cardUserAction(object);
            }

            /**
             * 网络完成
             */
            @Override
            public void onCompleted() {

            }

            /**
             * 开始
             */
            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Marks the user as a card user. If another package still needs choosing, it reopens this
     * screen with the new bean and finishes the current one. Otherwise it saves the bean as JSON
     * under CARD_PKG and leaves for the next screen.
     */
    void cardUserAction(CardPkgBean onCardPkgBean) {
        Global.user.setCardUser(true);
        if (onCardPkgBean.isSelection()) {
            showToast("还有一个套餐，请继续选择！");
            Bundle bd = new Bundle();
            bd.putSerializable("CardPkgBean.key", onCardPkgBean);
            actionStart(activity, bd);
            finish();
        } else {
            SharePreferenceUtils.editSharePreference(activity, SharePreferenceUtils.CARD_PKG, JsonUtils.getParser().toJson(onCardPkgBean));
            skipToMain();
        }
    }

    void skipToMain() {
        // A grade number of 0 first sends the user to class selection with the LOGIN flag; any
        // other value opens the main screen directly.
        if (Global.user.getGrade_no() == 0) {
            Bundle bd = new Bundle();
            bd.putString(ClassSelectActivity.FLAG_KEY, ClassSelectActivity.LOGIN);
            ClassSelectActivity.actionStart(activity, bd);
        } else {
            MainActivity.actionStart(activity, null);
        }
        // The transition override comes right after the start call so that it applies to that
        // launch; finish then removes this screen.
        CardPkgChooseActivity.this.overridePendingTransition(R.anim.anim_activity_in_down, android.R.anim.fade_out);
        finish();
    }
}
