/*
 * Checks the image chooser against the Media provider. PublishActivity asks for images with
 * request code 1; ImageChooseActivity groups the provider's rows by folder, lets the user switch
 * folders from a popup list and pick images across folders, and hands the picks back to
 * PublishActivity.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import static org.junit.Assert.*;
import static com.zendevo.kaijiang.multiphotopicker.view.PublishActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.widget.*;
import com.zendevo.kaijiang.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ImageChooseActivityTest {

    // the device's MediaStore: images in folders a and b
    public static class Media extends ContentProvider {
        /**
         * Every query, whatever its arguments, returns the same five rows: _id is the name and
         * _data the path of a real 40x24 PNG in the cache folder. Folder a holds three images and
         * folder b holds two.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data"});
            for (String n : "a/1 a/2 a/3 b/4 b/5".split(" ")) c.addRow(new Object[] {n, image(n + ".png", 40)});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void tap(ImageChooseActivity c, int... positions) {
        // Clicks go straight to the grid's item-click listener, with a null view.
        for (int p : positions) c.gridView.performItemClick(null, p, p);
    }

    private static void openFolder(ImageChooseActivity c, int position) {
        c.titleButton.performClick();
        ((ListView) c.popupWindow.getContentView().findViewById(R.id.listview)).performItemClick(null, position, 0);
    }

    @Test
    public void choosesUpToFourImagesFromTheFoldersForThePost() {
        PublishActivity publish = publish();
        GridView publishGrid = publish.findViewById(R.id.gridview);
        publishGrid.performItemClick(null, 0, 0);
        IntentForResult sent = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(1, sent.requestCode);
        // Registers Media under the authority media, the one MediaStore URIs use, so the chooser's
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        ImageChooseActivity c = Robolectric.buildActivity(ImageChooseActivity.class, sent.intent).setup().get();
        assertEquals("a", c.titleButton.getText().toString());
        assertEquals(3, c.gridView.getAdapter().getCount());
        openFolder(c, 1);
        // After a folder is chosen, the title's right-hand drawable is the down arrow.
        assertEquals(R.drawable.multiphotopicker_navigationbar_arrow_down,
                shadowOf(c.titleButton.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("b", c.titleButton.getText().toString());
        tap(c, 0, 1);
        openFolder(c, 0);
        tap(c, 0, 1, 2);
        // There were two taps in b and three in a, yet the count reads 4/4, so the fifth tap added
        // nothing.
        assertEquals("完成(4/4)", c.finishButton.getText().toString());
        c.finishButton.performClick();
        shadowOf(publish).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals(4, publishGrid.getAdapter().getCount());
    }
}
