/*
 * Tests the image-to-bead screen from picking a picture to handing a bead grid to the canvas. A
 * ContentProvider registered under the MediaStore authority serves one generated 40 by 40 stripe
 * picture. The main test grants storage permission, follows the select button into the library
 * picker, chooses the first item and delivers the picker's result back to ImageToBeanActivity. It
 * then lowers the colour count, picks a 24-bead grid and inspects the canvas intent. The other
 * tests cover a refused permission, using the screen with no picture, and a picker closed without
 * a choice. NATIVE graphics mode makes Bitmap pixels and PNG encoding real.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;

import com.gtdrf.nvdfg.tuher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import e.e.picker.MediaPickerActivity;
import lib.media.dimens.store.contract.PickImageContract;
import lib.picker.media.model.ImagePickOptions;
import lib.picker.media.model.MediaItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import tai.mengzhu.circle.Screens;
import tai.mengzhu.circle.entity.DataProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToBeanActivityTest {

    /** The device's image store, holding one picture. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself from its class, so each test sets
         * the path before registering it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // MatrixCursor.addRow throws unless the projection has exactly six columns. Values are
            // matched to columns by position, and the selection, arguments and sort order are
            // ignored, so every query returns this same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "stripes.png", 40, 40, 1700000000L, 1000L});
            return cursor;
        }
        /**
         * The tests only read from the store, so the write and type methods do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture of 40 columns, each in the next palette colour. */
    private static String writeImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                // Column x gets palette entry x mod the palette size, so the picture holds min(40,
                // palette size) distinct palette colours, repeating across the width.
                bitmap.setPixel(x, y, DataProvider.getBeadColor(x % DataProvider.getBeadColors().size()).getColor());
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel keeps its exact palette colour and the quality
            // argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pickedImageBecomesABeadGridOnTheCanvas() throws Exception {
        Images.path = writeImage();
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to Images
        // instead of the real store.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        // With the permission already granted, the select click goes straight to the picker.
        // refusedPermissionShowsItsMessage shows the click otherwise raises a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageToBeanActivity screen = Screens.fromLauncher(R.id.btn_image_to_bean, ImageToBeanActivity.class);

        Screens.click(screen.findViewById(R.id.btn_select_image));
        // The picker intent is kept so that receiveResult can match the result to this
        // started-for-result request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Screens.next(screen);
        MediaPickerActivity picker = Screens.open(pick, MediaPickerActivity.class);
        // Tapping the first grid item selects it, and 确定 finishes the picker with the selection as
        // its result.
        Screens.row(picker, R.id.rv_media, 0).findViewById(R.id.layout_media_item).performClick();
        Screens.clickText(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result intent is decoded with the same contract the screen uses, and it must give
        // back the path the provider listed.
        assertEquals(Images.path, new PickImageContract().parseResult(Activity.RESULT_OK, result).getFirstPath());

        ((SeekBar) screen.findViewById(R.id.seekbar_color_count)).setProgress(0);
        // The slider was set to 0 just before the result arrives, so the picture is processed at
        // the lowest colour count.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        assertNotNull(screen.findViewById(R.id.iv_preview).getBackground());
        Screens.click(screen.findViewById(R.id.btn_pixel_24));
        // Choosing the 24-bead size may post the conversion to the main looper, so it is run
        // before the use button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.click(screen.findViewById(R.id.btn_use_image));
        Intent canvas = Screens.next(screen);
        assertEquals(CanvasActivity.class.getName(), canvas.getComponent().getClassName());
        assertEquals(24, canvas.getIntExtra("size", 0));
        JSONArray rows = new JSONArray(canvas.getStringExtra("pixel_data"));
        // The grid sent to the canvas must be 24 rows to match the size extra.
        assertEquals(24, rows.length());
        // The slider's lowest setting, 10 colours, leaves 10 of the picture's colours.
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Collects every distinct colour index in the grid; the 40 stripes must collapse into
        // exactly the 10 allowed colours.
        for (int r = 0; r < rows.length(); r++) {
            for (int c = 0; c < rows.getJSONArray(r).length(); c++) {
                colours.add(rows.getJSONArray(r).getInt(c));
            }
        }
        assertEquals(10, colours.size());
        assertEquals("image", canvas.getStringExtra("source_type"));
    }

    @Test
    public void refusedPermissionShowsItsMessage() {
        ImageToBeanActivity screen = Screens.fromLauncher(R.id.btn_image_to_bean, ImageToBeanActivity.class);
        Screens.click(screen.findViewById(R.id.btn_select_image));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Robolectric records the permission request but never answers it, so the denial is
        // delivered by hand with the request's own code and permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(Screens.find(Screens.dialog(), "需要存储权限才能选择图片"));
        // Backs out of the screen once the refusal message has been checked.
        Screens.back(screen);
    }

    @Test
    public void useWithoutAnImageAsksForOne() {
        ImageToBeanActivity screen = Screens.fromLauncher(R.id.btn_image_to_bean, ImageToBeanActivity.class);
        // No picture has been picked, so the screen keeps itself open and shows a prompt instead
        // of starting the canvas.
        Screens.click(screen.findViewById(R.id.btn_use_image));
        assertNotNull(Screens.find(Screens.dialog(), "请先选择图片"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickerKeepsTheCountsAndACancelReturnsNothing() {
        // This path is only listed and never opened: nothing is selected in this test.
        Images.path = "/sdcard/a.png";
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        ImagePickOptions options = new ImagePickOptions();
        MediaPickerActivity picker = Screens.open(new PickImageContract()
                .createIntent(RuntimeEnvironment.getApplication(), options), MediaPickerActivity.class);
        // With no item selected, 确定 leaves the picker open instead of returning an empty result.
        Screens.clickText(picker.getWindow().getDecorView(), "确定");
        assertFalse(picker.isFinishing());
        Screens.back(picker);
        // A cancelled result with no intent must parse to an object without data.
        assertFalse(new PickImageContract().parseResult(Activity.RESULT_CANCELED, null).hasData());
    }
}
