/*
 * Gives subclasses a shared lifecycle. onCreateView may register the fragment on the default
 * EventBus and caches the host as BaseActivity. onDestroy dismisses the dialog, unregisters from
 * the bus and hands this fragment to Api's cancel. The dialog and network helpers forward to the
 * cached activity, so they depend on onCreateView having run first. Subclasses supply the layout
 * id, the registration choice and start().
 */
package com.prirarix.online.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirarix.online.http.Api;
import com.prirarix.online.utills.NetworkUtils;

import event.BaseEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that inflates its layout once, binds views each time its view is created and
 * calls start() on first creation only.
 */
public abstract class BaseFragment extends SupportFragment {
    /**
     * Set from getActivity() on first view creation, so the host must be a BaseActivity or the
     * cast throws ClassCastException; later view recreations keep the same reference.
     */
    protected   BaseActivity activity;

    private Unbinder unbinder;
    private TextView tipTextView;
    private View rootView=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, and the isRegistered check stops a recreated view from
        // registering twice, which EventBus rejects with an exception.
        if (this.isEventBusRegisterHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The root view is kept across view recreation, so inflate and start() run once and later
        // calls bind the same view again (onDestroyView unbinds it) and return it.
        if(rootView==null) {
            int _layoutId = getLayoutResId();
            if (_layoutId == 0) {
                // A zero id is treated as no layout and rejected before anything is inflated or
                // bound.
                throw new IllegalArgumentException("you must return a right contentview layout ID");
            }
            //初始化View和注解
            rootView = inflater.inflate(_layoutId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            //回调方法
            activity=((BaseActivity)getActivity());
            start();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;

    }

    /**
     * Posts to the default bus; if this fragment is registered, its own eventDefaultHandler
     * receives the event too.
     */
    public void postEvent(BaseEvent event){
        EventBus.getDefault().post(event);
    }

    /**
     * 显示toast消息
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Returns quietly when the fragment is detached, since the toast needs the activity as its
        // context.
        if (getActivity()== null) return;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast消息
     *
     * @param msg
     */
    public void showToast(int msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 允许返回该fragment(getContext)对上下文对象
     *
     * @return
     */
    @Override
    public Context getContext() {
        // Gives the host activity rather than a separate context, so it is null whenever
        // getActivity() is.
        return getActivity();
    }


    protected void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    protected abstract  int getLayoutResId();
    /**
     * Read on each onCreateView; true subscribes the fragment, and onDestroy unsubscribes it
     * whenever it is registered, whatever this returned.
     */
    protected abstract  boolean isEventBusRegisterHere();
    /**
     * Called once, right after the first inflate and binding, so bound views and the activity
     * field are ready inside it.
     */
    protected abstract  void start();


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放资源
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Runs before the bus and request cleanup and before super.onDestroy, using the activity
        // cached in onCreateView.
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //默认取消该界面所有的网络请求，
        Api.getApi().cancel(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void eventDefaultHandler(Object event) {

    }
    /**
     * 显示进度条，默认不显示文字
     *
     **/
    public void showLoadingDialog() {
        activity.showLoadingDialog();
    }

    /**
     * 显示进度条，设置是否显示文字描述
     *
     * @param message
     **/
    public void showProgressDialog(String message, boolean cancelable) {
        activity.showLoadingDialog(message,cancelable);
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }

    /**
     * 如果网络无连接，则弹出网络无连接的Toast提示
     */
    public void showIfNetNoConnetError() {
        // Only shows a warning; the caller's refresh or request goes ahead either way.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast("请连接网络再下拉刷新");
        }
    }


}
