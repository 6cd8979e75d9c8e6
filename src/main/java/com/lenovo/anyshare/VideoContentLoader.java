/*
 * Loads videos from MediaStore's external video table into VideoBucket items and groups them into
 * one CategoryContainer per bucket id. loadContainer fills the flat list in DEFAULT_SORT_ORDER,
 * and loadCategories and loadItems both read that list back through
 * contentSource.getContainer(VIDEO, "items"). loadCategories builds and fills the bucket
 * containers and then marks them loaded, while loadItems filters the flat list to one bucket's
 * category id. Cursor and load errors are logged, not rethrown.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.List;

public class VideoContentLoader extends BaseContentLoader {
    /**
     * buildVideoItem reads these columns by index, so any reordering must be mirrored there.
     */
    private static final String[] projection = new String[] {
            MediaStore.Video.Media._ID,// 0
            MediaStore.Video.Media.TITLE, //1
            MediaStore.Video.Media.DURATION, //2
            MediaStore.Video.Media.SIZE, //3
            MediaStore.Video.Media.DATA, //4
            MediaStore.Video.Media.BUCKET_ID, //5
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, //6
            MediaStore.Video.Media.DATE_MODIFIED, //7
    };

    public VideoContentLoader(final Context context, final ContentSource contentSource) {
        super(context, contentSource);
    }

    /**
     * Builds a bucket's category container from the given video: id through toContainerId,
     * category_id and name from its bucket fields, and category path from the parent of this
     * video's file.
     */
    private ContentContainer buildBucketContainer(VideoBucket videoBucket) {
        PropertyBag props = new PropertyBag();
        props.put("id", (Object) ContentSource.toContainerId(String.valueOf(videoBucket.getAlbumId())));
        props.put("category_id", videoBucket.getAlbumId());
        props.put("name", (Object) videoBucket.getAlbumName());
        props.put("category_path", (Object) FileUtils.getParentPath(videoBucket.getFilePath()));

        return new CategoryContainer(ContentType.VIDEO, props);
    }

    @Override
    protected ContentContainer loadChildContainer(final ContentType type, final String id, final int itemOrder) {
        Preconditions.fail("not implemented yet");
        return null;
    }

    /**
     * Maps the current cursor row, which must already be positioned, to a VideoBucket item.
     * album_id holds BUCKET_ID and is the key used for grouping and filtering.
     */
    public ContentItem buildVideoItem(final Context context, final Cursor fileListCursor) {
        PropertyBag props = new PropertyBag();
        int mediaId = fileListCursor.getInt(0);
        /*
         * _ID 
         * TITLE 
         * DURATION 
         * SIZE 
         * DATA (the filename)
		 * BUCKET_ID (hash of the path)
		 * BUCKET_DISPLAY_NAME 
		 * DATE_MODIFIED
		 * */

        props.put("id", mediaId);
        props.put("ver", (Object) "");
        props.put("name", (Object) fileListCursor.getString(1));
        props.put("has_thumbnail", true);
        props.put("file_path", (Object) fileListCursor.getString(4));
        props.put("file_size", FileSizeUtils.resolveFileSize(
        		fileListCursor.getLong(3),
        		fileListCursor.getString(4)));
        props.put("is_exist", true);

        props.put("media_id", mediaId);
        // DURATION is read as a long and stored unchanged.
        props.put("duration", fileListCursor.getLong(2));
        props.put("album_id", fileListCursor.getInt(5));
        props.put("album_name", (Object) fileListCursor.getString(6));
        // Seconds to milliseconds: DATE_MODIFIED 1600000000 becomes 1600000000000, computed in
        // long.
        props.put("date_modified", fileListCursor.getLong(7) * 1000);

        return new VideoBucket(props);
    }

    @Override
    public ContentItem getItem(ContentType type, String id) {
        ContentItem item = null;
        // The id is passed as a bound argument, not spliced into the clause.
        String whereClause = MediaStore.Video.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(
        		MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[] { String.valueOf(id) },
        		MediaStore.Video.Media.DEFAULT_SORT_ORDER);

        if( cursor == null) {
            Preconditions.fail("cannot get cursor for: " + MediaStore.Video.Media._ID + "=" + id);
        } else {
            // a try to avoid an exceptions in cursor
            try {
                // Only the first matching row is used; with no match, item stays null and null is
                // returned.
                if (cursor.moveToNext()) {
                    item = buildVideoItem(context, cursor);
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
        Cursor cursor = context.getContentResolver().query(
        		MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
        		MediaStore.Video.Media.DEFAULT_SORT_ORDER);

        if (cursor == null) {
            AnalyticsLog.w(
                    "LocalContentLoader",
                    "createContainer(): URI:"
                    		+ MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            + ", Cursor is null");
            return;
        }

        // An exception stops the scan, but the videos already built are still set as the
        // container's items.
        List itemList = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                ContentItem item = buildVideoItem(context, cursor);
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
            ContentContainer videoIndexer = contentSource
                    .getContainer(ContentType.VIDEO, "items");
            List videoList = videoIndexer.getItems();

            // and rebuild the categories from buckets
            List categoryList = new ArrayList();
            SparseArray catMap = new SparseArray();
            for (Object obj : videoList) {
                VideoBucket bucket = (VideoBucket) obj;
                ContentContainer catContainer = (ContentContainer) catMap
                        .get(bucket.getAlbumId());
                if (catContainer == null) {
                    catContainer = buildBucketContainer(bucket);
                    // Containers are LOADING while being filled; the loop after the pass sets all
                    // of them LOADED once every video is placed.
                    catContainer.getStatus().setState(LoadState.LOADING);
                    categoryList.add(catContainer);
                    catMap.put(bucket.getAlbumId(), catContainer);
                }
                catContainer.addItem(bucket);
            }

            for (Object obj : categoryList) {
                ContentContainer catContainer = (ContentContainer) obj;
                catContainer.getStatus().setState(LoadState.LOADED);
            }

            // Sets only the child containers; the items argument is null.
            container.setChildren(categoryList, null);
        } catch (LoadException e) {
            AnalyticsLog.w("LocalContentLoader", e.toString());
        }

    }

    @Override
    protected void loadItems(final ContentContainer container) {
        // The container must be a CategoryContainer. Videos whose bucket id equals its category id
        // are kept, in the flat list's order.
        Preconditions.checkTrue(container instanceof CategoryContainer);
        CategoryContainer categoryContainer = (CategoryContainer) container;

        try {
            ContentContainer videoIndexer = contentSource
                    .getContainer(ContentType.VIDEO, "items");
            List tmpList = videoIndexer.getItems();

            List itemList = new ArrayList();
            for (Object obj : tmpList) {
                VideoBucket bucket = (VideoBucket) obj;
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
