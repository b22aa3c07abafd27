/*
 * Provides a shared dialog shell for fragments shown as fullscreen or dialog-style windows over a
 * host activity. A subclass is shown through the static show, which adds a fresh instance under
 * its class-name tag. onCreate then picks the theme, onCreateDialog makes the window start
 * unfocusable, and onCreateView inflates the layout id passed in the arguments. onActivityCreated
 * copies the host's system UI flags and cutout mode onto the dialog window and installs back-key,
 * focus and show handling. Saved child-fragment state is stripped on create and the child fragment
 * manager is cleared by reflection on detach, so child fragments are not restored from saved
 * state.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.Resource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/** 解决DialogFragment内的子Fragment生命周期的问题 */
@SuppressWarnings({"deprecation", "WeakerAccess"})
public abstract class BaseFragment extends DialogFragment {

	// Key under which the framework saves child fragment state; ensureBundleNoFragmentRestore
	// removes it before the super call sees the bundle.
	static final String FRAGMENTS_TAG = "android:fragments";
	// Argument key for the layout resource id that onCreateView inflates; a missing key or the
	// value 0 means the fragment gets no view.
	public static final String KEY_CONTENT_LAYOUT_ID = "KEY_CONTENT_LAYOUT_ID";

	// Host activity decor's system UI flags, captured in onActivityCreated and reapplied to the
	// dialog window each time it regains focus.
	protected int activitySystemUiVisibility;

	// Set by whichever onAttach overload runs; subclasses use it for inflation, sizes and file
	// paths.
	protected Context context;
	protected int contentId;
	// Inflated once and kept, so a recreated view hierarchy reuses the same view instance.
	protected View contentView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved state loses its child-fragment entry before the base class reads it, so no
		// children are rebuilt from it.
		super.onCreate(ensureBundleNoFragmentRestore(savedInstanceState));

		if(savedInstanceState == null && isSdkInitialized()){ //如果第一次显示,sdk已初始化
			// Fullscreen subclasses get the translucent no-title fullscreen theme; all others use
			// the standard dialog theme.
			if(isFullScreen()) {
				setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			}else {
				setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);
			}
		}else{
			// A restored instance, or any creation before Resource is set up, is dismissed at once
			// instead of being styled.
			Log.e("BaseFrag", "restore or show Fragment without sdk inited!!! " + this + ", " + savedInstanceState);
			dismiss();
		}
	}

	// Initialized means Resource has both a context and resources; either one being null counts as
	// not initialized.
	private boolean isSdkInitialized() {
		return Resource.getContext() != null && Resource.getResources() != null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The theme chosen in onCreate reaches the dialog through getTheme.
		LeaklessDialog dialog = new LeaklessDialog(getActivity(), getTheme());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


		Window window = dialog.getWindow();
		//创建时先设为不可获取焦点，显示后再清除
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		return dialog;
	}

	@Override
	public abstract void onViewCreated(View view, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments contentId keeps its previous value, which starts at 0.
			contentId = args.getInt(KEY_CONTENT_LAYOUT_ID, 0);
		}

		// Returning null leaves the fragment without a view, so the framework does not call
		// onViewCreated for it.
		if (contentId == 0) {
			LogUtil.e("baseFrg", "onCreateView contentId==0");
			return null;
		}

		//缓存layout，重复创建view时复用
		if(contentView == null) {
			contentView = inflater.inflate(contentId, null);
		}
		// A view can belong to only one parent, so a cached view still attached to the previous
		// container would make the framework throw when it adds it again.
		ViewParent parent = (ViewParent) contentView.getParent();
		if(parent != null) {//需要将已经附着在一个parentView上的contentView从parent中删除
			((ViewGroup) parent).removeView(contentView);
		}
		return contentView;
	}

	//窗口获得焦点时恢复宿主activity的systemUiVisibility
	private Window.Callback defaultWindowCallback;
	// Wraps the delegate only on the first call; later calls return the same wrapper whatever
	// delegate is passed. getDialog must be non-null at that first call.
	protected Window.Callback getWindowCallback(Window.Callback delegate) {
		if(defaultWindowCallback == null) {
			final Window window = getDialog().getWindow();

			defaultWindowCallback = new WindowCallbackWrapper(delegate){
				@Override
				public void onWindowFocusChanged(boolean hasFocus) {
					super.onWindowFocusChanged(hasFocus);
					if(hasFocus) {
						// Restores the host's flags every time focus returns, using the value
						// captured in onActivityCreated.
						window.getDecorView().setSystemUiVisibility(activitySystemUiVisibility);
					}
				}
			};

		}
		return defaultWindowCallback;
	}


	// True only on API 28 or later when the host activity window lays out into the short-edge
	// cutout area; false when there is no activity.
	protected final boolean hostActivityNotchSupport() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
			return false;
		if(getActivity() == null)
			return false;
		WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
		return attr.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before the callback is installed, because the focus handler reads this field.
		activitySystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

		Dialog dialog = getDialog();
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window != null) {
			window.getDecorView().setSystemUiVisibility(activitySystemUiVisibility);
			// The window's current callback becomes the delegate, so normal event handling still
			// passes through the wrapper.
			Window.Callback callback = getWindowCallback(window.getCallback());
			if(callback != null) {
				window.setCallback(callback);
			}

			WindowManager.LayoutParams lp = window.getAttributes();
			// With the default methods, the area behind the window is dimmed by half.
			if(dimBehind()) {
				lp.dimAmount = getDimAmount();
				lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			}

			//宿主app使用刘海屏Feature时需要设置
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hostActivityNotchSupport()){
				// Mirrors the host's cutout mode so the dialog covers the same screen area as the
				// activity.
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			// setAttributes is needed for the edited dim and cutout values to take effect.
			window.setAttributes(lp);
			//透明窗口背景
			window.setBackgroundDrawable(new ColorDrawable(0));

			/**
			 * 监听返回按键
			 * 按下抬起的时候都会回调这个函数，只对抬起的时候单独分发，否则按下时候也会响应。
			 */
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// When onBackPressed returns false the event is left to the dialog's default
					// back handling; every other key also passes through untouched.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						return onBackPressed();
					}
					return false;
				}
			});

			// Touches outside the window never close it; closing goes through back or the
			// subclass's own controls.
			dialog.setCanceledOnTouchOutside(false);
			final Window finalWindow = window;
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					finalWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); //显示后清除该flag，窗口才能获得焦点
				}
			});

		}
	}

	// Subclasses override this to turn dimming off.
	protected boolean dimBehind(){
		return true;
	}

	// Used only when dimBehind is true; the window manager takes 0 as no dim and 1 as fully dark.
	protected float getDimAmount() {
		return 0.5f;
	}

	//返回true则拦截返回键，不自动dismiss
	protected boolean onBackPressed(){
		return false;
	}

	// Read once in onCreate to choose between the fullscreen and dialog themes.
	protected boolean isFullScreen(){
		return true;
	}

	// Uses the class name as tag, so showing the same class again removes the earlier instance in
	// the same transaction that adds the new one; for example, showing CommonTipsFragment twice
	// leaves one instance tagged with its full class name. The class needs an accessible
	// no-argument constructor, and any reflective failure is printed and null returned.
	protected static <T extends BaseFragment> T show(Activity activity, Class<T> clazz, Bundle argument){
		String tag = clazz.getName();
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag(tag);
		if(prev != null){
			ft.remove(prev);
		}

		try {
			T newFrag = clazz.getDeclaredConstructor().newInstance();
			if(argument != null){
				newFrag.setArguments(argument);
			}
			// show commits the transaction, including the removal above.
			newFrag.show(ft, tag);
			return newFrag;
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Framework Fragment's private child manager field, or null when it cannot be found, in which
	// case onDetach skips clearing it.
	private static final Field sAppChildFragmentManagerField;
	static {
		Field f = null;
		try {
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		sAppChildFragmentManagerField = f;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (sAppChildFragmentManagerField != null) {
			try {
				// With the field null, the framework creates a new child manager on the next use
				// instead of keeping the detached one.
				sAppChildFragmentManagerField.set(this, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Width and height for the dialog window, applied in onStart and on every configuration
	// change; overrides must return a two-element array.
	protected int[] getWindowSize(){
		return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};
	}

	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() != null) {
			int[] windowSize = getWindowSize();
			// The layout is set here, once the dialog window exists, and set again in
			// onConfigurationChanged.
			getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
		if (getDialog() != null) {
			int[] windowSize = getWindowSize();
			getDialog().getWindow().setLayout(windowSize[0], windowSize[1]);
		}
	}

	/**
	 * Makes sure there's no {@link #FRAGMENTS_TAG} tag set in given bundle.
	 *
	 * @param state the bundle to clear
	 * @return bundle without {@link #FRAGMENTS_TAG}
	 */
	private static Bundle ensureBundleNoFragmentRestore(Bundle state) {
		// A null state passes through unchanged.
		if (state != null) {
			state.remove(FRAGMENTS_TAG);
		}
		return state;
	}

}
