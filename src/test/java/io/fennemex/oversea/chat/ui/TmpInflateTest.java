package io.fennemex.oversea.chat.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import io.fennemex.oversea.chat.ui.adapters.chat.HolderFactory;
import io.fennemex.oversea.chat.util.ChatResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpInflateTest {
    @Test
    public void all() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ChatResource.init(a);
        LayoutInflater inf = LayoutInflater.from(a);
        FrameLayout parent = new FrameLayout(a);
        StringBuilder bad = new StringBuilder();
        for (int t = 0; t < 3000; t++) {
            try { HolderFactory.createHolder(inf, parent, t); } catch (Throwable e) { bad.append(t).append(": ").append(e).append('\n'); }
        }
        for (java.lang.reflect.Field f : ChatResource.layout.class.getFields()) {
            if (!f.getName().startsWith("dgchat")) continue;
            int id = f.getInt(null);
            if (id == 0) { continue; }
            try { inf.inflate(id, parent, false); } catch (Throwable e) { bad.append(f.getName()).append(": ").append(e).append('\n'); }
        }
        System.out.println("BAD:\n" + bad);
    }
}
