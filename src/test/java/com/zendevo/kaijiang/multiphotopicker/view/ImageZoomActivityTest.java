/*
 * Checks the image viewer opened from PublishActivity's grid with request code 2: it opens on the
 * tapped image, deletes the current one, and hands the remaining list back.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import static com.zendevo.kaijiang.multiphotopicker.view.PublishActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import com.zendevo.kaijiang.R;
import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomActivityTest {
    @Test
    public void showsTheTappedImageDeletesFollowingThePagerAndHandsBackTheRest() {
        PublishActivity publish = publish(image("z/1.png", 40), image("z/2.png", 40), image("z/3.png", 40));
        GridView grid = publish.findViewById(R.id.gridview);
        // Position 2 is the third image, z/3.png.
        grid.performItemClick(null, 2, 0);
        IntentForResult sent = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(2, sent.requestCode);
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, sent.intent).setup().get();
        assertEquals(2, zoom.viewPager.getCurrentItem());
        View delete = zoom.findViewById(R.id.photo_bt_del);
        delete.performClick();
        // Deleting the last of three images moves the pager back to position 1.
        assertEquals(1, zoom.currentPosition);
        delete.performClick();
        // The second delete removes 2.png, leaving only 1.png.
        assertEquals(1, zoom.imageList.size());
        zoom.findViewById(R.id.photo_bt_exit).performClick();
        shadowOf(publish).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(zoom).getResultIntent());
        assertEquals("1.png", ((ImageItem) publish.selectedImages.get(0)).imageId);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
