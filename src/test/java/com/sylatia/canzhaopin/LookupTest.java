/*
 * Checks the app's lookup helpers under Robolectric: the image loader against an in-memory media
 * store, InfoManager's code and label tables, and the resource wrapper's array reads. The image
 * test registers a provider for the "media" authority whose queries run against a SQLite table;
 * image() inserts rows and ids() reads results back while checking each item's path. The test
 * relies on a second registration under the same authority replacing the first, which lets it move
 * from a null-cursor store to a populated one. InfoManager's industry and job tables keep entries
 * across calls, so that test checks only the tail it adds.
 */
package com.sylatia.canzhaopin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.sylatia.canzhaopin.ui.manager.InfoManager;
import com.sylatia.canzhaopin.utils.ResourceWrapperImpl;
import com.sylatia.canzhaopin.utils.mutiphotochooser.ImagesLoader;
import com.sylatia.canzhaopin.utils.mutiphotochooser.model.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LookupTest extends AppTestBase {

    /** The device's media store: one table of images, queried as the platform's provider is. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database created in onCreate; it holds only the images table, so every query
         * and insert goes there whatever the URI.
         */
        private SQLiteDatabase db;
        /**
         * Cursor returned by the most recent query, kept so a test can check that the loader
         * closed it.
         */
        Cursor last;

        @Override
        public boolean onCreate() {
            // A null path gives a database that lives only in memory, so each provider instance
            // starts with an empty table.
            db = SQLiteDatabase.create(null);
            // Columns follow the platform's image store names, so the loader's projection and
            // selection resolve against this table.
            db.execSQL("create table images (_id integer primary key, _data text, _size integer, mime_type text, date_modified integer,"
                    + " bucket_id text, picasa_id text, _display_name text, title text, bucket_display_name text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored; each query goes to the single table, and the cursor is
            // remembered in last before it is returned.
            return last = db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert errors are not reported; the URI is returned unchanged, as no row URI is
            // built.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing, since the loader only queries and the tests
            // only insert.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store that answers a query with no cursor, as a provider may. */
    public static class NoCursorProvider extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returning no cursor lets a test check how the loader copes when the store gives it
            // nothing to read.
            return null;
        }
    }

    /**
     * Stores one image row whose _data path is derived from the id, so ids() can check each loaded
     * item's path against its id.
     */
    private static void image(MediaStoreProvider store, int id, String type, int size, int modified) {
        ContentValues row = new ContentValues();
        row.put(Media._ID, id);
        row.put(Media.DATA, "/sdcard/DCIM/" + id);
        row.put(Media.MIME_TYPE, type);
        row.put(Media.SIZE, size);
        row.put(Media.DATE_MODIFIED, modified);
        store.insert(Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Joins at most the first four item ids with spaces, asserting along the way that each path is
     * "/sdcard/DCIM/" plus the id, as image() stored it.
     */
    private static String ids(List<ImageItem> items) {
        StringBuilder ids = new StringBuilder();
        for (ImageItem item : items.subList(0, Math.min(4, items.size()))) {
            assertEquals("/sdcard/DCIM/" + item.imageId, item.imagePath);
            ids.append(item.imageId).append(' ');
        }
        // Trimming drops the trailing space, and an empty list gives an empty string.
        return ids.toString().trim();
    }

    @Test
    public void albumKeepsLargeJpegAndPngNewestFirstUpToHundredAndClosesCursors() {
        // With this provider every query yields no cursor, so the directory lookup must return
        // null.
        Robolectric.setupContentProvider(NoCursorProvider.class, "media");
        assertNull(ImagesLoader.getImagesDirectory());
        // Registering again under "media" puts the populated store in place for the queries that
        // follow.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        image(store, 1, "image/jpeg", 20000, 300);
        image(store, 2, "image/png", 50000, 500);
        // A type of "image/jpg" is kept alongside jpeg and png, while the gif in row 4 is left
        // out.
        image(store, 3, "image/jpg", 10241, 400);
        image(store, 4, "image/gif", 30000, 900);
        // Row 5 sits exactly at 10240 bytes and is dropped, while row 3 at 10241 is kept, so only
        // sizes above 10240 pass; row 6 fails for size alone.
        image(store, 5, "image/jpeg", 10240, 800);
        image(store, 6, "image/png", 500, 700);
        // Rows 2, 3 and 1 pass, ordered by date_modified descending: 500, 400, 300.
        assertEquals("2 3 1", ids(ImagesLoader.getImages()));
        // Adds 150 large jpegs, ids 100 to 249, each modified at its own id, making 153 eligible
        // rows.
        for (int id = 100; id < 250; id++) {
            image(store, id, "image/jpeg", 40000, id);
        }
        List<ImageItem> all = ImagesLoader.getImages();
        // The 153 eligible rows are cut to 100.
        assertEquals(100, all.size());
        // The 249 row follows 1, since its time 249 is below 300; the cap keeps the newest rows.
        assertEquals("2 3 1 249", ids(all));
        // The loader must close each cursor it opens, both after reading images and after the
        // directory lookup.
        assertTrue(store.last.isClosed());
        ImagesLoader.getImagesDirectory();
        assertTrue(store.last.isClosed());
    }

    @Test
    public void tablesMapCodesAndLabelsBothWays() {
        // Education, work time and company scale map codes to labels, and an unknown code, empty
        // string or null gives "".
        assertEquals("高中/中专", InfoManager.getEducationByID("2"));
        assertEquals("2", InfoManager.getIdByEducation("高中/中专"));
        assertEquals("", InfoManager.getEducationByID("7"));
        assertEquals("", InfoManager.getEducationByID(""));
        assertEquals("", InfoManager.getIdByEducation("小学"));
        assertEquals("1-3年", InfoManager.getWorkTime("2"));
        assertEquals("", InfoManager.getWorkTime(""));
        assertEquals("100人以上", InfoManager.getCompanyScale("4"));
        assertEquals("", InfoManager.getCompanyScale(null));

        // The money table keys its unrestricted entry by "" and has no "0", while the salary table
        // keys it by "0", so each rejects the other's key.
        assertEquals("不限", InfoManager.getMoneyValueByKey(""));
        assertEquals("", InfoManager.getMoneyValueByKey("0"));
        assertEquals("", InfoManager.getMoneyKeyByValue("不限"));
        assertEquals("3", InfoManager.getMoneyKeyByValue("2000-3000元"));
        assertEquals("不限", InfoManager.getSalaryValueByKey("0"));
        assertEquals("", InfoManager.getSalaryValueByKey(""));
        assertEquals("0", InfoManager.getSalaryKeyByValue("不限"));
        assertEquals("2k-3k", InfoManager.getSalaryValueByKey("3"));
        assertEquals(Arrays.asList("不限", "面议", "2000元以下", "2000-3000元", "3000-5000元", "5000-9000元", "9000元以上"),
                InfoManager.getMoneyAll());
        assertEquals(7, InfoManager.getSalaryAll().size());

        // Place codes are district codes, and a null name yields "".
        assertEquals(17, InfoManager.getPlaceAll().size());
        assertEquals("310115", InfoManager.getPlaceKeyByValue("浦东新区"));
        assertEquals("崇明县", InfoManager.getPlaceValueByKey("310230"));
        assertEquals("", InfoManager.getPlaceKeyByValue(null));
        assertEquals("10-30人", InfoManager.getScaleAll().get(2));
        assertEquals("2", InfoManager.getScaleKeyByValue("10-30人"));
        assertEquals("30-100人", InfoManager.getScaleValueByKey("3"));
        assertEquals("民营企业", InfoManager.getTypeAll().get(5));
        assertEquals("4", InfoManager.getTypeKeyByValue("社会组织"));
        assertEquals("国有企业", InfoManager.getTypeValueByKey("2"));
        assertEquals(Arrays.asList("不限", "全职", "兼职", "实习"), InfoManager.getGenreAll());
        assertEquals(Arrays.asList("不限", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"), InfoManager.getExperienceAll());
        assertEquals("2", InfoManager.getExperienceKeyByValue("1-3年"));
        assertEquals("5-10年", InfoManager.getExperienceValueByKey("4"));
        assertEquals("3", InfoManager.getGenreKeyByValue("实习"));
        assertEquals("全职", InfoManager.getGenreValueByKey("1"));
        assertEquals(Arrays.asList("待业", "已就职", "待定"), InfoManager.getJobStatusArrayAll());
        assertEquals("1", InfoManager.getJobStatusKeyByValue("已就职"));
        assertEquals("待定", InfoManager.getJobStatusValueByKey("2"));
        // The job status table has no unrestricted entry, so "不限" finds no key.
        assertEquals("", InfoManager.getJobStatusKeyByValue("不限"));
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count would read past the end
     * of the array.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Putting a key that is already present replaces its label but keeps its place in the list,
     * and new keys go to the end.
     */
    @Test
    public void industryAndJobTablesMergeInPlace() {
        InfoManager.putIndustryAll(map("i1", "制造"));
        InfoManager.putIndustryAll(map("i2", "金融"));
        // i1 is put again with a new label while i3 is new, so the order stays i1, i2, then i3.
        InfoManager.putIndustryAll(map("i1", "制造业", "i3", "教育"));
        List<String> industries = InfoManager.getIndustryAll();
        // Only the last three labels are compared, since the table may already hold entries from
        // other calls.
        assertEquals(Arrays.asList("制造业", "金融", "教育"), industries.subList(industries.size() - 3, industries.size()));
        assertEquals("i1", InfoManager.getIndustryKeyByValue("制造业"));
        // The label that was replaced no longer maps back to its key.
        assertEquals("", InfoManager.getIndustryKeyByValue("制造"));
        assertEquals("教育", InfoManager.getIndustryValueByKey("i3"));
        InfoManager.putJobAll(map("j1", "会计"));
        InfoManager.putJobAll(map("j2", "出纳"));
        InfoManager.putJobAll(map("j1", "会计师"));
        List<String> jobs = InfoManager.getJobAll();
        assertEquals(Arrays.asList("会计师", "出纳"), jobs.subList(jobs.size() - 2, jobs.size()));
        assertEquals("j2", InfoManager.getJobKeyByValue("出纳"));
        assertEquals("会计师", InfoManager.getJobValueByKey("j1"));
    }

    /**
     * Array strings can be read by a string code or by an int index; colors must match the
     * platform's resources.
     */
    @Test
    public void resourceWrapperReadsArraysByIndexOrCode() {
        ResourceWrapperImpl resources = new ResourceWrapperImpl(RuntimeEnvironment.getApplication());
        assertEquals("大专", resources.getArrayString(R.array.education, "3"));
        assertEquals("2000元以下", resources.getArrayString(R.array.work_fee, 2));
        assertEquals(3, resources.getStringArray(R.array.sex).length);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.red), resources.getColor(R.color.red));
    }
}
