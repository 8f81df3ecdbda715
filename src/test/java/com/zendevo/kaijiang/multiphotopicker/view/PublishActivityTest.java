/*
 * Checks posting to the forum. publish() starts PublishActivity with the forum extras and feeds it
 * images the way the chooser returns them; ForumServer stores each post's fields and files in a
 * numbered folder. The first test follows a post with a large PNG and a GIF through to success.
 * The second covers refusing empty text and a send that fails.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.widget.TextView;
import com.zendevo.kaijiang.R;
import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import standin.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    private ForumServer server;

    @After
    public void stopServer() {
        // The second test starts no server.
        if (server != null) server.stop();
    }

    // w x (w*3/5) real pixels, in the format the extension names
    static String image(String path, int w) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        f.getParentFile().mkdirs();
        try {
            // Type 1 is TYPE_INT_RGB, and the format comes from the last three characters. So
            // image("p/a.png", 1000) writes a 1000x600 PNG, and image("z/1.png", 40) writes a
            // 40x24 one.
            ImageIO.write(new BufferedImage(w, w * 3 / 5, 1), path.substring(path.length() - 3), f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return f.getPath();
    }

    static PublishActivity publish(String... paths) {
        // These extras come back as the post's fields: tk, 7, 1.0, 5, ssq.
        Intent start = new Intent().putExtra("access_token", "tk").putExtra("fid", "7").putExtra("VersionNum", "1.0")
                .putExtra("CodeVer", "5").putExtra("channelid", "ssq");
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class, start).setup().get();
        ArrayList<ImageItem> list = new ArrayList<>();
        for (String p : paths) list.add(new ImageItem(new File(p).getName(), p));
        // Request code 1 with an image_list extra is the result ImageChooseActivity hands back, so
        // the images are added as if picked there.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("image_list", list));
        return a;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The timeout is not failed inside the loop; the final assert reports the last value of
        // done.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void postsTheTextAndImagesToTheForumThenCloses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String gif = image("p/b.gif", 30);
        // The server saves posts next to the GIF, so this post lands in p/1.
        server = ForumServer.start(new File(gif).getParentFile());
        PublishActivity a = publish(image("p/a.png", 1000), gif);
        a.contentEdit.setText("第一帖");
        // sizeText counts characters: three for the three-character text.
        assertEquals("3", a.sizeText.getText().toString());
        a.actionButton.performClick();
        assertFalse(a.actionButton.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File post = new File(new File(gif).getParentFile(), "1");
        String fields = "";
        for (String name : "access_token fid VersionNum CodeVer channelid message cont".split(" ")) {
            fields += Files.readString(new File(post, name).toPath()) + " ";
        }
        // message is the text, and cont is the number of images, 2.
        assertEquals("tk 7 1.0 5 ssq 第一帖 2 ", fields);
        // 1000 px wide: decodeScaledBitmap's inSampleSize is 2; saved as JPEG
        File jpeg = new File(post, "upload_img[0].jpg");
        // readInt reads four bytes, and >>> 8 keeps the first three, FF D8 FF, which open a JPEG
        // file.
        assertEquals(0xFFD8FF, new DataInputStream(new FileInputStream(jpeg)).readInt() >>> 8);
        Bitmap b = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals("500x300", b.getWidth() + "x" + b.getHeight());
        // The GIF is uploaded byte for byte, not re-encoded.
        assertArrayEquals(Files.readAllBytes(new File(gif).toPath()),
                Files.readAllBytes(new File(post, "upload_img[1].gif").toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refusesAnEmptyPostAndWithTheForumDownLetsItBeSentAgain() throws Exception {
        // an image that no longer decodes is sent as it is
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PublishActivity a = publish(RuntimeEnvironment.getApplication().getCacheDir() + "/gone.jpg");
        assertEquals("发坛子", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("发布", a.actionButton.getText().toString());
        a.actionButton.performClick();
        assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        a.contentEdit.setText("x");
        // No ForumServer runs in this test, so this send fails.
        a.actionButton.performClick();
        // After the failure the button is enabled again, so the post can be resent.
        waitUntil(a.actionButton::isEnabled);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发布失败"));
    }
}
