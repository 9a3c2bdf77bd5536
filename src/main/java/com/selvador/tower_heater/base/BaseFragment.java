/*
 * Base fragment that forwards its visibility-related lifecycle callbacks (user-visible hint,
 * activity created, resume, pause, hidden changes) to a FragmentUserVisibleController built in the
 * constructor. The controller reports back through the UserVisibleCallback methods here, and
 * onVisibleToUserChanged turns those reports into the onVisible and inVisible hooks for
 * subclasses. A subclass can also call openKeyListener before resuming so that the back key goes
 * to onBack. The static newInstance builds any subclass by reflection and attaches one string
 * argument under ARGUMENT.
 */
package com.selvador.tower_heater.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public abstract class BaseFragment extends Fragment implements FragmentUserVisibleController.UserVisibleCallback {
    protected final String TAG = "TAG";
    /**
     * Static, so every fragment instance shares it and each onCreate overwrites it with the latest
     * fragment's resources.
     */
    protected static Resources resources;
    private int statusHeight;
    public static final String ARGUMENT = "argument";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        controller.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controller.activityCreated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.resume();
        // The flag is only read here, so openKeyListener must run before the fragment resumes.
        // Clearing it later leaves an already installed listener in place and only skips
        // installation on later resumes.
        if (isOpenKeyListener) {
            // The root view must be focusable in touch mode and hold focus, or it never receives
            // key events.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {//只拦截返回键
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            onBack();
                            // Returning true consumes the back press so the default back handling
                            // does not also run.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.pause();
    }

    protected void startActivitys(Intent intent) {
        startActivity(intent);
    }

    protected void startActivitys(Intent intent, int enter, int exit) {
        startActivity(intent);
        // The transition override comes right after startActivity so the enter and exit animations
        // apply to this launch; the fragment must be attached, since getActivity is dereferenced.
        getActivity().overridePendingTransition(enter, exit);
    }


    protected boolean isOpenKeyListener = false;

    protected void openKeyListener() {
        isOpenKeyListener = true;
    }

    protected void closeKeyListener() {
        isOpenKeyListener = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public BaseFragment() {
        // The controller exists from construction, so lifecycle callbacks that reach this fragment
        // before onCreate can still forward to it.
        controller = new FragmentUserVisibleController(this, this);
    }

    public int getCompatColor(int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

    /**
     * The class needs an accessible no-argument constructor; if reflection fails, the exception is
     * only printed and null is returned without arguments.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> cls, String str) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, str);
        T fragment = null;
        try {
            fragment = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        if (fragment != null)
            fragment.setArguments(bundle);

        return fragment;
    }

    protected void onBack() {

    }


    protected FragmentUserVisibleController controller;


    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return controller.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean waiting) {
        controller.setWaitingShowToUser(waiting);
    }

    @Override
    public boolean isVisibleToUser() {
        return controller.isVisibleToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        setUserVisibleHint(visible);
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        // Every visibility change maps to exactly one hook, whether it came from the hint, hidden
        // state, resume or pause.
        if (visibleToUser) {
            onVisible();
        } else {
            inVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        controller.onHiddenChanged(hidden);
    }

    protected void onVisible() {
    }

    protected void inVisible() {
    }

    public void showView(){

    }
}
