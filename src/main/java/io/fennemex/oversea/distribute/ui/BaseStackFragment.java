/*
 * Inflates the fragment's content through the skin-aware LayoutInflater that
 * SkinContextThemeWrapper builds from the attached context. It also holds a stack fragment manager
 * that callers set and subclasses read.
 */
package io.fennemex.oversea.distribute.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;

public abstract class BaseStackFragment extends BaseFragment {

	/**
	 * Null until setStackFragmentManager is called.
	 */
	protected IStackFragmentManager stackFragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//使用换肤的LayoutInflater
		return super.onCreateView(SkinContextThemeWrapper.getLayoutInflater(this.context), container, savedInstanceState);
	}

	public IStackFragmentManager getStackFragmentManager() {
		return stackFragmentManager;
	}

	public void setStackFragmentManager(IStackFragmentManager stackFragmentManager){
		this.stackFragmentManager = stackFragmentManager;
	}

}
