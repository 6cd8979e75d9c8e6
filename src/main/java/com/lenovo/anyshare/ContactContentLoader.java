/*
 * Reads contacts from the Android Contacts provider and turns rows into ContactItems through
 * buildContactItem, which reads columns by position in the shared projection. getItem looks up one
 * contact by its _ID, while loadContainer reads every contact ordered by SORT_KEY_PRIMARY and sets
 * them as the container's items. Both paths close the cursor in a finally block and log errors
 * instead of rethrowing them.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.List;

public class ContactContentLoader extends PimContentLoader {
    
    /**
     * Holds the loader made by the latest createInstance call; each call replaces it.
     */
    private static ContactContentLoader instance = null;

    /**
     * buildContactItem reads these columns by index, so reordering or inserting an entry must be
     * mirrored there.
     */
    private static final String[] projection = new String[] {
            Contacts._ID,                      //0
            Contacts.DISPLAY_NAME,             //1
            Contacts.HAS_PHONE_NUMBER,         //2
            Contacts.SORT_KEY_PRIMARY,         //3
            Contacts.PHOTO_ID,                 //4
            Contacts.LOOKUP_KEY,               //5
    };

    public ContactContentLoader(final Context context, final ContentSource contentSource) {
        super(context, contentSource);
    }

    public static ContactContentLoader createInstance(final Context context, final ContentSource contentSource) {
        instance = new ContactContentLoader(context, contentSource);
        return instance;
    }

    /**
     * Maps the cursor's current row, so the cursor must already be on a row. The contact _ID is
     * stored under both "id" and "contact_id".
     */
    private ContentItem buildContactItem(final Context context, final Cursor cursor) {
        PropertyBag props = new PropertyBag();
        int mediaId = cursor.getInt(0);

        props.put("id", mediaId);
        props.put("ver", (Object) "");
        props.put("name", (Object) cursor.getString(1));
        // A photo id of 0 or below gives false.
        props.put("has_thumbnail", cursor.getInt(4)>0?true:false);
        props.put("is_exist", true);

        props.put("contact_id", mediaId);
        props.put("sort_key", (Object) cursor.getString(3));
        props.put("lookup_key", (Object) cursor.getString(5));
        // Only the exact value 1 counts as having a phone number.
        props.put("has_tel_number", (cursor.getInt(2) == 1));

        return new ContactItem(props);
    }

    @Override
    public ContentItem getItem(ContentType type, String id) {
        ContentItem item = null;
        String whereClause = Contacts._ID + "=?";
        Cursor cursor = context.getContentResolver().query(
                Contacts.CONTENT_URI, projection,
                whereClause, new String[] { String.valueOf(id) },
                Contacts.SORT_KEY_PRIMARY);

        if( cursor == null) {
            Preconditions.fail("cannot get cursor for: " + Contacts._ID + "=" + id);
        } else {
            // a try to avoid an exceptions in cursor
            try {
                // Only the first matching row is read; with no match, item stays null and null is
                // returned.
                if (cursor.moveToNext()) {
                    item = buildContactItem(context, cursor);
                }
            } catch (Exception e) {
                AnalyticsLog.w("LocalPIMLoaders", e.toString());
            }finally {
                SystemUtils.closeQuietly(cursor);
            }
        }

        return item;
    }

    @Override
    protected void loadContainer(final ContentContainer container) {
        Cursor cursor = context.getContentResolver().query(
                Contacts.CONTENT_URI, projection, null,
                null, Contacts.SORT_KEY_PRIMARY);

        if (cursor == null) {
            AnalyticsLog.w("LocalPIMLoaders", "loadContainer(): URI:" + Contacts.CONTENT_URI + ", Cursor is null");
            return;
        }

        // Rows arrive in sort-key order; an exception mid-scan stops reading, but rows already
        // built are still set on the container.
        List itemList = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                ContentItem item = buildContactItem(context, cursor);
                if (item != null) {
                    itemList.add(item);
                }
            }
        } catch (Exception e) {
            AnalyticsLog.w("LocalPIMLoaders", e.toString());
        } finally {
            SystemUtils.closeQuietly(cursor);
        }
        // The null first argument means no child containers, only items.
        container.setChildren((List) null, itemList);
    }

}
