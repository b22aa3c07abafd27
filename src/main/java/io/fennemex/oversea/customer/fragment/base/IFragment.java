/*
 * Mirrors the public Fragment API (lifecycle callbacks, resources, arguments, activity starts and
 * fragment managers), so a delegate can be written once and driven by whichever host forwards to
 * it. Platform and AndroidX managers have separate getters because a host backs only one kind, and
 * SupportV4DialogFragment throws from the platform ones.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基础接口
 */

public interface IFragment {

    /**
     * Named apart from getFragmentManager, whose return type differs between android.app and
     * AndroidX fragments, so that one host class can declare both getters.
     */
    FragmentManager getAppFragmentManager();

    void startActivity(Intent intent);

    void onAttach(Context context);

    void onDetach();

    Resources getResources();

    Activity getActivity();

    FragmentManager getAppChildFragmentManager();

    Bundle getArguments();

    String getString(int stringResID);

    String getString(int resId, Object... formatArgs);

    LayoutInflater getLayoutInflater(Bundle savedInstanceState);

    LayoutInflater onGetLayoutInflater(Bundle savedInstanceState);

    boolean getRetainInstance();

    boolean isAdded();

    boolean isRemoving();

    androidx.fragment.app.FragmentManager getSupportFragmentManager();

    androidx.fragment.app.FragmentManager getSupportChildFragmentManager();

    void setRetainInstance(boolean retain);

    void setArguments(Bundle arguments);

    void onHiddenChanged(boolean hidden);

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * SupportV4DialogFragment forwards both onAttach overloads, so an implementation should expect
     * to receive both calls.
     */
    @Deprecated
    void onAttach(Activity context);

    void onConfigurationChanged(Configuration newConfig);

    void onResume();

    void onPause();

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void startActivityForResult(Intent intent, int requestCode);

    void onActivityCreated(Bundle savedInstanceState);

    void setUserVisibleHint(boolean isVisibleToUser);
}
