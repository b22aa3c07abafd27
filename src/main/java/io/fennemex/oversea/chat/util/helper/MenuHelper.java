/*
 * Shows the chat menu by building a MenuFragment around a newly made dialog-fragment container and
 * adding that container to a view of the given activity. attach uses the support-library
 * FragmentManager when the activity is a FragmentActivity and the platform FragmentManager
 * otherwise. Both branches run the same steps: drop any fragment already under the shared tag,
 * construct the menu, fill its argument Bundle, then add and commit. The returned MenuFragment is
 * the one bound to the container that was added.
 */
package io.fennemex.oversea.chat.util.helper;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.SimpleTextTO;
import io.fennemex.oversea.chat.ui.fragments.MenuFragment;
import io.fennemex.oversea.customer.fragment.base.AndroidAppDialogFragment;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;
import io.fennemex.oversea.customer.fragment.base.SupportV4DialogFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MenuHelper {
    /**
     * Bundle keys used by attach: the group is stored as Serializable, and the two data objects as
     * Parcelable.
     */
    public static final String KEY_GROUP="group";
    public static final String KEY_DATA="data";
    public static final String KEY_DATA2="data2";

    /**
     * Returns the new MenuFragment, or null when the reflective construction throws; viewId is the
     * container view that receives the dialog fragment.
     */
    public static MenuFragment attach(Activity context, int viewId,
                                      ChatGroup group,
                                      ChatMsgContent.DefineData data,
                                      SimpleTextTO otherData){
        // The class name doubles as the fragment tag, so a later call finds and replaces the menu
        // added by an earlier one.
        String tag = MenuFragment.class.getName();

        MenuFragment fragment=null;
        if(context instanceof FragmentActivity){
            FragmentManager mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            Fragment fg = mFragmentManager.findFragmentByTag(tag);
            if(fg!=null){
                // The removal is queued in the same transaction as the add below, so the old and
                // new menus are never attached together.
                transaction.remove(fg);
            }

            SupportV4DialogFragment dialogFragment=new SupportV4DialogFragment();

            try {
                // The constructor that takes an IDialogFragmentContainer is looked up reflectively
                // and given the dialog fragment, which links the menu to the container that
                // actually goes into the manager.
                Constructor<MenuFragment> constructor = MenuFragment.class.getDeclaredConstructor(IDialogFragmentContainer.class);
                fragment=constructor.newInstance(dialogFragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Null arguments are left out of the Bundle rather than stored, so a missing key means
            // the caller passed null.
            Bundle bundle=new Bundle();

            if(group!=null){
                bundle.putSerializable(KEY_GROUP,group);
            }

            if(data!=null){
                bundle.putParcelable(KEY_DATA,data);
            }

            if(otherData!=null){
                bundle.putParcelable(KEY_DATA2,otherData);
            }

            fragment.setArguments(bundle);

            transaction.add(viewId,dialogFragment,tag);
            // commitAllowingStateLoss lets the menu open even after the activity has saved its
            // state; executePendingTransactions then runs the remove and add at once, so the
            // container is attached before attach returns.
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }else{
            // This branch runs the same sequence with the platform fragment classes and an
            // AndroidAppDialogFragment container, for activities that are not FragmentActivity.
            android.app.FragmentManager mFragmentManager = context.getFragmentManager();
            android.app.FragmentTransaction transaction = mFragmentManager.beginTransaction();

            android.app.Fragment fg = mFragmentManager.findFragmentByTag(tag);
            if(fg!=null){
                transaction.remove(fg);
            }

            AndroidAppDialogFragment dialogFragment=new AndroidAppDialogFragment();

            try {
                Constructor<MenuFragment> constructor = MenuFragment.class.getDeclaredConstructor(IDialogFragmentContainer.class);
                fragment=constructor.newInstance(dialogFragment);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            Bundle bundle=new Bundle();

            if(group!=null){
                bundle.putSerializable(KEY_GROUP,group);
            }

            if(data!=null){
                bundle.putParcelable(KEY_DATA,data);
            }

            if(otherData!=null){
                bundle.putParcelable(KEY_DATA2,otherData);
            }

            fragment.setArguments(bundle);

            transaction.add(viewId,dialogFragment,tag);
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }

        return fragment;
    }
}
