/*
 * Reads image rows from the device's external MediaStore through the application's content
 * resolver. getImages returns up to 100 JPEG or PNG images larger than 10 KB, newest first, each
 * as an ImageItem with its path and media ID. getImagesDirectory walks every image row with a
 * wider set of columns, closes the cursor and returns null. Neither method uses instance state, so
 * no ImagesLoader needs to be built to call them.
 */
package com.sylatia.canzhaopin.utils.mutiphotochooser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.utils.mutiphotochooser.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagesLoader {
    List<HashMap<String, String>> albumList=new ArrayList<HashMap<String, String>>();
    public ImagesLoader()
    {

    }
    /**
     * A null cursor from the query yields an empty list rather than null, so callers can iterate
     * the result directly.
     */
    public static ArrayList<ImageItem> getImages()
    {
        ContentResolver resolver= AppContext.getInstance().getContentResolver();

        ArrayList<ImageItem> imgs=new ArrayList<>();
        // The selection accepts three MIME types, image/jpeg, image/png and image/jpg, joined with
        // or. Rows are ordered by DATE_MODIFIED descending, so the 100-item cap keeps the most
        // recently modified images.
        Cursor   cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.MIME_TYPE + "=\"image/jpeg\" or "
                        +   MediaStore.Images.Media.MIME_TYPE + "=\"image/png\" or "
                        +   MediaStore.Images.Media.MIME_TYPE + "=\"image/jpg\"",
                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if(cur!=null)
        {
        while (cur.moveToNext())
        {
            ImageItem imageItem=new ImageItem();
            String imageId=cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            int size=cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            imageItem.imagePath=cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
            imageItem.imageId=imageId;
            // SIZE is in bytes and the test is strict: a 10240-byte file is skipped, while a
            // 10241-byte file is kept.
            if(size>10*1024)
            {
                imgs.add(imageItem);
            }
            // Checked after every row, skipped ones included, so the walk ends as soon as the list
            // holds 100.
            if( imgs.size()>=100) break;//只读取前100图片
        }
        // Closed once the walk ends; the ImageItems already hold the strings read from their rows.
        cur.close();
        return imgs;
        }
        return imgs;
    }
    public static  ArrayList<String> getImagesDirectory() {
        String[] projection_new =
                { MediaStore.Images.Media._ID,MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.PICASA_ID,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME   };

        Cursor cursorOriginal;
        ContentResolver resolver= AppContext.getInstance().getContentResolver();
        // No selection is given, so every external image is returned, most recently modified
        // first.
        cursorOriginal = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_new, null,
                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // No cursor, or moveToFirst false on an empty result, skips the row walk.
        if(cursorOriginal != null && cursorOriginal.moveToFirst())
        {
            String _id;
            String title;
            String path_file;
            String name_file;
            String size_file;
            String dir;
            String picasa_id;

            // Column indices are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if any projected column is absent from the cursor.
            int _idColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int image_pathColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int displayNameColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int titleColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int size_fileColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int dirColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
            int picasa_idColumn= cursorOriginal.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

            int size=cursorOriginal.getCount();

            // read each image row; the values are not kept
            do
            {
                _id = cursorOriginal.getString(_idColumn);
                name_file = cursorOriginal.getString(displayNameColumn);
                path_file = cursorOriginal.getString(image_pathColumn);
                title = cursorOriginal.getString(titleColumn);
                size_file =cursorOriginal.getString(size_fileColumn);
                dir =cursorOriginal.getString(dirColumn);
                String imgBucketId = cursorOriginal.getString(bucketIdColumn);
                picasa_id=cursorOriginal.getString(picasa_idColumn);
            } while (cursorOriginal.moveToNext());

        }
        // The null test is needed because a null cursor also reaches this point after skipping the
        // block above.
        if (cursorOriginal != null) {
            cursorOriginal.close();
        }
        return null;
    }
}
