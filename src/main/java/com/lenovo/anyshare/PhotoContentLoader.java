/*
 * Loads images from MediaStore's external images table, newest first, into PhotoBucket items, and
 * groups them into one CategoryContainer per bucket id. loadContainer fills the flat list, which
 * loadCategories and loadItems read back through contentSource.getContainer(PHOTO, "items").
 * loadCategories fills each bucket container with its photos and marks it loaded, while loadItems
 * filters the flat list for one bucket's category id. Read and load errors are logged rather than
 * rethrown.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoContentLoader extends BaseContentLoader {
    /**
     * buildPhotoItem reads these columns by index, so their order must stay in step with it.
     */
    private static final String[] projection = new String[] {
            MediaStore.Images.Media._ID, //0
            MediaStore.Images.Media.TITLE, //1
            MediaStore.Images.Media.SIZE, //2
            MediaStore.Images.Media.DATA, //3
            MediaStore.Images.Media.BUCKET_ID, //4
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //5
            MediaStore.Images.Media.DATE_MODIFIED //6
    };

    public PhotoContentLoader(final Context context, final ContentSource contentSource) {
        super(context, contentSource);
    }

    /**
     * Makes the category container for the given photo's bucket: id through toContainerId,
     * category_id and name from the bucket, and category path from the parent of this particular
     * photo's file.
     */
    private ContentContainer buildBucketContainer(PhotoBucket photoBucket) {
        PropertyBag props = new PropertyBag();
        props.put("id", (Object) ContentSource.toContainerId(String.valueOf(photoBucket.getAlbumId())));
        props.put("category_id", photoBucket.getAlbumId());
        props.put("name", (Object) photoBucket.getAlbumName());
        props.put("category_path", (Object) FileUtils.getParentPath(photoBucket.getFilePath()));

        return new CategoryContainer(ContentType.PHOTO, props);
    }

    /**
     * Each photo is stored as a PhotoBucket item whose album_id holds its BUCKET_ID; that value is
     * the grouping key for loadCategories and loadItems.
     */
    private ContentItem buildPhotoItem(final Cursor fileListCursor) {
        PropertyBag props = new PropertyBag();
        int mediaId = fileListCursor.getInt(0);

/*
 * ID (primary key)
 * TITLE
 * SIZE
 * DATA ( the filename)
 * BUCKET_ID (hash of the path)
 * BUCKET_DISPLAY_NAME
 * DATE_MODIFIED
 */

        props.put("id", mediaId);
        props.put("ver", (Object) "");
        props.put("name", (Object) fileListCursor.getString(1));
        props.put("has_thumbnail", true);
        props.put("file_path", (Object) fileListCursor.getString(3));
        props.put("file_size", FileSizeUtils.resolveFileSize(
        		fileListCursor.getLong(2),
        		fileListCursor.getString(3)));
        props.put("is_exist", true);

        props.put("media_id", mediaId);
        props.put("album_id", fileListCursor.getInt(4));
        props.put("album_name", (Object) fileListCursor.getString(5));
        // DATE_MODIFIED is in seconds; times 1000 gives milliseconds, e.g. 1600000000 becomes
        // 1600000000000.
        props.put("date_modified", fileListCursor.getLong(6)*1000);

        return new PhotoBucket(props);
    }

    @Override
    protected ContentContainer loadChildContainer(final ContentType type, final String id, final int itemOrder) {
        Preconditions.fail("not implemented yet");
        return null;
    }


    @Override
    public ContentItem getItem(ContentType type, String id) {
        ContentItem item = null;
        // The id is bound as a selection argument rather than concatenated.
        String whereClause = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[] { String.valueOf(id) },
                MediaStore.Images.Media.DEFAULT_SORT_ORDER);

        if( cursor == null) {
            Preconditions.fail("cannot get cursor for: " + MediaStore.Images.Media._ID + "=" + id);
        } else {
            // a try to avoid an exceptions in cursor
            try {
                // Only the first matching row is read; with no match, null is returned.
                if (cursor.moveToNext()) {
                    item = buildPhotoItem(cursor);
                }
            } catch (Exception e) {
                AnalyticsLog.w("LocalContentLoader", e.toString());
            }finally {
                SystemUtils.closeQuietly(cursor);
            }
        }

        return item;
    }

    @Override
    protected void loadContainer(final ContentContainer container) {
        // Uses the raw column name with DESC, unlike the other media loaders, so the flat list and
        // the bucket order derived from it put the most recently modified files first.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                "date_modified DESC");
        // sort by date

        if (cursor == null) {
            AnalyticsLog.w("LocalContentLoader", "createContainer(): URI:" + MediaStore.Images.Media.EXTERNAL_CONTENT_URI + ", Cursor is null");
            return;
        }

        // If reading fails partway, the photos built so far are still set on the container.
        List itemList = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                ContentItem item = buildPhotoItem(cursor);
                if (item != null) {
                    itemList.add(item);
                }
            }
        } catch (Exception e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        } finally {
            SystemUtils.closeQuietly(cursor);
        }
        container.setChildren((List) null, itemList);
    }

    @Override
    protected void loadCategories(final ContentContainer container) {
        try {
            ContentContainer photoIndexer = contentSource.getContainer(
                    ContentType.PHOTO, "items");
            List photoList = photoIndexer.getItems();

            // and rebuild the categories from buckets
            List categoryList = new ArrayList();
            SparseArray catMap = new SparseArray();
            for (Object obj : photoList) {
                PhotoBucket bucket = (PhotoBucket) obj;
                ContentContainer catContainer = (ContentContainer) catMap
                        .get(bucket.getAlbumId());
                if (catContainer == null) {
                    catContainer = buildBucketContainer(bucket);
                    // New containers stay LOADING while photos are being added; the second loop
                    // sets all of them LOADED only after the whole list has been distributed.
                    catContainer.getStatus().setState(LoadState.LOADING);
                    categoryList.add(catContainer);
                    catMap.put(bucket.getAlbumId(), catContainer);
                }
                // Every photo, including the one that created the container, is added to its
                // bucket.
                catContainer.addItem(bucket);
            }

            for (Object obj : categoryList) {
                ContentContainer catContainer = (ContentContainer) obj;
                catContainer.getStatus().setState(LoadState.LOADED);
            }

            // Only child containers are set; the items argument is null.
            container.setChildren(categoryList, null);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }

    }

    @Override
    protected void loadItems(final ContentContainer container) {
        Preconditions.checkTrue(container instanceof CategoryContainer);
        CategoryContainer categoryContainer = (CategoryContainer) container;

        try {
            ContentContainer photoIndexer = contentSource.getContainer(
                    ContentType.PHOTO, "items");
            List tmpList = photoIndexer.getItems();

            List itemList = new ArrayList();
            for (Object obj : tmpList) {
                PhotoBucket bucket = (PhotoBucket) obj;
                if (categoryContainer.getCategoryId() == bucket.getAlbumId()) {
                    itemList.add(bucket);
                }
            }
            container.setChildren((List) null, itemList);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }
    }
}
