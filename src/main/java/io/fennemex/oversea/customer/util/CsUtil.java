/*
 * Static helpers for the support SDK's screens. They size message views from the screen and
 * orientation, and show a fragment inside a dialog container on either fragment API. They also
 * strip or highlight text, delete image files and write crash logs on a background pool, and route
 * work to the UI thread. Most background and UI-thread helpers need CsSdkHelper's game activity,
 * and they quietly do nothing when it is null. The only mutable state is the click timestamp used
 * by the double-click guard.
 */
package io.fennemex.oversea.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.download.FileUtils;
import io.fennemex.oversea.customer.fragment.base.AndroidAppDialogFragment;
import io.fennemex.oversea.customer.fragment.base.BaseFragment;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;
import io.fennemex.oversea.customer.fragment.base.SupportV4DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CsUtil {

    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted. It is static, so one
     * value is shared by every caller in the process.
     */
    private static long lastClickTime;

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /*获取可用的显示区域*/
    public static int getRealSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        int width = point.x;
        int height = point.y;

        if (isPortrait(context)) {
            return height;
        }
        return width;
    }

    public static int getContainerWidth(Context context) {
        if (isPortrait(context)) {
            return Util.getScreenWidth(context);
        } else {
            // In landscape it takes the larger of the two height figures Util reports.
            return Math.max(Util.getRealScreenSize(context).y, Util.getScreenHeight(context));
        }
    }

    public static int getContainerWidthUsingByAnim(Context context) {
        if (isPortrait(context)) {
            return Util.getScreenWidth(context);
        } else {
            return Util.getScreenHeight(context) + Util.dip2px(context, 20);
        }
    }

    public static int getMsgWidth(Context context) {
        // Leaves 56dp in all (24dp plus 32dp) for the space around a message.
        return getContainerWidth(context) - Util.dip2px(context, 24) - Util.dip2px(context, 32);
    }


    /**
     * Removes any fragment already tagged with the class name and adds a new dialog container
     * under layoutId in one transaction. It then builds T by reflection through its constructor
     * that takes an IDialogFragmentContainer. The container is what gets added; the returned T
     * only wraps it. If reflection fails, the stack trace is printed, the container is still
     * added, and null is returned.
     */
    public static <T extends BaseFragment> T attach(Activity activity, int layoutId, Class<T> claz) {
        // getName gives the binary class name, and both attach and removeFragment use it as the
        // fragment tag.
        String canonicalName = claz.getName();
        BaseFragment fragment = null;
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment prev = fragmentManager.findFragmentByTag(canonicalName);
            if (prev != null) {
                LogUtil.d(canonicalName, "remove prev " + prev);
                transaction.remove(prev);
            }

            SupportV4DialogFragment dialogFragmentContainer = new SupportV4DialogFragment();
            try {
                Constructor<T> constructor = claz.getDeclaredConstructor(IDialogFragmentContainer.class);
                fragment = constructor.newInstance(dialogFragmentContainer);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            transaction.add(layoutId, (Fragment)dialogFragmentContainer, canonicalName);
            transaction.commitAllowingStateLoss();
            // Runs the commit at once, so the container is attached before the caller uses the
            // returned fragment.
            fragmentManager.executePendingTransactions();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            android.app.Fragment prev = fragmentManager.findFragmentByTag(canonicalName);
            if (prev != null) {
                transaction.remove(prev);
            }

            AndroidAppDialogFragment dialogFragmentContainer = new AndroidAppDialogFragment();
            try {
                Constructor<T> constructor = claz.getDeclaredConstructor(IDialogFragmentContainer.class);
                fragment = constructor.newInstance(dialogFragmentContainer);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            transaction.add(layoutId, (android.app.Fragment)dialogFragmentContainer, canonicalName);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        return (T) fragment;
    }

    /**
     * Commits only when a fragment with the class-name tag exists. Otherwise the empty transaction
     * is simply dropped.
     */
    public static <T extends BaseFragment> void removeFragment(final Activity activity, final Class<T> claz) {
        String canonicalName = claz.getName();
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment prev = fragmentManager.findFragmentByTag(canonicalName);
            if (prev != null) {
                LogUtil.d(canonicalName, "remove prev " + prev);
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            android.app.Fragment prev = fragmentManager.findFragmentByTag(canonicalName);
            if (prev != null) {
                transaction.remove(prev);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    /**
     * Fills in a missing or zero size on content before scaling, so it changes the caller's
     * object. For example, with a message width of 500 the maxWidth is 400. An 800x600 image
     * becomes 400 wide, a factor of 0.5, and 300 high. A 300x200 image keeps its size.
     */
    public static void resize(View view, final TalkMsgContentTO content) {
        double maxWidth = getMsgWidth(view.getContext()) * 0.8;
        if (content.getWidth() == null || content.getWidth() == 0) {
            content.setWidth((int) maxWidth);
        }
        if (content.getHeight() == null || content.getHeight() == 0) {
            // The cast applies to maxWidth before the multiply, so this is integer math: 400 * 4 /
            // 3 gives 533.
            content.setHeight((int) maxWidth * 4 / 3);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) Math.min(content.getWidth(), maxWidth);
        float percentage = layoutParams.width / (float) content.getWidth();
        layoutParams.height = (int) (content.getHeight() * percentage);
        view.setLayoutParams(layoutParams);
    }

    public static void ellipsizeEnd(TextView textView) {
        int maxLines = textView.getMaxLines();
        if (textView.getLineCount() > maxLines) {
            // This is the character offset where the last visible line ends. The last three characters
            // before it are replaced with "...". It needs a laid-out TextView, because getLayout
            // is null before layout. The result is plain text, so any spans are dropped.
            int index = textView.getLayout().getLineEnd(maxLines - 1);
            textView.setText(textView.getText().subSequence(0, index - 3) + "...");
        }
    }

    public static String replaceHtmlTag(String html) {
        // Removes everything from "<" to the next ">", so "<b>hi</b>" becomes "hi". Entities such
        // as &amp; are left as they are.
        return html.replaceAll("<[^>]+>", "");
    }

    public static String replaceImageTag(String html) {
        // Only tags that start with "<img" are removed, so "<img src=a>x" becomes "x".
        return html.replaceAll("<img[^>]+>", "");
    }

    public static boolean containsImageTag(String html) {
        // The match is case-sensitive, so "<IMG" is not found.
        return html.contains("<img");
    }

    /**
     * Lays a ClickableSpan over the same range, with the same flags, as the given URLSpan. The
     * URLSpan itself is not removed. updateDrawState turns off the underline.
     */
    public static void setLinkClickAction(SpannableStringBuilder ssb, final URLSpan urlSpan) {
        int start = ssb.getSpanStart(urlSpan);
        int end = ssb.getSpanEnd(urlSpan);
        int flags = ssb.getSpanFlags(urlSpan);
        ClickableSpan myURLSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                urlSpan.getURL();
            }
        };
        ssb.setSpan(myURLSpan, start, end, flags);
    }

    public static void deleteCompressImageFile(final String fileName) {
        // Runs on the thread pool. It needs the game activity to work out the name of the
        // compressed copy.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Activity context = CsSdkHelper.getGameActivity();
                if (context == null) {
                    return;
                }

                File compressFile = new File(BitmapCompressUtil.getCompressFileName(context, fileName));
                FileUtils.deleteFile(compressFile);
            }
        });
    }

    public static void deleteImageFile(final String fileName) {
        // The game activity is not used for the path, but deletion is still skipped when it is
        // null.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Activity context = CsSdkHelper.getGameActivity();
                if (context == null) {
                    return;
                }

                File file = new File(fileName);
                FileUtils.deleteFile(file);
            }
        });
    }

    public static void deleteCompressImageFiles(final List<String> fileName) {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Activity context = CsSdkHelper.getGameActivity();
                if (context == null) {
                    return;
                }

                // Deletes the compressed copy and then the original for each path.
                for (String fileItem : fileName) {
                    File compressFile = new File(BitmapCompressUtil.getCompressFileName(context, fileItem));
                    FileUtils.deleteFile(compressFile);
                    File file = new File(fileItem);
                    FileUtils.deleteFile(file);
                }
            }
        });
    }

    // ui thread
    public static void copyText(Context context, String textStr) {
        if (context == null) {
            return;
        }

        ClipboardManager mClipboard;
        mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts plain text on the clipboard, then shows the copy-success toast.
        mClipboard.setText(textStr);

        CsToastUtil.showToast(context, Resource.string.dgcs_pop_copy_success());
    }

    /**
     * Writes the exception's stack trace to a file named with the time to the second. Two saves in
     * the same second share a name, and the later one replaces the earlier file. Nothing is
     * written when no log folder is available. IO errors are only printed.
     */
    public static void save(Context context, Exception ex) {
        String crashStr = Log.getStackTraceString(ex);
        try {
            String crashLogsDir = getCrashLogsDir(context);
            if (crashLogsDir != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
                String time = dateFormat.format(new Date());
                String fileName = "cssdk-" + time + ".log";
                FileOutputStream fos = new FileOutputStream(crashLogsDir + "/" + fileName);
                // getBytes uses the platform default charset.
                fos.write(crashStr.getBytes());
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless external storage is "mounted". It first tries a hidden crashLogs folder
     * under the storage root and creates it if needed. If that folder is missing or not writable,
     * it falls back to the app's own external "crashLogs" folder, which may also be null.
     */
    private static String getCrashLogsDir(Context context) {
        String crashLogsDir = null;
        boolean SDFileExists = "mounted".equals(Environment.getExternalStorageState());
        if (SDFileExists) {
            File file = null;
            crashLogsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fennemex/crashLogs";
            file = new File(crashLogsDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file == null || !file.exists() || !file.canWrite()) {
                file = context.getExternalFilesDir("crashLogs");
            }
            if (file != null) {
                crashLogsDir = file.getAbsolutePath();
            } else {
                crashLogsDir = null;
            }
        }
        return crashLogsDir;
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the bounds come from the
     * intrinsic size. The other three compound drawables are cleared.
     */
    public static void setDrawableTop(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setHighLightText(TextView textView, String text) {
        // Reads the text already in the view, so the text must be set before this is called.
        String showText = textView.getText().toString();
        SpannableString span = new SpannableString(showText);
        // Matching ignores case, and only the first occurrence is coloured. If the text is absent
        // nothing is coloured.
        int tmpStartIndex = showText.toLowerCase().indexOf(text.toLowerCase());
        if (tmpStartIndex < 0) {
            return;
        }
        // The span covers as many characters as the search text. An empty search text gives a
        // zero-length span at offset 0.
        int tmpEndIndex = tmpStartIndex + text.length();

        span.setSpan(new ForegroundColorSpan(Resource.color.dgcs_faq_tips_matched_text()),
                tmpStartIndex, tmpEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    public static void removeRecycleViewChangeItemAnim(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turns off the change crossfade so that notifyItemChanged redraws an item without a
        // flash. Other animator types are left alone.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * On the main thread the runnable runs at once and in line. From other threads it is posted
     * through the game activity, or dropped if there is none.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            Activity context = CsSdkHelper.getGameActivity();
            if (context == null) {
                return ;
            }
            context.runOnUiThread(runnable);
        }
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    /**
     * Clicks less than 200 ms after the last accepted click count as doubles and do not move the
     * timestamp. Example: a click at 1000 is accepted; one at 1150 is rejected; one at 1250 is 250
     * after 1000, so it is accepted. A gap of zero or less is also accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // 两次点击的时间差
        long timeD = time - lastClickTime;
        // 双击处理
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static long getByteSize(int megabytes) {
        // For example, 5 gives 5 * 1024 * 1024 = 5242880. The product is computed in int and then
        // widened to long.
        return megabytes * 1024 * 1024;
    }
}
