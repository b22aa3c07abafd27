/*
 * Checks under Robolectric that the app's xml resource dg_file_paths gets the same nonzero id from
 * a lookup by name as from the static field of the generated R$xml class, and that the file parses
 * with the root element paths.
 */
package com.fennemex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDKs find their resources by name in the game's package, and by reflection on its R class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void appPackageResourcesResolveByNameAndThroughItsRClass() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int byName = activity.getResources().getIdentifier("dg_file_paths", "xml", activity.getPackageName());
        assertNotEquals(0, byName);
        // The R class is looked up in the app's own package; getInt(null) reads the static field
        // without an instance.
        Class<?> xml = Class.forName(activity.getPackageName() + ".R$xml");
        assertEquals(byName, xml.getField("dg_file_paths").getInt(null));
        XmlResourceParser parser = activity.getResources().getXml(byName);
        parser.next();
        parser.next();
        assertEquals("paths", parser.getName());
    }
}
